/*
 * Subclass that carries out the fragment's annotations. onCreate fills prefs, the arguments and
 * app before the parent's onCreate runs, and onViewCreated binds gridView and calls setupViews.
 * The background methods hand their parent versions to BackgroundExecutor, and the UI-thread
 * methods post their parent versions to a main-looper Handler. As a result, the UI-thread methods
 * can be called from any thread, and results from fetchDetail and fetchPage reach their handlers
 * through that Handler.
 */
package com.kk.biaoqing.ui.wechat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.kk.biaoqing.MyApplication_;
import com.kk.biaoqing.R;
import com.kk.biaoqing.pref.CommonPrefs_;
import com.kk.biaoqing.storage.beans.EmotionDetailData;
import com.kk.biaoqing.storage.beans.PictureListData;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WeChatDetailFragment_ extends WeChatDetailFragment
  implements HasViews, OnViewChangedListener
{
  public final static String EXTRA_FROM = "extraFrom";
  /**
   * Argument keys shared with the builder's setters.
   */
  public final static String EXTRA_ID = "id";

  private View rootView;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private Handler handler_ = new Handler(Looper.getMainLooper());

  private void init_(Bundle savedInstanceState) {
    prefs = new CommonPrefs_(getActivity());
    // Registers with whichever notifier is current, which onCreate has just swapped to this
    // fragment's own.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    readArguments();
    app = MyApplication_.getInstance();
  }

  public static WeChatDetailFragment_$FragmentBuilder_ builder() {
    return new WeChatDetailFragment_$FragmentBuilder_();
  }

  private void readArguments() {
    Bundle args_ = getArguments();
    // Missing arguments or missing keys leave the fields at their defaults, which is 0 for both
    // ints.
    if (args_!= (null)) {
      if (args_.containsKey(EXTRA_FROM)) {
        sourceFrom = args_.getInt(EXTRA_FROM);
      }
      if (args_.containsKey(EXTRA_ID)) {
        emotionId = args_.getInt(EXTRA_ID);
      }
    }
  }

  @Override
  public void fetchPage(final int page) {
    // The parent fetch runs on a background thread. Anything it throws goes to the default
    // uncaught exception handler instead of being lost.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      @Override
      public void execute() {
        try {
          WeChatDetailFragment_.super.fetchPage(page);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  public void handleEmotionDetail(final EmotionDetailData data) {
    // Posting to the main looper runs the parent handler on the UI thread, whichever thread made
    // the call.
    handler_.post(new Runnable() {


      @Override
      public void run() {
        WeChatDetailFragment_.super.handleEmotionDetail(data);
      }
    });
  }

  @Override
  public void handlePictureList(final PictureListData data) {
    handler_.post(new Runnable() {


      @Override
      public void run() {
        WeChatDetailFragment_.super.handlePictureList(data);
      }
    });
  }

  @Override
  public void showToast(final String message) {
    handler_.post(new Runnable() {


      @Override
      public void run() {
        WeChatDetailFragment_.super.showToast(message);
      }
    });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // init_ must run before the parent onCreate, because that onCreate calls injectDependencies,
    // which reads app. The previous notifier is restored afterward.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fires onViewChanged once the view tree exists, which binds the grid and runs setupViews.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // The grid is looked up by the id grid in the inflated layout.
    gridView = ((GridView) hasViews.internalFindViewById(R.id.grid));
    setupViews();
  }

  @Override
  public void onDestroyView() {
    // After this, internalFindViewById returns null until a new view is created.
    rootView = null;
    super.onDestroyView();
  }

  @Override
  public void fetchDetail(final boolean showLoading) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      @Override
      public void execute() {
        try {
          WeChatDetailFragment_.super.fetchDetail(showLoading);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  public <T extends View> T internalFindViewById(int id) {
    if (rootView == (null)) {
      return null;
    }
    return (T) rootView.findViewById(id);
  }
}
