/*
 * Builds the Intent that opens WeChatDetailActivity_ and launches it from whichever caller created
 * the builder. A caller picks a constructor (Context, platform Fragment or support Fragment) and
 * chains the with* setters, which store extras under the EXTRA_* keys that
 * WeChatDetailActivity_.readIntentExtras reads back. startForResult then routes the launch through
 * the fragment if one was given, otherwise through the Activity or plain Context.
 */
package com.kk.biaoqing.ui.wechat;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public class WeChatDetailActivity_$IntentBuilder_ extends ActivityIntentBuilder<WeChatDetailActivity_$IntentBuilder_>
{
  /**
   * The constructor sets at most one of these two fields, and the Context constructor sets
   * neither, which sends startForResult straight to the context branches.
   */
  private Fragment fragment;
  private android.support.v4.app.Fragment supportFragment;

  public WeChatDetailActivity_$IntentBuilder_(Context context)
  {
    super(context, WeChatDetailActivity_.class);
  }

  public WeChatDetailActivity_$IntentBuilder_(Fragment fragment)
  {
    // The fragment must already be attached, since getActivity supplies the Context the Intent is
    // built against.
    super(fragment.getActivity(), WeChatDetailActivity_.class);
    this.fragment = fragment;
  }

  public WeChatDetailActivity_$IntentBuilder_(android.support.v4.app.Fragment fragment)
  {
    super(fragment.getActivity(), WeChatDetailActivity_.class);
    this.supportFragment = fragment;
  }

  @Override
  public PostActivityStarter startForResult(int requestCode)
  {
    // The support fragment wins over the platform fragment, and both win over the context, so the
    // result comes back to the fragment's onActivityResult.
    if (this.supportFragment != null)
    {
      this.supportFragment.startActivityForResult(this.intent, requestCode);
      return new PostActivityStarter(this.context);
    }
    if (this.fragment != null)
    {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
      {
        this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
        return new PostActivityStarter(this.context);
      }
      this.fragment.startActivityForResult(this.intent, requestCode);
      return new PostActivityStarter(this.context);
    }
    if ((this.context instanceof Activity))
    {
      ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
      return new PostActivityStarter(this.context);
    }
    // A non-Activity context cannot receive a result, so requestCode is dropped here and the
    // activity is just started.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
    {
      this.context.startActivity(this.intent, this.lastOptions);
      return new PostActivityStarter(this.context);
    }
    this.context.startActivity(this.intent);
    return new PostActivityStarter(this.context);
  }

  public WeChatDetailActivity_$IntentBuilder_ withCount(int count)
  {
    // Each setter returns the builder for chaining; withCount(3) stores int 3 under "count", which
    // the activity copies into packageCount.
    return super.extra(WeChatDetailActivity_.EXTRA_COUNT, count);
  }

  public WeChatDetailActivity_$IntentBuilder_ withId(int id)
  {
    return super.extra(WeChatDetailActivity_.EXTRA_ID, id);
  }

  public WeChatDetailActivity_$IntentBuilder_ withImgUrl(String imgUrl)
  {
    return super.extra(WeChatDetailActivity_.EXTRA_IMG_URL, imgUrl);
  }

  public WeChatDetailActivity_$IntentBuilder_ withSource(int source)
  {
    return super.extra(WeChatDetailActivity_.EXTRA_SOURCE, source);
  }

  public WeChatDetailActivity_$IntentBuilder_ withTitle(String title)
  {
    return super.extra(WeChatDetailActivity_.EXTRA_TITLE, title);
  }
}
