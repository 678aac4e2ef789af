/*
 * Popup definition with id, title, content, level, PopTotal and type, plus a ButtonAction list
 * that starts null.
 */
package com.kk.biaoqing.storage.beans;

import com.kk.biaoqing.common.Jsonable;

import java.util.ArrayList;

public class PopButton extends Jsonable {
    public int Id;
    public String Title;
    public String Content;
    public int Level;
    public int PopTotal;
    public ArrayList<ButtonAction> Buttons;
    public int type;

}
