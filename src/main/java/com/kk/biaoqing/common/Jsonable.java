package com.kk.biaoqing.common;

/**
 * Base class of the beans that Gson reads from and writes to the server's JSON.
 */
public class Jsonable {
}
