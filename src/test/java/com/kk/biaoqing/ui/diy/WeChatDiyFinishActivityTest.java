/*
 * Runs the DIY flow from the editor to the finish screen. It opens the editor with the edit test's
 * start() helper, presses next and builds the finish activity from the captured intent. It then
 * checks that the picture was written under the app's files directory and recorded by
 * EmotionsStorage. Last, the finish screen's action button must open the main screen and close the
 * finish screen.
 */
package com.kk.biaoqing.ui.diy;

import static com.kk.biaoqing.ui.ServerRule.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.kk.biaoqing.R;
import com.kk.biaoqing.storage.EmotionsStorage;
import com.kk.biaoqing.ui.ServerRule;
import com.kk.biaoqing.ui.wechat.MainActivity_;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The finished picture, from the editor's "next". */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class WeChatDiyFinishActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void thePictureIsSavedToDiskAndTheDiyListAndDoneReachesTheMainScreen() {
        WeChatDiyEditActivity_ edit = WeChatDiyEditActivityTest.start();
        edit.findViewById(R.id.tvNext).performClick();
        // getNextStartedActivity() returns the intent the editor asked to start; Robolectric does
        // not launch it, so the finish screen is built from it by hand.
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(WeChatDiyFinishActivity_.class.getName(), next.getComponent().getClassName());

        WeChatDiyFinishActivity_ finish = Robolectric.buildActivity(WeChatDiyFinishActivity_.class, next).setup().get();
        idle();
        File saved = finish.imageFile;
        // The saved file must sit directly in files/diy and hold some bytes.
        assertEquals(new File(finish.getFilesDir(), "diy"), saved.getParentFile());
        assertTrue(saved.length() > 0);
        // A fresh EmotionsStorage reloads what was persisted, and the first entry of type 4 must
        // point its Thumb at the saved file.
        EmotionsStorage stored = new EmotionsStorage();
        stored.loadPathEmotions();
        assertEquals(saved.getPath(), stored.getEmotionsByType(4).get(0).Thumb);

        finish.findViewById(R.id.tvAction).performClick();
        assertEquals(MainActivity_.class.getName(), shadowOf(finish).getNextStartedActivity().getComponent().getClassName());
        // The action click also finishes the finish screen.
        assertTrue(finish.isFinishing());
    }
}
