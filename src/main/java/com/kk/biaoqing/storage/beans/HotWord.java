/*
 * Holds one keyword string; unlike most beans here it does not extend Jsonable.
 */
package com.kk.biaoqing.storage.beans;

public class HotWord {
    public String Keyword;
}
