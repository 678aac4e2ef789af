package com.kk.biaoqing.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.facebook.soloader.SoLoader;

import java.io.File;

import emotionserver.EmotionServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** J19: the update service downloads the server's update file and opens the installer on it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class UpdateAppServiceTest {

    private final EmotionServer server = new EmotionServer();

    @Before
    public void setUp() throws Exception {
        server.start(0);
        SoLoader.setInTestMode();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theFileArrivesWholeAndTheInstallerNamesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, UpdateAppService.class).putExtra("data", server.getEndpoint() + "/files/update.apk");
        Robolectric.buildService(UpdateAppService.class, start).create().startCommand(0, 1);

        Intent installer = null;
        for (int i = 0; i < 500 && installer == null; i++) {
            Thread.sleep(20);
            installer = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(installer);
        File apk = new File(Environment.getExternalStorageDirectory(), "biaoqing/download/biaoqing.apk");
        assertEquals(1024, apk.length());
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(FileProvider.getUriForFile(app, "com.kk.biaoqing.fileProvider", apk), installer.getData());
    }
}
