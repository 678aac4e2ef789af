/*
 * Category with id, name and sort; its only constructor sets all three fields, so the zero Sort
 * default is always replaced and no no-argument constructor exists.
 */
package com.kk.biaoqing.storage.beans;

import com.kk.biaoqing.common.Jsonable;

public class DiyCategory extends Jsonable {

    public int Id;
    public String Name;
    public int Sort = 0;

    public DiyCategory(int id, String name, int sort) {
        Id = id;
        Name = name;
        Sort = sort;
    }

}
