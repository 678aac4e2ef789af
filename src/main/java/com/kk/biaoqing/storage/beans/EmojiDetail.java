/*
 * One emoji within a pack, with a description, an md5 string and a size held as a long.
 */
package com.kk.biaoqing.storage.beans;

public class EmojiDetail {
    /**
     * 表情id
     */
    public String groupId;

    /**
     * 表情名称
     */
    public String name;

    public String desc;

    public String md5;

    /**
     * 表情包大小
     */
    public long size;

}
