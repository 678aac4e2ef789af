/*
 * Exercises each EmotionApi call against the EmotionServer that ServerRule starts in-process for
 * every test. setUp builds a Dagger object graph from the app's AppModule and StorageModule plus
 * ApiModule and takes EmotionApi from it, so the api is wired as it is in the app. Most tests
 * compare the decoded result beans with the server's data. The feedback test also reads the JSON
 * bodies the server received, and the last test posts to the server directly.
 */
package com.kk.biaoqing.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.kk.biaoqing.AppModule;
import com.kk.biaoqing.StorageModule;
import com.kk.biaoqing.api.emotion.EmotionApi;
import com.kk.biaoqing.base.SecurityHelper;
import com.kk.biaoqing.storage.beans.AdsMsgResult;
import com.kk.biaoqing.storage.beans.DiyTemplateResult;
import com.kk.biaoqing.storage.beans.Emotion;
import com.kk.biaoqing.storage.beans.EmotionListData;
import com.kk.biaoqing.storage.beans.PictureListData;
import com.kk.biaoqing.storage.beans.PopMsgResult;
import com.kk.biaoqing.storage.beans.SearchParam;
import com.kk.biaoqing.storage.beans.SearchResult;
import com.kk.biaoqing.storage.beans.UpgradeData;
import com.kk.biaoqing.ui.ServerRule;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import dagger.ObjectGraph;
import dagger.internal.ModuleAdapter;

