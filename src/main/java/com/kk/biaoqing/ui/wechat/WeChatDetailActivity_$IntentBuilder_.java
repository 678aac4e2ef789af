package com.kk.biaoqing.ui.wechat;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Builds the intent for WeChatDetailActivity_. Each with* key must match the key read by
 * readIntentExtras.
 */
public class WeChatDetailActivity_$IntentBuilder_ extends ActivityIntentBuilder<WeChatDetailActivity_$IntentBuilder_>
{
  private Fragment fragment;
  private android.support.v4.app.Fragment supportFragment;

  public WeChatDetailActivity_$IntentBuilder_(Context paramContext)
  {
    super(paramContext, WeChatDetailActivity_.class);
  }

  public WeChatDetailActivity_$IntentBuilder_(Fragment paramFragment)
  {
    // The fragment's activity becomes the context, so the fragment must already be attached.
    super(paramFragment.getActivity(), WeChatDetailActivity_.class);
    this.fragment = paramFragment;
  }

  public WeChatDetailActivity_$IntentBuilder_(android.support.v4.app.Fragment paramFragment)
  {
    super(paramFragment.getActivity(), WeChatDetailActivity_.class);
    this.supportFragment = paramFragment;
  }

  /**
   * Tries the support fragment first, then the platform fragment, then an Activity context, so the
   * result goes back to the caller. A plain Context cannot take a result, so there the request
   * code is dropped.
   */
  @Override
  public PostActivityStarter startForResult(int paramInt)
  {
    if (this.supportFragment != null)
    {
      this.supportFragment.startActivityForResult(this.intent, paramInt);
      return new PostActivityStarter(this.context);
    }
    if (this.fragment != null)
    {
      // The overload that takes an options bundle exists only from API 16, so older devices start
      // without options.
      if (Build.VERSION.SDK_INT >= 16)
      {
        this.fragment.startActivityForResult(this.intent, paramInt, this.lastOptions);
        return new PostActivityStarter(this.context);
      }
      this.fragment.startActivityForResult(this.intent, paramInt);
      return new PostActivityStarter(this.context);
    }
    if ((this.context instanceof Activity))
    {
      Activity localActivity = (Activity)this.context;
      ActivityCompat.startActivityForResult(localActivity, this.intent, paramInt, this.lastOptions);
      return new PostActivityStarter(this.context);
    }
    // The same API 16 limit applies here; below it, lastOptions is not passed.
    if (Build.VERSION.SDK_INT >= 16)
    {
      this.context.startActivity(this.intent, this.lastOptions);
      return new PostActivityStarter(this.context);
    }
    this.context.startActivity(this.intent);
    return new PostActivityStarter(this.context);
  }

  public WeChatDetailActivity_$IntentBuilder_ withCount(int paramInt)
  {
    return super.extra("count", paramInt);
  }

  public WeChatDetailActivity_$IntentBuilder_ withId(int paramInt)
  {
    return super.extra("id", paramInt);
  }

  public WeChatDetailActivity_$IntentBuilder_ withImgUrl(String paramString)
  {
    return super.extra("imgUrl", paramString);
  }

  public WeChatDetailActivity_$IntentBuilder_ withSource(int paramInt)
  {
    return super.extra("source", paramInt);
  }

  public WeChatDetailActivity_$IntentBuilder_ withTitle(String paramString)
  {
    return super.extra("title", paramString);
  }
}
