package com.kk.biaoqing.ui.base;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.kk.biaoqing.otto.ActivityResultEvent;
import com.kk.biaoqing.otto.EventBusProvider;

/**
 * Base of the app's activities. Activity results also go out on the bus, for listeners that are
 * not the activity (the sticker dialog's share helper).
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EventBusProvider.getBus().post(new ActivityResultEvent(requestCode, resultCode, data));
    }
}
