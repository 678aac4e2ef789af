/*
 * One template entry holding its id, full URL and thumbnail URL.
 */
package com.kk.biaoqing.storage.beans;

import com.kk.biaoqing.common.Jsonable;

public class DiyTemplate extends Jsonable {

    public int Id;
    public String Url;
    public String Thumb;

}
