/*
 * Search screen. onCreate builds a scoped object graph by adding SearchActivityModule to the
 * application graph, and uses it to inject toastHelper. Once the views are bound, initViews wires
 * the SearchView callbacks and places the hot-query fragment in the content container. A submitted
 * query goes through search, which shows a hint toast for empty input; otherwise it opens
 * SearchResultActivity with the keyword and closes this screen. getObjectGraph exposes the scoped
 * graph.
 */
package com.kk.biaoqing.ui.search;

import android.os.Bundle;
import android.text.TextUtils;

import com.kk.biaoqing.MyApplication;
import com.kk.biaoqing.R;
import com.kk.biaoqing.base.ToastHelper;
import com.kk.biaoqing.pref.CommonPrefs_;
import com.kk.biaoqing.ui.base.BaseActivity;
import com.kk.biaoqing.ui.base.widget.SearchView;

import dagger.ObjectGraph;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity(R.layout.ap_search_activity)
public class SearchActivity extends BaseActivity implements SearchView.OnBackListener, SearchView.OnSearchListener {

	@App
	MyApplication application;
	@ViewById
	SearchView searchView;
	@Pref
	CommonPrefs_ prefs;

	@Inject
	ToastHelper toastHelper;

	private ObjectGraph objectGraph;

	private void initObjectGraph() {
		// application is assigned by the generated subclass's init_ before super.onCreate runs, so
		// it is set by the time this is called.
		objectGraph = application.getObjectGraph().plus(
				new SearchActivityModule());
		objectGraph.inject(this);
	}

	@Override
	public void onSearch(CharSequence query) {
		search(query.toString());
	}

	public void search(final String query) {
		// Null or "" shows the hint; a query of only spaces is not empty here and goes on to the
		// results screen.
		if (TextUtils.isEmpty(query)) {
			toastHelper.show(R.string.ap_search_hint);
		} else {
			searchView.setImeVisibility(false);
			// Runs on the view's queue 500 ms later, even though finish is called right after
			// posting.
			searchView.postDelayed(new Runnable() {
				@Override
				public void run() {
					searchView.setQueryText("");
				}
			}, 500);
			SearchResultActivity_.builderFor(this).keyword(query).start();
			// Removes this screen, so Back from the results screen does not return to it.
			finish();
		}
	}

	@Override
	public void onBack() {
		onBackPressed();
	}

	public ObjectGraph getObjectGraph() {
		return objectGraph;
	}

	@AfterViews
	void initViews() {
		searchView.setImeVisibility(true);
		searchView.setOnSearchListener(this);
		searchView.setOnBackListener(this);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content, HotQueryFragment_.builder().build()).commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection happens here, before the generated subclass calls setContentView and so
		// triggers initViews, so toastHelper is set before any search can run.
		initObjectGraph();
	}
}
