/*
 * Serializable holder of id, PackId, SharingLockBatch, thumbnail and title; it declares no
 * serialVersionUID of its own.
 */
package com.kk.biaoqing.storage.beans;

import com.kk.biaoqing.common.Jsonable;

import java.io.Serializable;

public class Result extends Jsonable implements Serializable {

    public int Id;
    public int PackId;
    public int SharingLockBatch;
    public String Thumb;
    public String Title;

}
