package com.kk.biaoqing.storage.beans;

import com.kk.biaoqing.common.Jsonable;

/**
 * Response model without a data payload.
 */
public class BaseNullData extends Jsonable {

    /**
     * Result code.
     */
    public int Code;

    /**
     * The message to describe the detail of api execution result.
     */
    public String Message;

}
