/*
 * Fetches a URL with a blocking OkHttp call and streams the response body into a file, reporting
 * success as a boolean instead of throwing; download is the name callers use.
 */
package com.kk.biaoqing.utils;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;

import javax.inject.Inject;

import okio.BufferedSink;
import okio.Okio;

/**
 * Downloads the body of a URL into a file.
 */
public class OkHttpUtil {

    /**
     * Static, so every instance shares one client and its connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();

    @Inject
    public OkHttpUtil() {
    }

    /** Writes the body of url to file; true if the whole body was written. */
    public boolean downloadFile(String url, File file) {
        try {
            // execute blocks the calling thread, so callers must run this off the main thread.
            Response response = client.newCall(new Request.Builder().url(url).build()).execute();
            // A non-2xx reply has its body closed to free the connection, and no file is written.
            if (!response.isSuccessful()) {
                response.body().close();
                return false;
            }
            // Okio.sink creates or truncates the file; if writing fails midway, the partial file
            // stays and the method returns false.
            BufferedSink sink = Okio.buffer(Okio.sink(file));
            try {
                sink.writeAll(response.body().source());
            } finally {
                sink.close();
                response.body().close();
            }
            return true;
        } catch (Exception e) {
            // Any failure, whether from the URL, the network or the file, ends here as false.
            e.printStackTrace();
            return false;
        }
    }

    public boolean download(String url, File file) {
        return downloadFile(url, file);
    }
}
