/*
 * Search tab screen made of a SearchView above a child fragment area. onCreate takes ToastHelper
 * from the object graph of the hosting MainActivity. After the views are bound, initViews hides
 * the back control, registers this fragment as the search listener and puts a HotQueryFragment
 * into R.id.content. A submitted query goes through search: empty input shows a hint toast;
 * otherwise the keyboard is hidden, the field is cleared half a second later and
 * SearchResultActivity_ is started with the keyword.
 */
package com.kk.biaoqing.ui.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.kk.biaoqing.MyApplication;
import com.kk.biaoqing.R;
import com.kk.biaoqing.base.ToastHelper;
import com.kk.biaoqing.ui.base.MyExProgressFragment;
import com.kk.biaoqing.ui.base.widget.SearchView;
import com.kk.biaoqing.ui.wechat.MainActivity;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public class WeChatSearchFragment
    extends MyExProgressFragment
    implements SearchView.OnSearchListener
{

    @App
    MyApplication app;
    @ViewById
    SearchView searchView;
    @Inject
    ToastHelper toastHelper;

    /**
     * Requires the host activity to be MainActivity; its graph is built on demand if it has not
     * been created yet.
     */
    private void injectDependencies() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity.getObjectGraph() == null) {
            activity.injectDependencies();
        }
        activity.getObjectGraph().inject(this);
    }

    @Override
    public void onSearch(CharSequence text) {
        search(text.toString());
    }

    public void search(String key) {

        // isEmpty catches both null and "", but whitespace such as "  " is not empty and is
        // searched as typed.
        if (TextUtils.isEmpty(key)) {
            toastHelper.show(R.string.ap_search_hint);
        } else {
            searchView.setImeVisibility(false);
            // The field is cleared 500 ms later, after the result activity has already been
            // started.
            searchView.postDelayed(() -> {
                searchView.setQueryText("");
            }, 500L);

            SearchResultActivity_
                    .builderFor(this)
                    .keyword(key)
                    .start();
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.ap_search_fragment, null);
    }

    @AfterViews
    void initViews() {
        searchView.setRlBackVisibility(View.GONE); //去掉返回键
        searchView.setOnSearchListener(this);

        // replace swaps out any fragment already in R.id.content, so running initViews again on a
        // new view does not stack HotQueryFragments.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.content, HotQueryFragment_.builder().build())
                .commit();
        setContentEmpty(false);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // toastHelper stays null until this call, so search must not run before onCreate finishes.
        injectDependencies();
    }
}