import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Every EmotionApi call, through the app's object graph, against the emotion server stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class EmotionApiTest {

    /** Stands in for an activity module: the app reaches EmotionApi by injecting it there. */
    public static class ApiModule {
    }

    /**
     * Dagger 1 loads a module's adapter by reflection under the module's binary name plus
     * $$ModuleAdapter. Nested here, this class's binary name is
     * EmotionApiTest$ApiModule$$ModuleAdapter, which is exactly what plus(new ApiModule()) looks
     * for, so no annotation processing has to run.
     */
    public static final class ApiModule$$ModuleAdapter extends ModuleAdapter<ApiModule> {
        public ApiModule$$ModuleAdapter() {
            // The arguments follow ModuleAdapter's order: the members key of EmotionApi as the
            // only entry point, which get(EmotionApi.class) requires; no static injections; not
            // overriding; no includes; not complete, so EmotionApi's dependencies may come from
            // the app modules; and library.
            super(ApiModule.class, new String[]{"members/com.kk.biaoqing.api.emotion.EmotionApi"}, new Class<?>[0], false,
                    new Class<?>[0], false, true);
        }
    }

    @Rule
    public final ServerRule rule = new ServerRule();
    private EmotionApi api;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        api = ObjectGraph.create(new AppModule(context, new Handler(Looper.getMainLooper())), new StorageModule(context))
                .plus(new ApiModule()).get(EmotionApi.class);
    }

    @Test
    public void packsPicturesAndHotListFollowTheRequest() throws Exception {
        // Arguments 0, 2, 3 give 12 packs in all, with pack 12 first and its three leader pictures
        // pointing back to it. Changing the second argument to 1 puts another pack first, and a
        // first argument of 1 returns no items.
        EmotionListData newest = api.getEmotionList2(0, 2, 3);
        assertEquals(0, newest.Code);
        assertEquals(12, newest.Data.Total);
        assertEquals(12, newest.Data.Items.get(0).Id);
        assertEquals(3, newest.Data.Items.get(0).LeaderEmotions.size());
        assertEquals(12, newest.Data.Items.get(0).LeaderEmotions.get(0).PackId);
        assertNotEquals(12, api.getEmotionList2(0, 1, 0).Data.Items.get(0).Id);
        assertTrue(api.getEmotionList2(1, 2, 3).Data.Items.isEmpty());

        // All 16 pictures of pack 3 carry PackId 3, and their thumbs are absolute URLs on the
        // running server.
        PictureListData pictures = api.getPictureList2(0, 3);
        assertEquals(16, pictures.Data.Total);
        for (Emotion picture : pictures.Data.Items) {
            assertEquals(3, picture.PackId);
        }
        assertTrue(pictures.Data.Items.get(0).Thumb.startsWith(rule.server.getEndpoint()));

        // Pack 2's MaxSharingLockBatch of 2 is the value PackDetailTest expects in the
        // sharing-lock preference after unlocking.
        assertTrue(api.getEmotionDetail2(1).Data.Data.IsFavorite);
        assertEquals("呆萌狗狗", api.getEmotionDetail2(2).Data.Data.Title);
        assertEquals(2, api.getEmotionDetail2(2).Data.MaxSharingLockBatch);

        EmotionListData top = api.getHotTab2(0, 3);
        assertEquals(3, top.Data.Items.size());
        assertNotEquals(top.Data.Items.get(0).Id, api.getHotTab2(1, 3).Data.Items.get(0).Id);
    }

    @Test
    public void searchFindsByKeywordPagesAndGivesHotWords() throws Exception {
        SearchParam param = new SearchParam();
        param.Keyword = "熊猫";
        param.Terms = 6;
        param.SearchEmotions = true;
        param.SearchPacks = true;
        param.PageSize = 5;
        // This searches both packs and stickers for one keyword and finds one pack, pack 3, and 16
        // stickers from it, five on a page, with six hot terms. PageIndex 1 then starts with
        // another sticker.
        SearchResult first = api.getSearch2(param);
        assertEquals(1, first.Data.TotalPacks);
        assertEquals(3, first.Data.Packs.get(0).Id);
        assertEquals(16, first.Data.TotalEmotions);
        assertEquals(5, first.Data.Emotions.size());
        assertEquals(3, first.Data.Emotions.get(0).PackId);
        assertEquals(6, first.Data.Terms.size());
        param.PageIndex = 1;
        assertNotEquals(first.Data.Emotions.get(0).Id, api.getSearch2(param).Data.Emotions.get(0).Id);

        param.Keyword = "dog";
        param.SearchEmotions = false;
        param.PageIndex = 0;
        // With SearchEmotions off, the sticker side still comes back, as a total of 0 and an empty
        // list.
        SearchResult packsOnly = api.getSearch2(param);
        assertEquals(2, packsOnly.Data.Packs.get(0).Id);
        assertEquals(0, packsOnly.Data.TotalEmotions);
        assertTrue(packsOnly.Data.Emotions.isEmpty());
    }

    @Test
    public void diyCategoriesAndSortChooseTheTemplates() throws Exception {
        assertEquals(4, api.getDiyCategory2().Data.Items.size());
        // Category 1 with the second argument 2 has 40 templates, paged 30 at a time by the third
        // argument: 30 on page 0 and the remaining 10 on page 1.
        DiyTemplateResult newest = api.getDiyTemplate2(1, 2, 0);
        assertEquals(40, newest.Data.Total);
        assertEquals(30, newest.Data.Items.size());
        assertEquals(140, newest.Data.Items.get(0).Id);
        assertEquals(10, api.getDiyTemplate2(1, 2, 1).Data.Items.size());
        assertNotEquals(140, api.getDiyTemplate2(1, 1, 0).Data.Items.get(0).Id);
        // Template ids carry their category in the hundreds (140 in category 1), so id / 100
        // checks the filter. Category 0 totals 95, and unknown category 99 gets a non-zero Code.
        assertEquals(3, api.getDiyTemplate2(3, 2, 0).Data.Items.get(0).Id / 100);
        assertEquals(95, api.getDiyTemplate2(0, 2, 0).Data.Total);
        assertNotEquals(0, api.getDiyTemplate2(99, 2, 0).Code);
    }

    @Test
    public void adsPopsAndUpgradeWithTheirFiles() throws Exception {
        AdsMsgResult ads = api.getAds2(1080, 1920);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date();
        // The first ad is live: its BeginTime, read as yyyy-MM-dd HH:mm:ss, lies before now and
        // its EndTime after.
        assertTrue(format.parse(ads.Data.List.get(0).BeginTime).before(now));
        assertTrue(format.parse(ads.Data.List.get(0).EndTime).after(now));
        assertEquals(6, ads.Data.TopBanners.get(0).Type);
        assertEquals(5, ads.Data.TopBanners.get(1).Type);
        assertEquals(2, ads.Data.TopBanners.get(2).Type);
        // The cover image is fetched from the server and must start with the four-byte PNG
        // signature.
        byte[] png = IOUtils.toByteArray(new URL(ads.Data.List.get(0).CoverImage));
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));

        PopMsgResult pops = api.getPop2();
        assertEquals(1, pops.Data.List.get(0).Buttons.size());
        assertEquals(2, pops.Data.List.get(1).Buttons.size());

        UpgradeData upgrade = api.upgrade2();
        assertTrue(upgrade.Data.HasNewVersion);
        assertEquals("2.0.0", upgrade.Data.Version);
        // 1024 bytes is the size UpdateAppServiceTest expects the service to write.
        assertEquals(1024, IOUtils.toByteArray(new URL(upgrade.Data.Url)).length);
    }

    @Test
    public void feedbackAndStatsAreRecorded() throws Exception {
        // received(path) gives the JSON bodies the server got on that path, so the request fields
        // can be checked by name: content and email here, Id for the pop stat and Network for the
        // stat report.
        assertEquals(0, api.sendFeedback("Search is slow", "me@example.com").Code);
        JsonObject feedback = rule.server.received("Applet.ashx?5").get(0);
        assertEquals("Search is slow", feedback.get("content").getAsString());
        assertEquals("me@example.com", feedback.get("email").getAsString());
        assertEquals(0, api.recordPopStat(2, 1).Code);
        assertEquals(2, rule.server.received("Applet.ashx?12").get(0).get("Id").getAsInt());
        assertEquals(0, api.reportStat("WIFI", "").Code);
        assertEquals("WIFI", rule.server.received("Emotion.ashx?53").get(0).get("Network").getAsString());
    }

    @Test
    public void unknownPackAndWrongKeyAreRefused() throws Exception {
        assertNotEquals(0, api.getEmotionDetail2(999).Code);
        assertNotNull(api.getPictureList2(0, 999).Message);
        assertNotEquals(0, api.getPictureList2(0, 999).Code);

        // A raw POST skips EmotionApi so the body can be encrypted with a key of the test's own
        // choosing. The server must refuse it with HTTP 400, which getResponseCode reads once the
        // request has been sent.
        HttpURLConnection connection = (HttpURLConnection) new URL(rule.server.getEndpoint() + "/Emotion.ashx?4").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(new SecurityHelper().encrypt("{\"PackId\":1}", "WRONGKEY").getBytes("UTF-8"));
        }
        assertEquals(400, connection.getResponseCode());
    }
}
