/*
 * Generated AndroidAnnotations subclass that supplies what HotQueryFragment declares through
 * annotations. onCreate sets prefs and app before the superclass onCreate runs. Once the view
 * exists, onViewCreated triggers onViewChanged, which binds the view fields, hooks up the
 * clear-history click and calls initViews. The @UiThread methods are re-posted through
 * UiThreadExecutor, and the @Background load runs on BackgroundExecutor; each wrapper calls the
 * superclass body. onDestroyView clears the view references.
 */
package com.kk.biaoqing.ui.search;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.kk.biaoqing.MyApplication_;
import com.kk.biaoqing.R;
import com.kk.biaoqing.pref.CommonPrefs_;
import com.kk.biaoqing.storage.beans.SearchResult;
import com.kk.biaoqing.storage.beans.UpgradeDetailData;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HotQueryFragment_ extends HotQueryFragment implements HasViews, OnViewChangedListener {

	private View view;
	private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();


	private void initDependencies(Bundle bundle) {
		prefs = new CommonPrefs_(getActivity());
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// app must be set before super.onCreate, because the base onCreate reads its object graph.
		app = MyApplication_.getInstance();
	}

	public static FragmentBuilder_ builder() {
		return new FragmentBuilder_();
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Returns null before onCreateView and after onDestroyView; onViewChanged then leaves the
		// fields null.
		return (view == null ? null : (T) view.findViewById(id));
	}

	@Override
	void showHotWords(final SearchResult result) {
		// Posted with zero delay, so the superclass body runs on the UI thread even when called
		// from the background task.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				HotQueryFragment_.super.showHotWords(result);
			}
		}, 0L);
	}

	@Override
	void showRebateMall(final UpgradeDetailData data) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				HotQueryFragment_.super.showRebateMall(data);
			}
		}, 0L);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		hotContainer = (LinearLayout) hasViews.internalFindViewById(R.id.llHotContainer);
		historyContainer = (RelativeLayout) hasViews.internalFindViewById(R.id.rlHistoryContainer);
		queryHtmlIcon = (SimpleDraweeView) hasViews.internalFindViewById(R.id.iconQueryHtml);
		hotTagList = (RecyclerView) hasViews.internalFindViewById(R.id.tagHotFan);
		historyTagList = (RecyclerView) hasViews.internalFindViewById(R.id.tagHistory);
		{
			View view = hasViews.internalFindViewById(R.id.ivClearHistory);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						HotQueryFragment_.this.onClearHistoryClick();
					}
				});
			}
		}
		// initViews runs only after every view field and the click listener are bound.
		initViews();
	}

	@Override
	void updateEmptyState() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				HotQueryFragment_.super.updateEmptyState();
			}
		}, 0L);
	}

	@Override
	void loadHotWordsInBackground() {
		// Any Throwable is handed to the default uncaught-exception handler so it is not lost
		// inside the executor.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					HotQueryFragment_.super.loadHotWordsInBackground();
				}catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The fragment's own notifier is installed while dependencies are set up, so the static
		// registration in initDependencies adds this fragment to it; the previous notifier is
		// restored afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
		initDependencies(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
		// The root view is kept so internalFindViewById can search this hierarchy.
		this.view = super.onCreateView(inflater, group, savedInstanceState);
		return this.view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The views are cleared together with the root so the destroyed hierarchy is no longer
		// referenced.
		view = null;
		hotContainer = null;
		historyContainer = null;
		queryHtmlIcon = null;
		hotTagList = null;
		historyTagList = null;
	}

	@Override
	public void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
		viewChangedNotifier.notifyViewChanged(this);
	}

	public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, HotQueryFragment> {


		@Override
		public HotQueryFragment build() {
			// The builder returns the generated subclass, so all the wiring above is in place; the
			// arguments come from the builder.
			HotQueryFragment_ fragment_ = new HotQueryFragment_();
			fragment_.setArguments(args);
			return fragment_;
		}
	}
}
