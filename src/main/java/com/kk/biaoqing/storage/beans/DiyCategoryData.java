/*
 * Wraps the DiyCategory items list, which stays null until assigned.
 */
package com.kk.biaoqing.storage.beans;

import com.kk.biaoqing.common.Jsonable;

import java.util.ArrayList;

public class DiyCategoryData extends Jsonable {
    public ArrayList<DiyCategory> Items;
}
