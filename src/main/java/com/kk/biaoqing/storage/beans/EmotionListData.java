package com.kk.biaoqing.storage.beans;

import com.kk.biaoqing.common.Jsonable;

/**
 * Response model carrying a list of emotions.
 */
public class EmotionListData extends Jsonable {

    /**
     * Result code.
     */
    public int Code;

    /**
     * The message to describe the detail of api execution result.
     */
    public String Message;

    /**
     * Null until assigned; only the inner Items list starts non-null.
     */
    public EmotionList Data;

}
