package com.kk.biaoqing.ui.wechat;

/**
 * Main-thread runnable that passes the string to the base shareLocalPicToQq.
 */
class WeChatDetailActivity_$2
  implements Runnable
{
  final WeChatDetailActivity_ activity;
  final String message;

  WeChatDetailActivity_$2(WeChatDetailActivity_ paramWeChatDetailActivity_, String paramString)
  {
    this.activity = paramWeChatDetailActivity_;
    this.message = paramString;
  }

  @Override
  public void run()
  {
    this.activity.superShareLocalPicToQq(this.message);
  }
}
