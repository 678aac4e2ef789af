/*
 * A search bar layout with a clearable text field and a back area. It reports text changes, search
 * submissions and back presses through three listener interfaces. etSearch and rlBack are injected
 * before onViewsReady runs, and onViewsReady attaches the text watcher and the keyboard action
 * handler; methods that touch these fields need that step done first. Text changes are compared
 * with lastQuery so that repeated identical text is not reported. The keyboard is shown by a
 * delayed runnable and hidden again on back.
 */
package com.kk.biaoqing.ui.base.widget;

import android.content.Context;
import android.os.ResultReceiver;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kk.biaoqing.R;
import com.kk.biaoqing.ui.base.BaseActivity;

import java.lang.reflect.Method;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.ap_actionbar_search_view)
public class SearchView extends RelativeLayout {

	public interface OnBackListener {
		void onBack();
	}

	public interface OnQueryTextListener {
		void onQueryTextChange(String newText);
	}

	public interface OnSearchListener {
		void onSearch(CharSequence query);
	}

	@ViewById
	ClearableEditText etSearch;
	@ViewById
	RelativeLayout rlBack;

	private Context context;
	private OnBackListener backListener;
	private OnSearchListener searchListener;
	private OnQueryTextListener queryTextListener;
	/**
	 * Starts as null, so the first non-empty text always differs from it.
	 */
	private CharSequence lastQuery; // 最后查询内容

	/**
	 * search input observer
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Setting the field to the text it already holds matches lastQuery, so no change is
			// reported.
			if (queryTextListener != null && !TextUtils.equals(s, lastQuery)) {
				queryTextListener.onQueryTextChange(s.toString());
			}
			// Updated even without a listener, so one attached later is told only about subsequent
			// changes.
			lastQuery = s.toString();
		}

	};

	public SearchView(Context context) {
		this(context, null);
	}

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * 弹出软键盘
	 */
	private Runnable showImeRunnable = new Runnable() {
		public void run() {
			InputMethodManager imm = (InputMethodManager) getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				showSoftInput(etSearch, imm, 0);
			}
		}
	};

	/**
	 * Tries the hidden method by reflection; any exception, such as a missing method, falls back
	 * to the public showSoftInput on the given field.
	 */
	private void showSoftInput(View editText, InputMethodManager imm, int flag) {
		Method showSoftInputUnchecked;
		try {
			showSoftInputUnchecked = imm.getClass().getMethod(
					"showSoftInputUnchecked", int.class, ResultReceiver.class);
			showSoftInputUnchecked.setAccessible(true);
			showSoftInputUnchecked.invoke(imm, flag, null);
		} catch (Exception e) {
			imm.showSoftInput(editText, flag);
		}
	}

	@AfterViews
	void onViewsReady() {
		etSearch.addTextChangedListener(textWatcher);
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Matches either the keyboard's search action or a hardware Enter key event.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					// A hardware Enter comes as a down and an up; only the down searches.
					if (searchListener != null && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
						searchListener.onSearch(etSearch.getText());
					}
					// Consumes both Enter events, so the up event does nothing further.
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Search click
	 */
	@Click
	void onSearchClick() {
		// Passes the current text unchanged, even when it is empty.
		if (searchListener != null) {
			searchListener.onSearch(etSearch.getText());
		}
	}

	/**
	 * 后退点击
	 */
	@Click
	void onBackClick() {
		// 隐藏键盘
		setImeVisibility(false);

		// A back listener, when set, decides what back does.
		if (backListener != null) {
			backListener.onBack();
			return;
		}
		// Otherwise assumes the hosting context is a BaseActivity. Any failure, including a failed
		// cast, is caught and printed so a back click cannot crash.
		try {
			BaseActivity activity = (BaseActivity) context;
			activity.finish();
			activity.overridePendingTransition(R.anim.ap_base_finish_in,
					R.anim.ap_base_finish_out);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public String getHint() {
		// Calls toString on the hint, so a hint must be set before this is called.
		return etSearch.getHint().toString();
	}

	public void setHint(String hint) {
		// A null or empty hint is ignored and the previous hint stays.
		if (!TextUtils.isEmpty(hint)) {
			etSearch.setHint(hint);
		}
	}

	public void setImeVisibility(final boolean visible) {
		if (visible) {
			// The delay gives the layout time to attach before the keyboard is requested.
			postDelayed(showImeRunnable, 1000);
		} else {
			// Cancels a pending show, so a keyboard requested earlier cannot pop up after this
			// hide.
			removeCallbacks(showImeRunnable);
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
			}
		}
	}

	public void setOnBackListener(OnBackListener backListener) {
		this.backListener = backListener;
	}

	public void setOnQueryTextListener(OnQueryTextListener listener) {
		this.queryTextListener = listener;
	}

	public void setOnSearchListener(OnSearchListener listener) {
		this.searchListener = listener;
	}

	public void setQueryText(CharSequence query) {
		etSearch.setText(query);
		// Moves the cursor to the end of the new text.
		etSearch.setSelection(etSearch.length());
	}

	public void setRlBackVisibility(int visibility) {
		rlBack.setVisibility(visibility);
	}
}
