/*
 * Dagger module that is added onto the application graph so EmotionDialog and EmotionDialogItem_
 * can have their fields injected. It declares no providers of its own.
 */
package com.kk.biaoqing.ui.base.dialog;

import android.content.Context;

import dagger.Module;

@Module(
        injects = {
                EmotionDialog.class,
                EmotionDialogItem_.class
        },
        overrides = true,
        complete = false,
        library = true
)
public class DialogModule {

  private Context context;

  public DialogModule(final Context context) {
    this.context = context;
  }

}
