package com.kk.biaoqing.ui.wechat;

/**
 * Main-thread runnable that shows the toast through the base showToast.
 */
class WeChatDetailActivity_$1
  implements Runnable
{
  final WeChatDetailActivity_ activity;
  final String title;

  WeChatDetailActivity_$1(WeChatDetailActivity_ paramWeChatDetailActivity_, String paramString)
  {
    this.activity = paramWeChatDetailActivity_;
    this.title = paramString;
  }

  @Override
  public void run()
  {
    this.activity.superShowToast(this.title);
  }
}
