/*
 * Marker event with no data; its type alone is the message.
 */
package com.kk.biaoqing.otto;

public class RegainDiyFocusEvent {
}
