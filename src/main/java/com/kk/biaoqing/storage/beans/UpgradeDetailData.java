package com.kk.biaoqing.storage.beans;

import com.kk.biaoqing.common.Jsonable;

/**
 * Upgrade check details: a HasNewVersion flag; title, content, version, size and URL, all as
 * strings; an AdType code; and rebate mall URL and picture.
 */
public class UpgradeDetailData extends Jsonable {

    public boolean HasNewVersion;
    public String Title;
    public String Content;
    public String Version;
    public String Size;
    public String Url;
    public int AdType;
    public String RebateMallUrl;
    public String RebateMallPic;

}
