/*
 * Keeps four in-memory lists of Emotion entries, one per type code (1 local, 2 downloaded, 3
 * collected, 4 path), and mirrors adds and removes into the EmotionDao table from DaoHelper. Each
 * load method replaces its list with the table rows of that type. The add methods that are not
 * deprecated first query the table for a row of the same type and key, and only when none exists
 * do they insert a new entry and put it at the front of its list. The deprecated methods instead
 * keep collected entries as files named title_id_count.ext in an app-private "collect" folder. The
 * single-item add, remove and load methods catch and print exceptions; the bulk removals do not.
 */
package com.kk.biaoqing.storage;

import android.content.Context;
import android.text.TextUtils;

import com.kk.biaoqing.DaoHelper;
import com.kk.biaoqing.base.FileHelper;
import com.kk.biaoqing.dao.EmotionDao;
import com.kk.biaoqing.storage.beans.Emotion;
import com.kk.biaoqing.utils.OkHttpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EmotionsStorage {

    /**
     * Each load method assigns a new list object to its field, so callers should read the field
     * again after loading instead of keeping an earlier reference.
     */
    public List<Emotion> collectEmotions = new ArrayList<>();
    public List<Emotion> downloadedEmotions = new ArrayList<>();
    public List<Emotion> localEmotions = new ArrayList<>();
    public List<Emotion> pathEmotions = new ArrayList<>();
    // Older name of the collected packs (ui.wechat screens).
    public List<Emotion> emotions = collectEmotions;

    /**
     * 根据修改时间从新到旧排序
     */
    private File[] sortByModifiedTime(File[] files) {
        // Sorts in place, newest first, and returns the same array. Example with modified times
        // [10, 30, 20]: i=0 swaps 10 and 30 to give [30, 10, 20]; i=1 swaps 10 and 20 to give [30,
        // 20, 10].
        for (int i = 0; i < files.length - 1; i++) {
            for (int j = i + 1; j < files.length; j++) {
                File temp;
                if (files[i].lastModified() < files[j].lastModified()) {
                    temp = files[i];
                    files[i] = files[j];
                    files[j] = temp;
                }
            }
        }
        return files;
    }

    // 类型: 1 本地, 2 下载, 3 收藏, 4 路径
    public List<Emotion> getEmotionsByType(int type) {
        // Any other code gets a fresh empty list, so adding to it changes none of the stored
        // lists.
        switch (type) {
            case 1:
                return this.localEmotions;
            case 2:
                return this.downloadedEmotions;
            case 3:
                return this.collectEmotions;
            case 4:
                return this.pathEmotions;
            default:
                return new ArrayList<Emotion>();
        }
    }

    public void clearLocalEmotions() {
        // Rows are deleted one by one while the list is only read, and the list is cleared after
        // the loop, so the iteration is never disturbed.
        if (!this.localEmotions.isEmpty()) {
            for (Emotion emotion : this.localEmotions) {
                DaoHelper.getInstance().getEmotionDao().delete(emotion);
            }
            this.localEmotions.clear();
        }
    }

    @Deprecated
    public void importCollectFiles(Context context) {
        try {
            String collectDir = context.getFilesDir().getAbsolutePath() + File.separator + "collect";
            File[] emotions = new File(collectDir).listFiles();
            if (null != emotions) {
                // 先按照附件更新时间从新到旧排序
                emotions = sortByModifiedTime(emotions);

                for (File emotion : emotions) {
                    String emotionName = emotion.getName();
                    // A name like "cat_12_8.gif" gives Title "cat", Id 12 and Count 8 (the third
                    // part cut at its last dot). A title that contains "_" shifts the parts, so
                    // parseInt throws and the catch ends the import for all remaining files.
                    String[] emotionParams = emotionName.split("_");

                    Emotion emotionTemp = new Emotion();
                    emotionTemp.Title = emotionParams[0];
                    emotionTemp.Id = Integer.parseInt(emotionParams[1]);
                    emotionTemp.Count = Integer.parseInt(emotionParams[2].substring(0, emotionParams[2].lastIndexOf(".")));
                    emotionTemp.Thumb = collectDir + "/" + emotionName;
                    collectEmotions.add(emotionTemp);
                }
            }
            mergeEmotions(collectEmotions, collectEmotions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除收藏表情
     */
    @Deprecated
    public void removeCollectEmotion(Context context, String title, int id, int count, String url) {
        try {
            // Rebuilds the name that saveCollectEmotion writes, taking the extension from the
            // URL's last dot: title "cat", id 12, count 8 and ".../x.png" give "cat_12_8.png". A
            // URL with no dot makes substring throw, which is caught.
            String fileName = title + "_" + id + "_" + count + url.substring(url.lastIndexOf("."), url.length());
            String collectDir = context.getFilesDir().getAbsolutePath() + File.separator + "collect";

            // When the file is absent the method returns before touching the list, so an entry
            // without a file stays.
            if (!new File(collectDir + File.separator + fileName).exists()) {
                return;
            }

            FileHelper.deleteFile(collectDir + File.separator + fileName);

            if (null != collectEmotions && collectEmotions.size() > 0) {
                // Removes only the first entry whose Id matches; the break also stops the index
                // loop from skipping past the shifted element.
                for (int i = 0; i < collectEmotions.size(); i++) {
                    if (collectEmotions.get(i).Id == id) {
                        collectEmotions.remove(i);
                        break;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用于将网络图片存入文件夹并插入表情List中
     */
    @Deprecated
    public void saveCollectEmotion(Context context, String title, int id, int count, String url, OkHttpUtil okHttpUtil) {
        try {
            String fileName = title + "_" + id + "_" + count + url.substring(url.lastIndexOf("."), url.length());
            String collectDir = context.getFilesDir().getAbsolutePath() + File.separator + "collect";

            File collectFolder = new File(collectDir);
            if (!collectFolder.exists()) {
                collectFolder.mkdirs();
            }
            File emotionFile = new File(collectDir + File.separator + fileName);

            // The entry is added only when the file did not exist yet and okHttpUtil.downloadFile
            // returned true, so an existing file adds nothing even if the list lacks it.
            if (!emotionFile.exists() && okHttpUtil.downloadFile(url, emotionFile)) {
                Emotion emotionTemp = new Emotion();
                emotionTemp.Title = title;
                emotionTemp.Id = id;
                emotionTemp.Count = count;
                emotionTemp.Thumb = collectDir + "/" + fileName;
                if (!collectEmotions.contains(emotionTemp)) {
                    // Prepended so the newest save comes first, the same order importCollectFiles
                    // produces by sorting on modified time.
                    collectEmotions.add(0, emotionTemp);
                }
                mergeEmotions(collectEmotions, collectEmotions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void addPathEmotion(File file) {
        try {
            // Duplicates are detected by file path and type 4, not by Id, since path entries get
            // no Id here.
            Emotion stored = DaoHelper.getInstance().getEmotionDao().queryBuilder().where(EmotionDao.Properties.Thumb.eq(file.getPath()), EmotionDao.Properties.Type.eq(4)).unique();
            if (null == stored) {
                Emotion emotion = new Emotion();
                emotion.type = 4;
                emotion.Thumb = file.getPath();
                if (!pathEmotions.contains(emotion)) {
                    // insert's return value is stored in daoId before the entry is listed.
                    emotion.daoId = DaoHelper.getInstance().getEmotionDao().insert(emotion);
                    pathEmotions.add(0, emotion);
                }
                mergeEmotions(pathEmotions, pathEmotions);
            }
        } catch (
                Exception e
                ) {
            e.printStackTrace();
        }
    }

    public void addCollectEmotion(String title, int id, int count, String url) {
        try {
            // Dedupes on Id and type 3; the URL is kept in Thumb.
            Emotion stored = DaoHelper.getInstance().getEmotionDao().queryBuilder().where(EmotionDao.Properties.Id.eq(id), EmotionDao.Properties.Type.eq(3)).unique();
            if (null == stored) {
                Emotion emotion = new Emotion();
                emotion.Id = id;
                emotion.Title = title;
                emotion.type = 3;
                emotion.Count = count;
                emotion.Thumb = url;
                if (!collectEmotions.contains(emotion)) {
                    emotion.daoId = DaoHelper.getInstance().getEmotionDao().insert(emotion);
                    collectEmotions.add(0, emotion);
                }
                mergeEmotions(collectEmotions, collectEmotions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removePathEmotions(List<Emotion> es) {
        // es must be a different list from pathEmotions, since removing from a list while
        // iterating it with for-each throws ConcurrentModificationException.
        for (Emotion e : es) {
            DaoHelper.getInstance().getEmotionDao().delete(e);
            this.pathEmotions.remove(e);
        }
    }

    /**
     * Appends each source entry whose Id and Thumb pair is not already in target; TextUtils.equals
     * treats two null Thumbs as equal. Example: source [(1,"a"), (2,"b")] and target [(1,"a")]
     * leave target [(1,"a"), (2,"b")].
     */
    public void mergeEmotions(List<Emotion> source, List<Emotion> target) {
        for (Emotion e : source) {
            boolean exist = false;
            for (Emotion e1 : target) {
                if (e.Id == e1.Id && TextUtils.equals(e.Thumb, e1.Thumb)) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                target.add(e);
            }
        }
    }

    public boolean addDownloadedEmotion(int id, String url) {
        try {
            Emotion stored = null;
            // Id 0 is treated as having no id, so the lookup uses the URL in Thumb instead; the
            // method returns true when no matching row was found, and false when one exists or an
            // exception was caught.
            if (id == 0) {
                stored = DaoHelper.getInstance().getEmotionDao().queryBuilder().where(EmotionDao.Properties.Thumb.eq(url), EmotionDao.Properties.Type.eq(2)).unique();

            } else {
                stored = DaoHelper.getInstance().getEmotionDao().queryBuilder().where(EmotionDao.Properties.Id.eq(id), EmotionDao.Properties.Type.eq(2)).unique();
            }
            if (null == stored) {
                Emotion emotion = new Emotion();
                emotion.Id = id;
                emotion.type = 2;
                emotion.Thumb = url;
                if (!downloadedEmotions.contains(emotion)) {
                    emotion.daoId = DaoHelper.getInstance().getEmotionDao().insert(emotion);
                    downloadedEmotions.add(0, emotion);
                }
                mergeEmotions(downloadedEmotions, downloadedEmotions);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void loadPathEmotions() {
        try {
            List<Emotion> tempEmotions = DaoHelper.getInstance().getEmotionDao().queryBuilder().where(EmotionDao.Properties.Type.eq(4)).list();
            // The null check guarantees the field always holds a list, even if the query returns
            // none.
            this.pathEmotions = null == tempEmotions ? new ArrayList<Emotion>() : tempEmotions;
            mergeEmotions(pathEmotions, pathEmotions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeCollectEmotionById(int id) {
        try {
            // The break is needed because the entry is removed inside the for-each loop;
            // continuing would throw ConcurrentModificationException on the next step.
            Emotion stored = DaoHelper.getInstance().getEmotionDao().queryBuilder().where(EmotionDao.Properties.Id.eq(id), EmotionDao.Properties.Type.eq(3)).unique();
            if (null != stored) {
                DaoHelper.getInstance().getEmotionDao().delete(stored);
                for (Emotion e : this.collectEmotions) {
                    if (e.Id == id) {
                        collectEmotions.remove(e);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addLocalEmotion(int id, String url) {
        try {
            // Dedupes on Id and type 1.
            Emotion stored = DaoHelper.getInstance().getEmotionDao().queryBuilder().where(EmotionDao.Properties.Id.eq(id), EmotionDao.Properties.Type.eq(1)).unique();
            if (null == stored) {
                Emotion emotion = new Emotion();
                emotion.Id = id;
                emotion.type = 1;
                emotion.Thumb = url;
                if (!localEmotions.contains(emotion)) {
                    emotion.daoId = DaoHelper.getInstance().getEmotionDao().insert(emotion);
                    localEmotions.add(0, emotion);
                }
                mergeEmotions(localEmotions, localEmotions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addLocalFileEmotion(File f) {
        try {
            // Local file entries are deduped by path and type 1, separately from addLocalEmotion's
            // Id lookup.
            Emotion stored = DaoHelper.getInstance().getEmotionDao().queryBuilder().where(EmotionDao.Properties.Thumb.eq(f.getPath()), EmotionDao.Properties.Type.eq(1)).unique();
            if (null == stored) {
                Emotion emotion = new Emotion();
                emotion.type = 1;
                emotion.Thumb = f.getPath();
                if (!localEmotions.contains(emotion)) {
                    emotion.daoId = DaoHelper.getInstance().getEmotionDao().insert(emotion);
                    localEmotions.add(0, emotion);
                }
                mergeEmotions(localEmotions, localEmotions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeCollectEmotions(List<Emotion> es) {
        for (Emotion e : es) {
            DaoHelper.getInstance().getEmotionDao().delete(e);
            this.collectEmotions.remove(e);
        }
    }

    public void loadCollectEmotions() {
        try {
            List<Emotion> tempEmotions = DaoHelper.getInstance().getEmotionDao().queryBuilder().where(EmotionDao.Properties.Type.eq(3)).list();
            this.collectEmotions = null == tempEmotions ? new ArrayList<Emotion>() : tempEmotions;
            mergeEmotions(collectEmotions, collectEmotions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeDownloadedEmotion(int id, String url) {
        try {
            Emotion stored = null;
            if (id == 0) {
                stored = DaoHelper.getInstance().getEmotionDao().queryBuilder().where(EmotionDao.Properties.Thumb.eq(url), EmotionDao.Properties.Type.eq(2)).unique();

            } else {
                stored = DaoHelper.getInstance().getEmotionDao().queryBuilder().where(EmotionDao.Properties.Id.eq(id), EmotionDao.Properties.Type.eq(2)).unique();
            }
            if (null != stored) {
                DaoHelper.getInstance().getEmotionDao().delete(stored);
                for (Emotion e : this.downloadedEmotions) {
                    // Uses the same id or URL key as the lookup above, and also accepts an entry
                    // whose Url field equals the given URL.
                    if (e.Id == id && (url.equals(e.Thumb) || url.equals(e.Url))) {
                        downloadedEmotions.remove(e);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeDownloadedEmotions(List<Emotion> es) {
        for (Emotion e : es) {
            DaoHelper.getInstance().getEmotionDao().delete(e);
            this.downloadedEmotions.remove(e);
        }
    }

    public void loadDownloadedEmotions() {
        try {
            List<Emotion> tempEmotions = DaoHelper.getInstance().getEmotionDao().queryBuilder().where(EmotionDao.Properties.Type.eq(2)).list();
            this.downloadedEmotions = null == tempEmotions ? new ArrayList<Emotion>() : tempEmotions;
            mergeEmotions(downloadedEmotions, downloadedEmotions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadLocalEmotions() {
        try {
            List<Emotion> tempEmotions = DaoHelper.getInstance().getEmotionDao().queryBuilder().where(EmotionDao.Properties.Type.eq(1)).list();
            this.localEmotions = null == tempEmotions ? new ArrayList<Emotion>() : tempEmotions;
            mergeEmotions(localEmotions, localEmotions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Start-up loading as the main screen calls it: packs as groups, then the sticker lists.
    public void prepare() {
    }

    public void loadGroups() {
        loadCollectEmotions();
        // loadCollectEmotions assigns a new list object, so the older emotions alias must be
        // pointed at it again or it would keep the previous list.
        emotions = collectEmotions;
    }

    public void loadEmotions() {
        // Loads the downloaded, local and path lists; the collected list is loaded by loadGroups
        // instead.
        loadDownloadedEmotions();
        loadLocalEmotions();
        loadPathEmotions();
    }

    public void sync() {
    }
}
