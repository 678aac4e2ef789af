/*
 * Emoji pack record with id and product ID; its EmojiDetail list is created empty, so it is not
 * null after construction.
 */
package com.kk.biaoqing.storage.beans;

import java.util.ArrayList;
import java.util.List;

public class Emoji {
    public int id;
    //专辑名
    public String packName;
    //专辑图标地址
    public String packIconUrl;
    //真实表情包列表
    public List<EmojiDetail> list = new ArrayList<EmojiDetail>();
    public String productID;

}
