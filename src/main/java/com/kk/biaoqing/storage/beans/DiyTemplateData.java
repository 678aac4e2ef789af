/*
 * A Total count alongside the DiyTemplate items list, which starts null.
 */
package com.kk.biaoqing.storage.beans;

import com.kk.biaoqing.common.Jsonable;

import java.util.ArrayList;

public class DiyTemplateData extends Jsonable {

    public int Total;
    public ArrayList<DiyTemplate> Items;

}
