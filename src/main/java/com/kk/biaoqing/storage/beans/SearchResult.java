/*
 * Result holder pairing a code and message with a SearchData payload.
 */
package com.kk.biaoqing.storage.beans;

import com.kk.biaoqing.common.Jsonable;

public class SearchResult extends Jsonable {
    public int Code;
    public String Message;
    public SearchData Data;

}
