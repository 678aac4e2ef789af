/*
 * Retrofit string body whose content type is plain application/json, with no charset.
 */
package com.kk.biaoqing.api;

import retrofit.mime.TypedString;

public class TypedJsonString extends TypedString {

    public TypedJsonString(String string) {
        super(string);
    }

    @Override
    public String mimeType() {
        return "application/json";
    }
}
