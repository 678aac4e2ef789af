/*
 * Holds a single url string and, unlike the result holders here, has no code or message.
 */
package com.kk.biaoqing.storage.beans;

public class WithdrawResult {
    public String url;

}
