/*
 * Describes DialogModule to the Dagger runtime. It gives the member-injection keys for
 * EmotionDialog and EmotionDialogItem_, no static injections or includes, and the same override,
 * incomplete and library flags as the module's annotation.
 */
package com.kk.biaoqing.ui.base.dialog;

import dagger.internal.ModuleAdapter;

public final class DialogModule$$ModuleAdapter extends ModuleAdapter<DialogModule> {
  private static final String[] INJECTS = { "members/com.kk.biaoqing.ui.base.dialog.EmotionDialog", "members/com.kk.biaoqing.ui.base.dialog.EmotionDialogItem_", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {  };

  public DialogModule$$ModuleAdapter() {
    super(DialogModule.class, INJECTS, STATIC_INJECTIONS, true /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }
}
