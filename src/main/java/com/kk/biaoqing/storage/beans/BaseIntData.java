/*
 * Result holder with an integer code, a message and an int payload.
 */
package com.kk.biaoqing.storage.beans;

import com.kk.biaoqing.common.Jsonable;

public class BaseIntData extends Jsonable {
    public int Code;
    public String Message;
    public int Data;

}
