/*
 * Result holder pairing a code and message with a DiyTemplateData payload.
 */
package com.kk.biaoqing.storage.beans;

import com.kk.biaoqing.common.Jsonable;

public class DiyTemplateResult extends Jsonable {

    public int Code;
    public String Message;
    public DiyTemplateData Data;

}
