/*
 * Lists collected emoticon packs from the "collect" EmotionsStorage. initViews runs once views are
 * bound: it injects fields from the host MainActivity's graph, registers an Otto handler and
 * attaches MyAdapter. MyAdapter reads emotionsStorage.emotions directly on every call, so any
 * change to that list shows on the next notifyDataSetChanged. loadData shows either the list or an
 * empty state, and each WeChatEvent triggers a merge and a refresh. Tapping a row opens
 * WeChatDetailActivity with the pack's id, title, thumb and count.
 */
package com.kk.biaoqing.ui.wechat;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.kk.biaoqing.R;
import com.kk.biaoqing.base.UmengHelper;
import com.kk.biaoqing.otto.EventBusProvider;
import com.kk.biaoqing.otto.WeChatEvent;
import com.kk.biaoqing.storage.EmotionsStorage;
import com.kk.biaoqing.storage.beans.Emotion;
import com.kk.biaoqing.ui.base.BaseLazyLoadFragment;
import com.kk.biaoqing.ui.detail.WeChatDetailActivity_;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 表情包收藏
 * 
 */
@EFragment
public class WeChatCollectFragment extends BaseLazyLoadFragment {

	@ViewById
	ListView listView;

	@Inject
	MainActivity mainActivity;

	@Inject
	@Named("collect")
	public EmotionsStorage emotionsStorage;

	@Inject
	LayoutInflater layoutInflater;

	@Inject
	UmengHelper umengHelper;

	/**
	 * Created in initViews; refreshList and the event handler call it, so they rely on initViews
	 * having run.
	 */
	MyAdapter adapter;
	private EventHandler eventHandler = new EventHandler();

	/**
	 * Appends each input item whose Id is not yet in storage; the inner scan stops at the first
	 * match. Because added items join the storage list, a repeated Id within one input is added
	 * once: input [A1, B2, B2] with storage [A1] adds a single B2.
	 */
	private void mergeEmotions(List<Emotion> emotions) {
		for (Emotion emotion : emotions) {
			boolean found = false;
			for (Emotion item : emotionsStorage.emotions) {
				if (emotion.Id == item.Id) {
					found = true;
					break;
				}
			}
			if (!found) {
				emotionsStorage.emotions.add(emotion);
			}
		}
	}

	@Override
	public void loadData() {
		// A size of 0 shows the empty state and leaves the list untouched.
		if (emotionsStorage.emotions.size() > 0) {
			mergeEmotions(emotionsStorage.emotions);
			Log.e("----", "loadData" + emotionsStorage.emotions.size());
			refreshList();
		} else {
			showEmpty(true);
		}
	}

	@Override
	public void onLazyUnload() {
	}

	@Override
	public View createView(LayoutInflater inflater) {
		// Inflated without a parent, so layout params on the layout's root are not applied.
		return inflater.inflate(R.layout.ap_wechat_collect_fragment, null);
	}

	@UiThread
	public void showToast(String message) {
		// The toast is posted by the subclass and may run after the fragment has been detached,
		// when getActivity could be null; isAdded skips it then.
		if (isAdded()) {
			Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Fields are injected here, after the views are bound; they are null before this. The host
	 * must be a MainActivity. eventHandler is registered here and unregistered in onDestroyView.
	 */
	@AfterViews
	void initViews() {
		((MainActivity) getActivity()).getObjectGraph().inject(this);
		// 注册eventbus
		EventBusProvider.getInstance().register(eventHandler);

		// Created only after injection, since getView uses layoutInflater, umengHelper and
		// mainActivity.
		adapter = new MyAdapter();
		listView.setAdapter(adapter);

		showLoading(false);
	}

	@UiThread
	public void refreshList() {
		// The generated subclass posts this to the main thread, so it can be called from any
		// thread.
		adapter.notifyDataSetChanged();
		showContent(true);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// 注销eventbus
		try {
			// Otto throws if the handler was never registered, for example when the view is
			// destroyed before initViews ran; the catch keeps that from crashing teardown.
			EventBusProvider.getInstance().unregister(eventHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public class MyAdapter extends BaseAdapter {

		public Emotion getEmotion(int position) {
			// Throws IndexOutOfBoundsException for a position outside the current list.
			return emotionsStorage.emotions.get(position);
		}

		@Override
		public int getCount() {
			return emotionsStorage.emotions.size();
		}

		@Override
		public Object getItem(int position) {
			return getEmotion(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is the position, not the emotion's Id, so ids shift when the list order
			// changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final ViewHolder holder;

			// A new row is inflated only when there is no recycled view; recycled rows reuse the
			// holder stored in their tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = layoutInflater.inflate(
						R.layout.ap_wechat_collect_item, null);

				holder.rowLayout = convertView
						.findViewById(R.id.rlWeChatItem);
				holder.icon = convertView
						.findViewById(R.id.ivIcon);
				holder.title = convertView
						.findViewById(R.id.tvTitle);
				holder.info = convertView.findViewById(R.id.tvInfo);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final Emotion emotion = getEmotion(position);

			// Only thumbs ending in lowercase ".jpg" use the plain URI path; ".JPG", other formats
			// or an empty Thumb go through the controller, which auto-plays animations and reuses
			// the old controller.
			if (!TextUtils.isEmpty(emotion.Thumb)
					&& emotion.Thumb.endsWith(".jpg")) {
				holder.icon.setImageURI(Uri.parse("file://" + emotion.Thumb));
			} else {
				ImageRequest imageRequest = ImageRequestBuilder
						.newBuilderWithSource(Uri.parse("file://" + emotion.Thumb)).build();
				AbstractDraweeController controller = Fresco
						.newDraweeControllerBuilder().setImageRequest(imageRequest)
						.setOldController(holder.icon.getController()).setTapToRetryEnabled(true).setAutoPlayAnimations(true)
						.build();
				holder.icon.setController(controller);
			}
			holder.title.setText(emotion.Title);
			// The count is turned into a string before it is put into the resource format string.
			holder.info.setText(String.format(
					getResources().getString(R.string.ap_wechat_detail_info),
					String.valueOf(emotion.Count)));

			// A new listener is set on each bind and captures this position's emotion, so a
			// recycled row opens the item it currently shows.
			holder.rowLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 显示内容
					umengHelper.trackEvent(mainActivity, 0, "bqgc_emoji_package_click");
					WeChatDetailActivity_
							.intent(mainActivity)
							.setId(emotion.Id)
							.setTitle(emotion.Title)
							.setImgUrl(emotion.Thumb)
							.setCount(emotion.Count)
							.setSource(0)
							.start();
					// Applied right after start so the open uses the custom enter and exit
					// animations.
					mainActivity.overridePendingTransition(
							R.anim.ap_base_start_in,
							R.anim.ap_base_start_out);
				}
			});

			return convertView;
		}
	}

	public static class ViewHolder {
		public LinearLayout rowLayout;
		public SimpleDraweeView icon;
		public TextView title;
		public TextView info;
	}

	public class EventHandler {
		@Subscribe
		public void onWeChatEvent(WeChatEvent event) {
			mergeEmotions(emotionsStorage.emotions);
			adapter.notifyDataSetChanged();
			// An empty list after the merge shows the empty state rather than a blank list.
			if (emotionsStorage.emotions.size() == 0) {
				showEmpty(true);
			} else {
				showContent(true);
			}
		}
	}

}
