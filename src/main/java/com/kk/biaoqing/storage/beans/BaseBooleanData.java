/*
 * Result holder with an integer code, a message and a boolean payload.
 */
package com.kk.biaoqing.storage.beans;

import com.kk.biaoqing.common.Jsonable;

public class BaseBooleanData extends Jsonable {
    public int Code;
    public String Message;
    public boolean Data;

}
