/*
 * Search request fields; Keyword is initialised non-null, while the flags and numbers take Java
 * defaults.
 */
package com.kk.biaoqing.storage.beans;

public class SearchParam {

    public String Keyword = "";
    public boolean SearchPacks;
    public int Terms;
    public boolean SearchEmotions;
    public int PageIndex;
    public int PageSize;

}
