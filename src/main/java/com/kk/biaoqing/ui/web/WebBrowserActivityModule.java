/*
 * Dagger 1 module that gives the graph the activity passed to its constructor as a singleton
 * WebBrowserActivity binding.
 */
package com.kk.biaoqing.ui.web;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(injects = {WebBrowserActivity_.class},library = true,
complete = false)
public class WebBrowserActivityModule {
	
	private WebBrowserActivity activity;

	public WebBrowserActivityModule(WebBrowserActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Provides
	@Singleton
	WebBrowserActivity provideWebBrowserActivity(){
		return activity;
	}
}
