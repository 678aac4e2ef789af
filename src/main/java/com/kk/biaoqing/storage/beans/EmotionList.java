/*
 * A Total count, a MaxSharingLockBatch value and an Emotion list created empty rather than null.
 */
package com.kk.biaoqing.storage.beans;

import com.kk.biaoqing.common.Jsonable;

import java.util.ArrayList;
import java.util.List;

public class EmotionList extends Jsonable {
    public int Total;
    public int MaxSharingLockBatch;
    public List<Emotion> Items = new ArrayList<>();

}
