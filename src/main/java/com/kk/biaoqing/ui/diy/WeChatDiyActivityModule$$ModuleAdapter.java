package com.kk.biaoqing.ui.diy;

import dagger.internal.ModuleAdapter;

public final class WeChatDiyActivityModule$$ModuleAdapter extends ModuleAdapter<WeChatDiyActivityModule> {
	/**
	 * Members keys of the classes listed in the module's injects. The activities inject themselves
	 * as their generated subclasses, so those names must appear here.
	 */
	private static final String[] INJECTS = new String[] {
			"members/com.kk.biaoqing.ui.diy.WeChatDiyEditActivity_",
			"members/com.kk.biaoqing.ui.diy.WeChatDiyFinishActivity_",
	};
	private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {
	};
	private static final Class<?>[] INCLUDES = new Class<?>[] {
	};

	public WeChatDiyActivityModule$$ModuleAdapter() {
		// Uses the arrays above. No static injections and no included modules.
		super(WeChatDiyActivityModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
	}

	@Override
	public WeChatDiyActivityModule newModule() {
		return new WeChatDiyActivityModule();
	}

}
