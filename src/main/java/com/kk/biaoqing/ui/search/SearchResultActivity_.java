/*
 * Extends SearchResultActivity to fill in its dependencies, read the query word from the launching
 * intent and move several base methods onto the right thread. onCreate sets up state before the
 * base onCreate runs, then sets the layout. Every setContentView overload fires the notifier, and
 * onViewChanged then binds the search view and calls initViews. showToast, shareImage and
 * showShareDialog are posted to the UI thread, while downloadAndShare and saveImage run on a
 * background executor. IntentBuilder_ puts the query word into an intent and starts the activity
 * from a fragment, a support fragment or a plain context.
 */
package com.kk.biaoqing.ui.search;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.kk.biaoqing.MyApplication_;
import com.kk.biaoqing.R;
import com.kk.biaoqing.pref.CommonPrefs_;
import com.kk.biaoqing.storage.beans.Emotion;
import com.kk.biaoqing.ui.base.widget.SearchView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchResultActivity_
  extends SearchResultActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Key for the query word. keyword writes it and readQueryWord reads it, so the intent builder
   * and the activity stay in step.
   */
  public final static String EXTRA_QUERY_WORD = "mQueryWord";
  /**
   * Holds the listeners registered during initState. onCreate makes it the current notifier so
   * registerOnViewChangedListener adds this activity to it, and the setContentView overloads fire
   * it later.
   */
  private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

  public static SearchResultActivity_.IntentBuilder_ builderFor(Fragment fragment) {
    return new SearchResultActivity_.IntentBuilder_(fragment);
  }

  public static SearchResultActivity_.IntentBuilder_ builderFor(android.support.v4.app.Fragment supportFragment) {
    return new SearchResultActivity_.IntentBuilder_(supportFragment);
  }

  public static SearchResultActivity_.IntentBuilder_ builderFor(Context context) {
    return new SearchResultActivity_.IntentBuilder_(context);
  }

  /**
   * Runs before the base onCreate, so prefs, application and keyword are already set when the base
   * class uses them. The listener registration goes to whichever notifier is current, which
   * onCreate has just made this instance's notifier.
   */
  private void initState(Bundle savedInstanceState) {
    prefs = new CommonPrefs_(this);
    secondaryPrefs = new CommonPrefs_(this);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    application = MyApplication_.getInstance();
    readQueryWord();
  }

  /**
   * Leaves keyword unchanged when the intent has no extras or no query-word entry, so a missing
   * extra never clears an earlier value.
   */
  private void readQueryWord() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey(EXTRA_QUERY_WORD)) {
        keyword = extras_.getString(EXTRA_QUERY_WORD);
      }

    }

  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The cast is unchecked, so a wrong view type only shows up as a ClassCastException where the
    // caller assigns the result.
    return ((T)findViewById(id));
  }

  @Override
  void showToast(final String msg) {
    // Hands the base call to the UI thread with no delay, so this method can be called from any
    // thread.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        SearchResultActivity_.super.showToast(msg);
      }

    } , 0L);
  }

  @Override
  void shareImage(final String url, final int type) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        SearchResultActivity_.super.shareImage(url, type);
      }

    } , 0L);
  }

  @Override
  public void showShareDialog(final Emotion emotion) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        SearchResultActivity_.super.showShareDialog(emotion);
      }

    } , 0L);
  }

  @Override
  void downloadAndShare(final String url, final int type) {
    // Runs the base download off the UI thread. Any Throwable goes to the default
    // uncaught-exception handler, because no caller is left to receive it.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          SearchResultActivity_.super.downloadAndShare(url, type);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    });
  }

  @Override
  void saveImage(final String url) {
    // Same background pattern as downloadAndShare: the base save runs off the UI thread and its
    // errors go to the default handler.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          SearchResultActivity_.super.saveImage(url);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swaps in this activity's notifier only for initState and the base onCreate, then restores
    // the previous one so later registrations land elsewhere.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
    initState(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set after the base onCreate, so onViewChanged, and with it initViews, runs
    // only once the views exist.
    setContentView(R.layout.ap_search_result_activity);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each overload fires the notifier, so views are rebound however the content is set.
    notifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    notifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    notifier.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent intent) {
    super.setIntent(intent);
    // Re-reads the extras so that a replacement intent updates keyword.
    readQueryWord();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // searchView must be bound before initViews runs, or initViews would find it unset.
    searchView = ((SearchView) hasViews.internalFindViewById(R.id.svSearchView));
    initViews();
  }



  /**
   * Keeps at most one fragment host. The fragment constructors take their context from the
   * fragment's activity, so the fragment must already be attached.
   */
  public static class IntentBuilder_ extends ActivityIntentBuilder<SearchResultActivity_.IntentBuilder_> {

    private Fragment fragmentHost;
    private android.support.v4.app.Fragment supportFragmentHost;

    public IntentBuilder_(Context context) {
      super(context, SearchResultActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), SearchResultActivity_.class);
      fragmentHost = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), SearchResultActivity_.class);
      supportFragmentHost = fragment;
    }

    /**
     * Tries the support fragment first, then the platform fragment, then the context. A context
     * that is not an Activity cannot get a result back, so it only starts the activity and the
     * request code is not used. Options are passed only on Jelly Bean and later.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (supportFragmentHost!= null) {
        supportFragmentHost.startActivityForResult(intent, requestCode);
      } else {
        if (fragmentHost!= null) {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fragmentHost.startActivityForResult(intent, requestCode, lastOptions);
          } else {
            fragmentHost.startActivityForResult(intent, requestCode);
          }
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
              context.startActivity(intent, lastOptions);
            } else {
              context.startActivity(intent);
            }
          }
        }
      }
      return new PostActivityStarter(context);
    }

    /**
     * Stores the word under EXTRA_QUERY_WORD, which readQueryWord reads on the other side, and
     * returns this for chaining.
     */
    public SearchResultActivity_.IntentBuilder_ keyword(String mQueryWord) {
      super.extra(EXTRA_QUERY_WORD, mQueryWord);
      return this;
    }

  }

}
