package com.kk.biaoqing.ui.wechat;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that runs the base toggleCollect.
 */
class WeChatDetailActivity_$9 extends BackgroundExecutor.Task
{
  final WeChatDetailActivity_ activity;

  WeChatDetailActivity_$9(WeChatDetailActivity_ paramWeChatDetailActivity_, String paramString1, int paramInt, String paramString2)
  {
    super(paramString1, paramInt, paramString2);
    this.activity = paramWeChatDetailActivity_;
  }

  @Override
  public void execute()
  {
    try
    {
      this.activity.superToggleCollect();
      return;
    }
    catch (Throwable localThrowable)
    {
      // Forwards any failure to the default uncaught-exception handler instead of dropping it.
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
    }
  }
}
