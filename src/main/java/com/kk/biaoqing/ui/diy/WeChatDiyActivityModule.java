package com.kk.biaoqing.ui.diy;

import dagger.Module;

/**
 * Incomplete library module of the DIY editor and finish screens; their bindings come from the
 * application graph it is added to with plus().
 */
@Module(library = true, complete = false, injects = {
		WeChatDiyEditActivity_.class,
		WeChatDiyFinishActivity_.class
})
public class WeChatDiyActivityModule {
}
