/*
 * Exercises EmotionsStorage over the database DaoHelper opens for the test application, checking
 * the four lists it keeps by type: 1 for addLocalEmotion, 2 for addDownloadedEmotion, 3 for
 * addCollectEmotion and 4 for addPathEmotion. Each test starts a fresh storage. The last test
 * builds a second storage after re-initialising DaoHelper, to show that what was written comes
 * back from the database.
 */
package com.kk.biaoqing.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.kk.biaoqing.DaoHelper;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmotionsStorageTest {

    private EmotionsStorage storage;

    @Before
    public void setUp() {
        DaoHelper.init(RuntimeEnvironment.getApplication());
        storage = new EmotionsStorage();
    }

    @Test
    public void collectsAPackAndRemovesItById() {
        storage.addCollectEmotion("Cats", 7, 12, "http://x/7.png");
        assertEquals("Cats", storage.getEmotionsByType(3).get(0).Title);
        // Removing by id also removes the database row: reloading the collected packs from the
        // database still finds nothing.
        storage.removeCollectEmotionById(7);
        assertTrue(storage.getEmotionsByType(3).isEmpty());
        storage.loadCollectEmotions();
        assertTrue(storage.getEmotionsByType(3).isEmpty());
    }

    @Test
    public void refusesTheSameDownloadedStickerTwice() {
        assertTrue(storage.addDownloadedEmotion(5, "http://x/5.gif"));
        assertFalse(storage.addDownloadedEmotion(5, "http://x/5.gif"));
        assertEquals(1, storage.downloadedEmotions.size());
    }

    @Test
    public void findsAStickerWithIdZeroByItsThumb() {
        // With id 0 the thumb tells stickers apart. Two different thumbs both go in, a repeated
        // one is refused, and removal with id 0 takes only the entry with the matching thumb.
        assertTrue(storage.addDownloadedEmotion(0, "/files/a.png"));
        assertTrue(storage.addDownloadedEmotion(0, "/files/b.png"));
        assertFalse(storage.addDownloadedEmotion(0, "/files/a.png"));
        storage.removeDownloadedEmotion(0, "/files/a.png");
        assertEquals(1, storage.downloadedEmotions.size());
        assertEquals("/files/b.png", storage.downloadedEmotions.get(0).Thumb);
    }

    @Test
    public void aFreshStorageLoadsTheFourListsFromTheDatabase() {
        storage.addLocalEmotion(1, "http://x/1.gif");
        storage.addDownloadedEmotion(2, "http://x/2.gif");
        storage.addCollectEmotion("Dogs", 3, 9, "http://x/3.png");
        storage.addPathEmotion(new File("/files/diy.png"));

        DaoHelper.init(RuntimeEnvironment.getApplication());
        EmotionsStorage fresh = new EmotionsStorage();
        // The new storage runs its loading steps in this order before any list is read. Its
        // emotions field then starts with the collected pack, whose Count of 9 survived the round
        // trip.
        fresh.prepare();
        fresh.loadGroups();
        fresh.loadEmotions();
        fresh.sync();

        assertEquals("http://x/1.gif", fresh.getEmotionsByType(1).get(0).Thumb);
        assertEquals(2, fresh.getEmotionsByType(2).get(0).Id);
        assertEquals("Dogs", fresh.emotions.get(0).Title);
        assertEquals(9, fresh.getEmotionsByType(3).get(0).Count);
        assertEquals("/files/diy.png", fresh.getEmotionsByType(4).get(0).Thumb);
        for (int type = 1; type <= 4; type++) {
            assertEquals(1, fresh.getEmotionsByType(type).size());
        }
    }
}
