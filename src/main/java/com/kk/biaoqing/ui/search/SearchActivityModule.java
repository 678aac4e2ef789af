/*
 * Declares no providers; it only lets the listed generated screens be injected from a graph
 * extended with it, as HotQueryFragment.onCreate does.
 */
package com.kk.biaoqing.ui.search;

import dagger.Module;

@Module(library = true, complete = false, injects = {
		HotQueryFragment_.class,
		SearchResultActivity_.class,
		SearchResultFragment_.class,
		SearchEmoListFragment_.class,
		SearchPacksListFragment_.class,
		SearchActivity_.class
})
public class SearchActivityModule {
}
