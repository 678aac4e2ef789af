/*
 * Event that carries an activity result's request code, result code and returned Intent as public
 * fields for subscribers to read.
 */
package com.kk.biaoqing.otto;

import android.content.Intent;

public class ActivityResultEvent {
    public int requestCode;
    public int resultCode;

    public Intent data;

    public ActivityResultEvent(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
