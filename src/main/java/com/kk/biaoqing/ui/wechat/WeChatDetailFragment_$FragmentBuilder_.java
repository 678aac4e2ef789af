/*
 * Collects fragment arguments in a Bundle and builds a WeChatDetailFragment_ that carries them.
 * The keys match the ones readArguments reads back.
 */
package com.kk.biaoqing.ui.wechat;

import org.androidannotations.api.builder.FragmentBuilder;

public class WeChatDetailFragment_$FragmentBuilder_ extends FragmentBuilder {
  /**
   * Build the Fragment associated with this builder.
   */
  public WeChatDetailFragment buildFragment() {
    WeChatDetailFragment_ fragment_ = new WeChatDetailFragment_();
    // The arguments are attached before the fragment is returned, so they are already in place
    // when its onCreate reads them.
    fragment_.setArguments(args);
    return fragment_;
  }

  /**
   * The &#064;FragmentArg sourceFrom.
   */
  public WeChatDetailFragment_$FragmentBuilder_ setFrom(int sourceFrom) {
    args.putInt(WeChatDetailFragment_.EXTRA_FROM, sourceFrom);
    return this;
  }

  /**
   * The &#064;FragmentArg emotionId.
   */
  public WeChatDetailFragment_$FragmentBuilder_ setId(int emotionId) {
    args.putInt(WeChatDetailFragment_.EXTRA_ID, emotionId);
    return this;
  }

  @Override
  public Object build() {
    return buildFragment();
  }
}
