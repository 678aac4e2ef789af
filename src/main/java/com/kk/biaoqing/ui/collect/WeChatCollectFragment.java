/*
 * Hosts the four collection tabs in a pager with a MagicIndicator title strip, and owns the shared
 * delete button and label button that the visible child tab configures. After views are bound,
 * init builds the tab fragments with types 1 to 4, attaches the pager and indicator adapters, and
 * links them so swipes and title taps stay in sync. A page-scroll listener disables both buttons
 * while the user drags between tabs.
 */
package com.kk.biaoqing.ui.collect;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.kk.biaoqing.R;
import com.kk.biaoqing.base.UmengHelper;
import com.kk.biaoqing.storage.EmotionsStorage;
import com.kk.biaoqing.ui.base.MyExProgressFragment;
import com.kk.biaoqing.ui.base.ParentViewPager;
import com.kk.biaoqing.ui.wechat.MainActivity;

import java.util.ArrayList;
import java.util.List;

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
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public class WeChatCollectFragment extends MyExProgressFragment {

    @Inject
    @Named("collect")
    public EmotionsStorage collectStorage;

    @Inject
    UmengHelper umengHelper;

    @ViewById
    ParentViewPager viewPager;
    @ViewById
    MagicIndicator magicIndicator;

    @ViewById(R.id.collect_del)
    public View deleteView;

    @ViewById(R.id.collect_del_hint)
    public TextView deleteHintView;

    private void injectDependencies(Object target) {
        MainActivity activity = (MainActivity) getActivity();
        if (activity.getObjectGraph() == null) {
            activity.injectDependencies();
        }
        activity.getObjectGraph().inject(target);
    }

    private void setupViewPager() {
        viewPager.setSlipping(true);
        List<Fragment> fragments = new ArrayList<>();

        // Titles index the same way as the fragments below: position i shows type i + 1, so "最近发送"
        // is type 1 and "DIY" is type 4.
        final String[] titles = {"最近发送", "表情", "表情包", "DIY"};

        fragments.add(CollectFragment_.builder().setType(1).build());
        fragments.add(CollectFragment_.builder().setType(2).build());
        fragments.add(CollectFragment_.builder().setType(3).build());
        fragments.add(CollectFragment_.builder().setType(4).build());

        // The fixed fragment list is returned as is by getItem, so each position keeps the same
        // child instance.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            /**
             * 得到每个页面对应的Fragment
             *
             * @param position 页号
             * @return 该页号的fragment
             */
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            /**
             * 得到每个页面对应的title
             *
             * @param position 页号
             * @return 该页号的title
             */
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        };
        viewPager.setAdapter(adapter);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The indicator's tab count comes from the pager adapter, so the two cannot
                // disagree.
                return adapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(adapter.getPageTitle(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#646464"));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                // Tapping a title switches the pager, and the bind below moves the indicator to
                // match.
                simplePagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // A limit equal to the tab count keeps all four children alive, so their adapters and edit
        // labels survive switching tabs.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // The edit and delete buttons are not clickable while a page is being dragged.
            @Override
            public void onPageScrollStateChanged(int state) {
                // Any state other than dragging, idle or settling, re-enables both buttons.
                if (state != ViewPager.SCROLL_STATE_DRAGGING) {
                    deleteView.setClickable(true);
                    deleteHintView.setClickable(true);
                } else {
                    deleteHintView.setClickable(false);
                    deleteView.setClickable(false);
                }
            }
        });
        // Starts on the first tab, type 1.
        viewPager.setCurrentItem(0);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.ap_wechat_collect_fragment, null);
    }

    @AfterViews
    void init() {
        // Runs after views are bound, because setupViewPager uses viewPager, magicIndicator and
        // the two buttons.
        setupViewPager();
        showContent(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
