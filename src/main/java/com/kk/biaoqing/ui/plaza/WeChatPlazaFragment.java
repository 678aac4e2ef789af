/*
 * Fragment that hosts two tabs of emotion lists in a ViewPager under a MagicIndicator tab strip.
 * In onCreate it takes its two list fragments and UmengHelper from the MainActivity's object graph
 * and loads the tab titles. Once the views are bound, initViews builds the pager adapter and the
 * navigator; the navigator's title views and indicator line take their text and count from that
 * same adapter. The adapter maps page 0 to the "new" list and page 1 to the "hot" list, and the
 * page count is the length of the title array. A settings click logs an event and opens the
 * settings screen.
 */
package com.kk.biaoqing.ui.plaza;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.kk.biaoqing.R;
import com.kk.biaoqing.base.UmengHelper;
import com.kk.biaoqing.ui.base.MyExProgressFragment;
import com.kk.biaoqing.ui.set.SetActivity_;
import com.kk.biaoqing.ui.wechat.MainActivity;

import javax.inject.Inject;
import javax.inject.Named;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public class WeChatPlazaFragment extends MyExProgressFragment {

    /**
     * Page indexes shared by the adapter's getItem and the first selection in setupTabs; they must
     * match the order of R.array.ap_wechat_tabs_text.
     */
    private static final int PAGE_NEW = 0;
    private static final int PAGE_HOT = 1;

    @ViewById
    ViewPager vpPager;
    @ViewById
    MagicIndicator magicIndicator;

    /**
     * Filled by the object graph in injectDependencies; the qualifier picks which list fragment
     * instance goes into each field.
     */
    @Inject
    @Named("new")
    public WeChatListFragment newListFragment;

    @Inject
    @Named("hot")
    public HotListFragment hotListFragment;

    @Inject
    UmengHelper umengHelper;

    /**
     * Loaded in onCreate. Both adapters read their page count and labels from it, so it must be
     * set before setupTabs runs.
     */
    private String[] tabTitles;
    private MyPagerAdapter pagerAdapter;

    @Override
    public View createView(LayoutInflater inflater) {
        // With a null parent, the layout root's layout params are not applied at inflate time.
        return inflater.inflate(R.layout.ap_wechat_plaza_fragment, null);
    }

    @AfterViews
    void initViews() {
        setupTabs();
        setContentShown(false);
    }

    @Click
    void openSettings() {
        umengHelper.onEvent(getContext(), "bqgc_setting");
        SetActivity_.intent(getContext()).start();
        // Must run right after start() so the given enter and exit animations replace the default
        // transition.
        getActivity().overridePendingTransition(R.anim.ap_base_start_in, R.anim.ap_base_start_out);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection follows super.onCreate. If the activity has not built its object graph yet, it
        // is built first, so this fragment can be created early in the activity's life.
        injectDependencies();
        tabTitles = getResources().getStringArray(R.array.ap_wechat_tabs_text);
    }

    private void injectDependencies() {
        // The cast requires the host to be a MainActivity; any other host throws
        // ClassCastException here.
        MainActivity activity = (MainActivity) getActivity();
        if (activity.getObjectGraph() == null) {
            activity.injectDependencies();
        }
        activity.getObjectGraph().inject(this);
    }

    private void setupTabs() {
        pagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        vpPager.setAdapter(pagerAdapter);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(true);  //自适应模式;自适应模式：1.平分屏幕宽度;2.自适应文本宽度
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return pagerAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                //返回tab的item view
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // Title text comes from the pager adapter, so tabs and pages stay in step.
                simplePagerTitleView.setText(pagerAdapter.getPageTitle(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#646464"));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                // Tapping a tab moves the pager; ViewPagerHelper.bind below carries pager
                // scrolling back to the indicator.
                simplePagerTitleView.setOnClickListener(view -> vpPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                //返回tab底部的导航线
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // Wrap mode sizes the line to the title text rather than to the full tab width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                return linePagerIndicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // With the limit equal to the page count, every tab stays alive off screen; with two tabs,
        // both list fragments keep their views while the user switches between them.
        vpPager.setOffscreenPageLimit(pagerAdapter.getCount());
        ViewPagerHelper.bind(magicIndicator, vpPager);
        vpPager.setCurrentItem(PAGE_NEW);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Deliberately skips the default state saving.
    }

    /**
     * Non-static so it can read tabTitles and the injected fragments of the enclosing fragment; it
     * returns those same instances rather than creating new ones.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == PAGE_NEW) {
                return newListFragment;
            } else if (position == PAGE_HOT) {
                return hotListFragment;
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes the title array directly, so position must be below tabTitles.length.
            return tabTitles[position];
        }
    }
}
