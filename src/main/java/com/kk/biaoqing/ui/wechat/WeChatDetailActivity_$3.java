package com.kk.biaoqing.ui.wechat;

/**
 * Main-thread runnable that passes both the flag and the string unchanged to the base
 * shareWebPageToQq.
 */
class WeChatDetailActivity_$3
  implements Runnable
{
  final WeChatDetailActivity_ activity;
  final boolean loading;
  final String message;

  WeChatDetailActivity_$3(WeChatDetailActivity_ paramWeChatDetailActivity_, boolean paramBoolean, String paramString)
  {
    this.activity = paramWeChatDetailActivity_;
    this.loading = paramBoolean;
    this.message = paramString;
  }

  @Override
  public void run()
  {
    this.activity.superShareWebPageToQq(this.loading, this.message);
  }
}
