package com.kk.biaoqing.ui.wechat;

/**
 * Main-thread runnable that shows the unlock dialog through the base method.
 */
class WeChatDetailActivity_$5
  implements Runnable
{
  final WeChatDetailActivity_ activity;

  WeChatDetailActivity_$5(WeChatDetailActivity_ paramWeChatDetailActivity_)
  {
    this.activity = paramWeChatDetailActivity_;
  }

  @Override
  public void run()
  {
    this.activity.superShowUnlockDialog();
  }
}
