/*
 * Search response body with separate emotion and pack totals and a MaxSharingLockBatch value; the
 * emotion, pack and HotWord term lists all start empty, and packs are typed as Emotion objects.
 */
package com.kk.biaoqing.storage.beans;

import com.kk.biaoqing.common.Jsonable;

import java.util.ArrayList;
import java.util.List;

public class SearchData extends Jsonable {


    public int TotalEmotions;
    public int TotalPacks;
    public int MaxSharingLockBatch;

    public List<Emotion> Emotions = new ArrayList<>();
    public List<Emotion> Packs = new ArrayList<>();
    public List<HotWord> Terms = new ArrayList<>();


}
