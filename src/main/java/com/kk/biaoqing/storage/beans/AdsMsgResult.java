/*
 * Result holder pairing an integer code and message with an AdsData payload.
 */
package com.kk.biaoqing.storage.beans;

import com.kk.biaoqing.common.Jsonable;

public class AdsMsgResult extends Jsonable {
    public int Code;
    public String Message;
    public AdsData Data;

}
