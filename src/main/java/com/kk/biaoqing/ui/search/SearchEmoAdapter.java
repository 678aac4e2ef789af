/*
 * List adapter that shows each Emotion image from its Url and marks lock state, animating GIFs
 * through a Fresco controller. Selection is fixed at construction: checkedStates maps each
 * position to whether it equals selectPosition. A lock icon appears when an emotion's
 * SharingLockBatch is non-zero and greater than the sharingLockBatch value in the CommonPrefs
 * shared preferences, which are opened lazily.
 */
package com.kk.biaoqing.ui.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.kk.biaoqing.R;
import com.kk.biaoqing.storage.beans.Emotion;

import java.util.List;

/**
 * 表情列表适配器
 */
public class SearchEmoAdapter extends BaseAdapter {
    /**
     * getView reads this list directly, while the constructor sizes checkedStates from it, so
     * later length changes are not reflected in checkedStates.
     */
    public List<Emotion> emotions;// 图片列表
    private LayoutInflater inflater;
    private Context context;

    public SearchEmoAdapter(List<Emotion> emoList, Context context, int selectPosition) {
        this.emotions = emoList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // 设置选中状态
        for (int i = 0; i < emoList.size(); i++) {
            // For example, selectPosition 2 over four items gives false, false, true, false; a
            // position outside 0 to size-1 leaves all entries false.
            checkedStates.put(i, i == (selectPosition));
        }
    }

    /**
     * Field initializers run before the constructor body, so this array exists when the
     * constructor loop fills it.
     */
    public SparseBooleanArray checkedStates = new SparseBooleanArray(); // 记录图片是否已选中

    private SharedPreferences prefs = null;

    /**
     * The preferences are opened once, but the value is reread on every call, so a newly stored
     * batch applies on the next getView; a missing key reads as 0.
     */
    private long readSharingLockBatch() {
        if (prefs == null) {
            prefs = context.getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE);
        }
        return prefs.getLong("sharingLockBatch", 0L);
    }

    @Override
    public int getCount() {
        return emotions.size();
    }

    @Override
    public Emotion getItem(int position) {
        return emotions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ap_search_detail_item, null);
            viewHolder = new ViewHolder();

            viewHolder.contentImage = (SimpleDraweeView) convertView.findViewById(R.id.ivContent);
            viewHolder.checkIcon = (ImageView) convertView.findViewById(R.id.ivCheck);
            viewHolder.lockIcon = (ImageView) convertView.findViewById(R.id.ivLock);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // A recycled row may still show icons from another item, so they are reset before this
            // item decides their visibility.
            viewHolder.checkIcon.setVisibility(View.GONE);
            viewHolder.lockIcon.setVisibility(View.GONE);
        }
        Emotion photo = getItem(position);
        final String contentUrl = photo.Url;
        // Only URLs ending in lowercase "gif" get an animated controller, which reuses the
        // recycled view's old controller; any other URL loads as a still image.
        if (contentUrl.endsWith("gif")) {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(contentUrl)).build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).setOldController(viewHolder.contentImage.getController()).setAutoPlayAnimations(true).setTapToRetryEnabled(true).build();
            viewHolder.contentImage.setController(controller);
        } else {
            viewHolder.contentImage.setImageURI(Uri.parse(contentUrl));
        }
        // Zero means unlocked. With a stored value of 3, an item with batch 5 shows the lock; with
        // a stored value of 5 it does not. Any non-zero batch gets the yellow background, even
        // once unlocked.
        if (photo.SharingLockBatch != 0) {
            if (readSharingLockBatch() < photo.SharingLockBatch) {
                viewHolder.lockIcon.setVisibility(View.VISIBLE);
            }
            viewHolder.contentImage.getHierarchy().setBackgroundImage(context.getResources().getDrawable(R.drawable.ap_simpledraweeview_shape_pic_list_yellow));
        } else {
            viewHolder.contentImage.getHierarchy().setBackgroundImage(context.getResources().getDrawable(R.drawable.ap_simpledraweeview_shape_pic_list));
        }
        return convertView;
    }

    public static class ViewHolder {
        SimpleDraweeView contentImage;
        ImageView checkIcon;
        ImageView lockIcon;
    }

}
