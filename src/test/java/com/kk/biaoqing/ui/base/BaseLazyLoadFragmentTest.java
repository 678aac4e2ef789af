/*
 * Tests BaseLazyLoadFragment through Page, a subclass whose content is a plain TextView and which
 * counts its lazyLoad and onRetry calls. Pages are added synchronously to a bare FragmentActivity,
 * and the visibility of the content's parent frame tells which state the base is showing.
 */
package com.kk.biaoqing.ui.base;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseLazyLoadFragmentTest {

    public static class Page extends BaseLazyLoadFragment {
        View content;
        int loads;
        int retries;

        @Override
        public View createView(LayoutInflater inflater) {
            return content = new TextView(inflater.getContext());
        }

        @Override
        public void lazyLoad() {
            loads++;
        }

        @Override
        public void onRetry() {
            retries++;
        }
    }

    private FragmentActivity activity;
    private Page page;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(FragmentActivity.class);
        page = new Page();
    }

    private void add() {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
    }

    /** The content sits in the base's content frame, which the states show or hide. */
    private int contentVisibility() {
        return ((View) page.content.getParent()).getVisibility();
    }

    @Test
    public void contentShowsWhateverTheArgumentAndRetryCallsOnRetry() {
        add();
        // The boolean argument does not decide the outcome: showContent(false) and
        // setContentShown(false) both leave the content visible, while showError(false) hides it.
        page.showLoading(false);
        page.showContent(false);
        assertEquals(View.VISIBLE, contentVisibility());
        page.showError(false);
        assertEquals(View.GONE, contentVisibility());
        page.setContentShown(false);
        assertEquals(View.VISIBLE, contentVisibility());
        // In the net-error state, the fifth child of the page's root view is the one whose click
        // reaches onRetry.
        page.showNetError(true);
        ((ViewGroup) page.getView()).getChildAt(4).performClick();
        assertEquals(1, page.retries);
    }

    @Test
    public void loadsOnceWhenAddedVisible() {
        add();
        // Added and then marked visible, the page has run lazyLoad exactly once, not once per
        // step.
        page.setUserVisibleHint(true);
        assertEquals(1, page.loads);
    }

    @Test
    public void aHiddenPageLoadsWhenItBecomesVisible() {
        // A page marked hidden before it is added defers lazyLoad until the hint turns true.
        page.setUserVisibleHint(false);
        add();
        assertEquals(0, page.loads);
        page.setUserVisibleHint(true);
        assertEquals(1, page.loads);
    }
}
