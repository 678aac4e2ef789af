/*
 * Describes one button: its index, label, integer action code and string data.
 */
package com.kk.biaoqing.storage.beans;

import com.kk.biaoqing.common.Jsonable;

public class ButtonAction extends Jsonable {
    public int Index;
    public String Label;
    public int Action;
    public String Data;

}
