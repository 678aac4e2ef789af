/*
 * Result holder pairing a code and message with a PopData payload.
 */
package com.kk.biaoqing.storage.beans;

import com.kk.biaoqing.common.Jsonable;

public class PopMsgResult extends Jsonable {
    public int Code;
    public String Message;
    public PopData Data;

}
