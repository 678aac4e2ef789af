/*
 * Result holder pairing a code and message with a DiyCategoryData payload.
 */
package com.kk.biaoqing.storage.beans;

import com.kk.biaoqing.common.Jsonable;

public class DiyCategoryResult extends Jsonable {

    public int Code;
    public String Message;
    public DiyCategoryData Data;

}
