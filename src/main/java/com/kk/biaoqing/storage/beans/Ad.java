/*
 * Public-field holder for one ad entry: id, type, cover image, URL, and begin and end times kept
 * as strings.
 */
package com.kk.biaoqing.storage.beans;

import com.kk.biaoqing.common.Jsonable;

public class Ad extends Jsonable {

    public int Id;
    public int Type;
    public String CoverImage;
    public String Url;
    public String BeginTime;
    public String EndTime;

}
