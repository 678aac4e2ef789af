package com.kk.biaoqing.ui.wechat;

import com.kk.biaoqing.storage.beans.Emotion;

/**
 * Main-thread runnable. It holds the Emotion reference until run, then hands it to the base
 * updateEmotion.
 */
class WeChatDetailActivity_$7
  implements Runnable
{
  final WeChatDetailActivity_ activity;
  final Emotion emotion;

  WeChatDetailActivity_$7(WeChatDetailActivity_ paramWeChatDetailActivity_, Emotion paramEmotion)
  {
    this.activity = paramWeChatDetailActivity_;
    this.emotion = paramEmotion;
  }

  @Override
  public void run()
  {
    this.activity.superUpdateEmotion(this.emotion);
  }
}
