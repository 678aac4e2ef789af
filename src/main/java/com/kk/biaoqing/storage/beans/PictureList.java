/*
 * A Total count and an Emotion items list that starts empty, not null.
 */
package com.kk.biaoqing.storage.beans;

import com.kk.biaoqing.common.Jsonable;

import java.util.ArrayList;
import java.util.List;

public class PictureList extends Jsonable {
    public int Total;
    public List<Emotion> Items = new ArrayList<>();

}
