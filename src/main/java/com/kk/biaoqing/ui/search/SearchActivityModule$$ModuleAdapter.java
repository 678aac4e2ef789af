/*
 * Dagger adapter for SearchActivityModule. It lists the members keys of the generated search
 * screens the module may inject and creates the module on request. There are no static injections
 * or includes, and the trailing constructor flags match the module's complete=false and
 * library=true settings.
 */
package com.kk.biaoqing.ui.search;

import dagger.internal.ModuleAdapter;

public final class SearchActivityModule$$ModuleAdapter extends ModuleAdapter<SearchActivityModule> {
	/**
	 * The keys name the underscore subclasses, which are the types that actually get injected.
	 */
	private static final String[] INJECTS = new String[] {
			"members/com.kk.biaoqing.ui.search.HotQueryFragment_",
			"members/com.kk.biaoqing.ui.search.SearchResultActivity_",
			"members/com.kk.biaoqing.ui.search.SearchResultFragment_",
			"members/com.kk.biaoqing.ui.search.SearchEmoListFragment_",
			"members/com.kk.biaoqing.ui.search.SearchPacksListFragment_",
			"members/com.kk.biaoqing.ui.search.SearchActivity_",
	};
	private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {
	};
	private static final Class<?>[] INCLUDES = new Class<?>[] {
	};

	public SearchActivityModule$$ModuleAdapter() {
		super(SearchActivityModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
	}

	@Override
	public SearchActivityModule newModule() {
		return new SearchActivityModule();
	}

}
