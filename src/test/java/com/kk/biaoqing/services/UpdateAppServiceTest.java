/*
 * Starts UpdateAppService on a download URL and checks two things: that it writes the whole
 * 1024-byte file to biaoqing/download/biaoqing.apk on external storage, and that it then starts a
 * VIEW activity for the APK MIME type whose data is that file's FileProvider URI. One test
 * downloads from ServerRule's server, the other from a local HttpServer that sends no length.
 */
package com.kk.biaoqing.services;

import static com.kk.biaoqing.ui.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.kk.biaoqing.ui.ServerRule;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The update service downloads the server's update file and opens the installer on it, its length sent or not. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class UpdateAppServiceTest {

    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void theFileArrivesWholeAndTheInstallerNamesIt() throws Exception {
        downloadAndCheck(rule.server.getEndpoint() + "/files/update.apk");
    }

    @Test
    public void aFileSentWithoutItsLengthStillReachesTheInstaller() throws Exception {
        HttpServer chunked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        chunked.createContext("/", exchange -> {
            // A response length of 0 makes the JDK server send the body chunked, with no
            // Content-Length, so the service has to read until the stream ends. The 1024 zero
            // bytes match the size downloadAndCheck demands.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(new byte[1024]);
            exchange.close();
        });
        chunked.start();
        try {
            downloadAndCheck("http://127.0.0.1:" + chunked.getAddress().getPort() + "/update.apk");
        } finally {
            chunked.stop(0);
        }
    }

    private static void downloadAndCheck(String url) {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, UpdateAppService.class).putExtra("data", url);
        // This passes flags 0 and start id 1. The test then polls the main looper until the
        // installer activity has been started, rather than expecting it at once.
        Robolectric.buildService(UpdateAppService.class, start).create().startCommand(0, 1);

        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent installer = shadowOf(app).getNextStartedActivity();
        File apk = new File(Environment.getExternalStorageDirectory(), "biaoqing/download/biaoqing.apk");
        assertEquals(1024, apk.length());
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(FileProvider.getUriForFile(app, "com.kk.biaoqing.fileProvider", apk), installer.getData());
    }
}
