package com.kk.biaoqing.ui.wechat;

/**
 * Main-thread runnable that runs the base postWeChatEvent.
 */
class WeChatDetailActivity_$4
  implements Runnable
{
  final WeChatDetailActivity_ activity;

  WeChatDetailActivity_$4(WeChatDetailActivity_ paramWeChatDetailActivity_)
  {
    this.activity = paramWeChatDetailActivity_;
  }

  @Override
  public void run()
  {
    this.activity.superPostWeChatEvent();
  }
}
