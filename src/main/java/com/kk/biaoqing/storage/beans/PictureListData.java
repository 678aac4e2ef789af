/*
 * Result holder pairing a code and message with a PictureList payload.
 */
package com.kk.biaoqing.storage.beans;

import com.kk.biaoqing.common.Jsonable;

public class PictureListData extends Jsonable {

    public int Code;
    public String Message;
    public PictureList Data;

}
