/*
 * Groups two lists of Ad objects, the general List and TopBanners; both start null.
 */
package com.kk.biaoqing.storage.beans;

import com.kk.biaoqing.common.Jsonable;

import java.util.List;

public class AdsData extends Jsonable {
    public List<Ad> List;
    public List<Ad> TopBanners;

}
