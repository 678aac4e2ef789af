package com.kk.biaoqing.ui.wechat;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that runs the base download-and-share for imgUrl.
 */
class WeChatDetailActivity_$8 extends BackgroundExecutor.Task
{
  final WeChatDetailActivity_ activity;
  final String imgUrl;

  WeChatDetailActivity_$8(WeChatDetailActivity_ paramWeChatDetailActivity_, String paramString1, int paramInt, String paramString2, String paramString3)
  {
    super(paramString1, paramInt, paramString2);
    this.activity = paramWeChatDetailActivity_;
    this.imgUrl = paramString3;
  }

  @Override
  public void execute()
  {
    try
    {
      this.activity.superDownloadAndShareToQq(this.imgUrl);
      return;
    }
    catch (Throwable localThrowable)
    {
      // Forwards any failure on the executor thread to the default uncaught-exception handler
      // instead of dropping it.
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
    }
  }
}
