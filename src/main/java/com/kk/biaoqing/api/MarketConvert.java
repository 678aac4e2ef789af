/*
 * Retrofit converter that decrypts each response before Gson parses it, and sends requests as
 * plain Gson JSON. fromBody reads the whole body as text, runs it through
 * securityHelper.decryptDes, and parses the result into the requested type; toBody serialises with
 * Gson and wraps the bytes in JsonTypedOutput. The static charset is shared state: each response
 * naming a charset replaces it, and later requests are encoded with that value.
 */
package com.kk.biaoqing.api;

import android.util.Log;

import com.google.gson.Gson;
import com.kk.biaoqing.base.SecurityHelper;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

import javax.inject.Inject;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.MimeUtil;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public class MarketConvert implements Converter {
    /**
     * UTF-8 until some response names another charset.
     */
    private static String charset = "UTF-8";
    @Inject
    Gson gson;
    @Inject
    SecurityHelper securityHelper;

    Logger logger = Logger.getLogger(MarketConvert.class.getSimpleName());

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        if (body.mimeType() != null) {
            // parseCharset keeps the current value when the mime type names no charset.
            charset = MimeUtil.parseCharset(body.mimeType(), charset);
        }
        // 这里不是标准的Gson转换，需要先进行解密操作，然后进行Gson转换
        try {
            String json = securityHelper.decryptDes(IOUtils.toString(body.in(), charset), "XXXXXXXX");
            logger.debug("json:" + json);
            Log.d("MarketConvert", json);
            return gson.fromJson(json, type);
        } catch (Exception e) {
            // Reading, decryption and parsing failures are all reported to Retrofit as a single
            // ConversionException.
            throw new ConversionException(e);
        }
    }

    @Override
    public TypedOutput toBody(Object object) {
        try {
            return new JsonTypedOutput(gson.toJson(object).getBytes(charset), charset);
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset name surfaces as an unchecked AssertionError, since toBody
            // declares no checked exception.
            throw new AssertionError(e);
        }
    }

    /**
     * Holds already encoded bytes, so length reports a byte count, not a character count.
     */
    private static class JsonTypedOutput implements TypedOutput {
        private final byte[] bytes;
        private final String contentType;

        JsonTypedOutput(byte[] bytes, String charset) {
            this.bytes = bytes;
            this.contentType = "application/json; charset=" + charset;
        }


        @Override
        public String fileName() {
            // A JSON body isn't a file part, so no file name is given.
            return null;
        }

        @Override
        public String mimeType() {
            return contentType;
        }

        @Override
        public long length() {
            return bytes.length;
        }

        @Override
        public void writeTo(OutputStream out) throws IOException {
            out.write(bytes);
        }
    }
}
