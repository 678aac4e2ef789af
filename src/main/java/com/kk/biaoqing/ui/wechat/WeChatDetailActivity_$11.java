package com.kk.biaoqing.ui.wechat;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that runs the base download-and-send of a sticker to WeChat.
 */
class WeChatDetailActivity_$11 extends BackgroundExecutor.Task
{
  final WeChatDetailActivity_ activity;
  final String path;
  final String imgUrl;

  WeChatDetailActivity_$11(WeChatDetailActivity_ paramWeChatDetailActivity_, String paramString1, int paramInt, String paramString2, String paramString3, String paramString4)
  {
    super(paramString1, paramInt, paramString2);
    this.activity = paramWeChatDetailActivity_;
    this.path = paramString3;
    this.imgUrl = paramString4;
  }

  @Override
  public void execute()
  {
    try
    {
      this.activity.superShareEmojiToWeChat(this.path, this.imgUrl);
      return;
    }
    catch (Throwable localThrowable)
    {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
    }
  }
}
