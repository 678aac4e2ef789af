/*
 * Pairs one Emotion with a MaxSharingLockBatch value.
 */
package com.kk.biaoqing.storage.beans;

import com.kk.biaoqing.common.Jsonable;

public class EmotionData extends Jsonable {

    public Emotion Data;
    public int MaxSharingLockBatch;

}
