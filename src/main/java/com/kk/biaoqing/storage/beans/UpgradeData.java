/*
 * Result holder pairing a code and message with an UpgradeDetailData payload.
 */
package com.kk.biaoqing.storage.beans;

import com.kk.biaoqing.common.Jsonable;

public class UpgradeData extends Jsonable {

    public int Code;
    public String Message;
    public UpgradeDetailData Data;

}
