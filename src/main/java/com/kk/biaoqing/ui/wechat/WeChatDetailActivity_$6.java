package com.kk.biaoqing.ui.wechat;

/**
 * Main-thread runnable that passes the flag unchanged to the base updateCollectIcon.
 */
class WeChatDetailActivity_$6
  implements Runnable
{
  final WeChatDetailActivity_ activity;
  final boolean loading;

  WeChatDetailActivity_$6(WeChatDetailActivity_ paramWeChatDetailActivity_, boolean paramBoolean)
  {
    this.activity = paramWeChatDetailActivity_;
    this.loading = paramBoolean;
  }

  @Override
  public void run()
  {
    this.activity.superUpdateCollectIcon(this.loading);
  }
}
