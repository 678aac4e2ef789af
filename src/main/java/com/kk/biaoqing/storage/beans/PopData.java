/*
 * A Total count with a list of PopButton entries that starts null.
 */
package com.kk.biaoqing.storage.beans;

import com.kk.biaoqing.common.Jsonable;

import java.util.ArrayList;

public class PopData extends Jsonable {

    public int Total;
    public ArrayList<PopButton> List;

}
