package com.kk.biaoqing.ui.wechat;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that saves imgUrl to the gallery through the base method.
 */
class WeChatDetailActivity_$10 extends BackgroundExecutor.Task
{
  final WeChatDetailActivity_ activity;
  final String imgUrl;

  WeChatDetailActivity_$10(WeChatDetailActivity_ paramWeChatDetailActivity_, String paramString1, int paramInt, String paramString2, String paramString3)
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
      this.activity.superDownloadToGallery(this.imgUrl);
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
