package com.kk.biaoqing.ui.wechat;

/**
 * Main-thread runnable that passes the local file to the base shareLocalEmojiToWeChat.
 */
class WeChatDetailActivity_$12
  implements Runnable
{
  final WeChatDetailActivity_ activity;
  final String localPath;

  WeChatDetailActivity_$12(WeChatDetailActivity_ paramWeChatDetailActivity_, String paramString)
  {
    this.activity = paramWeChatDetailActivity_;
    this.localPath = paramString;
  }

  @Override
  public void run()
  {
    this.activity.superShareLocalEmojiToWeChat(this.localPath);
  }
}
