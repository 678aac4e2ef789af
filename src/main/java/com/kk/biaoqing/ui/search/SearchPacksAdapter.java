/*
 * ListView adapter that draws emoji search items as a thumbnail, a title and a lock marker, and
 * opens the item's detail screen on click. getView reuses rows through a ViewHolder and sends GIF
 * thumbnails through a Fresco controller with auto-playing animation. Items with a non-zero
 * SharingLockBatch get a highlighted style. The lock icon is shown only while the batch stored
 * under "sharingLockBatch" in the "CommonPrefs" file is below the item's batch. The list is kept
 * by reference, so later changes to it show only after the adapter is notified.
 */
package com.kk.biaoqing.ui.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.kk.biaoqing.R;
import com.kk.biaoqing.storage.beans.Emotion;
import com.kk.biaoqing.ui.detail.WeChatDetailActivity_;

import java.util.ArrayList;

public class SearchPacksAdapter extends BaseAdapter {


	private Context context;
	private SharedPreferences prefs = null;

	/**
	 * Opens the preferences lazily and rereads the value on every bind, so a raised batch takes
	 * effect the next time a row is drawn. With no stored value the default is 0, so any item with
	 * a batch above 0 shows as locked.
	 */
	private long getSharingLockBatch() {
		if (prefs == null) {
			prefs = context.getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE);
		}
		return prefs.getLong("sharingLockBatch", 0);
	}

	private ArrayList<Emotion> emotions;
	private LayoutInflater inflater;

	public SearchPacksAdapter(ArrayList<Emotion> emotions, Context context) {
		this.emotions = emotions;
		this.context = context;
		inflater = LayoutInflater.from(context);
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
		// Uses the position as the id, so ids are not stable if the list is reordered.
		return position;
	}

	private static class ViewHolder {
		SimpleDraweeView thumbView;
		ImageView lockIcon;
		TextView titleView;
		FrameLayout itemLayout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.ap_search_wechat_list_item, parent, false);
			holder = new ViewHolder();
			holder.thumbView = (SimpleDraweeView) convertView
					.findViewById(R.id.ivContent);
			holder.lockIcon = (ImageView) convertView.findViewById(R.id.ivLock);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tvTitle);
			holder.itemLayout = (FrameLayout) convertView
					.findViewById(R.id.rlWeChatItem);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// Hides the lock icon on a reused row because the code below only ever makes it
			// visible. A newly inflated row keeps the layout's default.
			holder.lockIcon.setVisibility(View.GONE);
		}
		final Emotion emotion = getItem(position);
		String url = emotion.Thumb;
		// The check is a case-sensitive match on the end of the URL; anything else is loaded as a
		// plain image.
		if (!url.endsWith("gif")) {
			holder.thumbView.setImageURI(Uri.parse(url));
		} else {
			ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(
					Uri.parse(url)).build();
			AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
					.setImageRequest(imageRequest)
					.setOldController(holder.thumbView.getController())
					.setAutoPlayAnimations(true).setTapToRetryEnabled(true).build();
			holder.thumbView.setController(controller);
		}

		holder.titleView.setText(emotion.Title);
		// The listener is set again on every bind, so a recycled row opens the item it now shows.
		holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				WeChatDetailActivity_.intent(context)
						.setId(emotion.Id).setSource(1).start();
			}
		});
		// Example: with a stored batch of 3, an item with batch 5 shows the lock; an item with
		// batch 2 shows no lock but still gets the yellow background and primary-colour title.
		if (emotion.SharingLockBatch != 0) {
			if (getSharingLockBatch() < emotion.SharingLockBatch) {
				holder.lockIcon.setVisibility(View.VISIBLE);
			}
			holder.thumbView.getHierarchy().setBackgroundImage(context.getResources().getDrawable(R.drawable.ap_simpledraweeview_shape_list_yellow));
			holder.titleView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
		} else {
			holder.thumbView.getHierarchy().setBackgroundImage(context.getResources().getDrawable(R.drawable.ap_simpledraweeview_shape_list));
			holder.titleView.setTextColor(context.getResources().getColor(R.color.ap_text_title_color));
		}
		return convertView;
	}

}
