package com.kk.biaoqing.storage.beans;

import com.kk.biaoqing.common.Jsonable;

/**
 * Response model carrying a single emotion.
 */
public class EmotionDetailData extends Jsonable {

    /**
     * Result code.
     */
    public int Code;

    /**
     * The message to describe the detail of api execution result.
     */
    public String Message;

    /**
     * Holds the emotion plus MaxSharingLockBatch; null until assigned.
     */
    public EmotionData Data;

}
