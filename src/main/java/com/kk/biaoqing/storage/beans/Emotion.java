/*
 * Emotion record used both as a response payload and as a MultiItemEntity list item, so one object
 * can carry server data and a view type at once. The view type comes from itemType, which is
 * separate from the type field. Implementing Serializable lets instances be written with standard
 * Java serialization. LeaderEmotions nests further Emotion objects of the same class.
 */
package com.kk.biaoqing.storage.beans;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.kk.biaoqing.common.Jsonable;

import java.io.Serializable;
import java.util.List;

public class Emotion extends Jsonable implements Serializable, MultiItemEntity {

    /**
     * Fixed id keeps compatible serialized instances loadable across field changes; changing it
     * makes older serialized data fail to load.
     */
    private static final long serialVersionUID = -2815618413011870745L;

    /**
     * Boxed Long, so unlike the int fields it can be null.
     */
    public Long daoId;

    /**
     * Returned by getItemType; neither constructor sets it, so it stays 0 unless setItemType is
     * called.
     */
    public int itemType;

    /**
     * Sets eight fields only; Size, Width, Height, Author, TotalSent, FullPackUrl, PackId,
     * SentTimes, the flags, LeaderEmotions and itemType keep their defaults of 0, false or null.
     */
    public Emotion(Long daoId, int type, int id, String url, String thumb, int sharingLockBatch, String title, int count) {
        this.daoId = daoId;
        this.type = type;
        Id = id;
        Url = url;
        Thumb = thumb;
        SharingLockBatch = sharingLockBatch;
        Title = title;
        Count = count;
    }

    /**
     * Leaves every field at its Java default, for example daoId null and Count 0.
     */
    public Emotion() {
    }

    public int type;
    public int Id;
    public int Size;
    public int Width;
    public int Height;
    public String Url;
    public String Thumb;
    public String Author;
    public String TotalSent;
    public int SharingLockBatch;
    public String Title;
    public String FullPackUrl;
    public int PackId;
    public int SentTimes;
    public int Count;
    public boolean Hot;
    public boolean IsFavorite;
    public List<Emotion> LeaderEmotions;
    public boolean IsAnimation;

    /**
     * Delegates to the superclass, so no Emotion field is compared here.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        return super.equals(obj);
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public Long getDaoId() {
        return daoId;
    }

    public void setDaoId(Long daoId) {
        this.daoId = daoId;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    /**
     * Required by MultiItemEntity; returns itemType, not type.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getSharingLockBatch() {
        return SharingLockBatch;
    }

    public void setSharingLockBatch(int sharingLockBatch) {
        SharingLockBatch = sharingLockBatch;
    }

    public String getThumb() {
        return Thumb;
    }

    public void setThumb(String thumb) {
        Thumb = thumb;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
