/*
 * Dagger 1 module that supplies the main activity and its fragments to the graph. The activity
 * comes from the constructor. Each fragment is built fresh through its builder, and the Singleton
 * annotation makes the graph keep the first result. The two list fragments are told apart by Named
 * qualifiers and differ in the sort value passed to their builders.
 */
package com.kk.biaoqing.ui.wechat;

import com.kk.biaoqing.ui.collect.CollectFragment_;
import com.kk.biaoqing.ui.collect.WeChatCollectFragment;
import com.kk.biaoqing.ui.collect.WeChatCollectFragment_;
import com.kk.biaoqing.ui.diy.DiyEmojiListFragment_;
import com.kk.biaoqing.ui.diy.DiyEmojiRecyclerItem_;
import com.kk.biaoqing.ui.diy.WeChatDiyFragment;
import com.kk.biaoqing.ui.diy.WeChatDiyFragment_;
import com.kk.biaoqing.ui.plaza.HotListFragment;
import com.kk.biaoqing.ui.plaza.HotListFragment_;
import com.kk.biaoqing.ui.plaza.TopHotFragment_;
import com.kk.biaoqing.ui.plaza.WeChatListFragment;
import com.kk.biaoqing.ui.plaza.WeChatListFragment_;
import com.kk.biaoqing.ui.plaza.WeChatListFragmentC_;
import com.kk.biaoqing.ui.plaza.WeChatPlazaFragment;
import com.kk.biaoqing.ui.plaza.WeChatPlazaFragment_;
import com.kk.biaoqing.ui.plaza.WeChatRecyclerItem_;
import com.kk.biaoqing.ui.search.WeChatSearchFragment;
import com.kk.biaoqing.ui.search.WeChatSearchFragment_;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@Module(
		injects = { MainActivity_.class,
				WeChatPlazaFragment_.class, 
				WeChatCollectFragment_.class, 
				WeChatDiyFragment_.class, 
				WeChatSearchFragment_.class,
				WeChatListFragment_.class,
				WeChatListFragmentC_.class,
				DiyEmojiListFragment_.class,
				WeChatRecyclerItem_.class,
				DiyEmojiRecyclerItem_.class,
				HotListFragment_.class,
				TopHotFragment_.class,
				CollectFragment_.class,
		}, 
		library = true,
		complete = false)
public class MainActivityModule {
	
	// Null when the no-arg constructor is used, which is the one the adapter's newModule calls.
	private MainActivity activity;
	
	public MainActivityModule() {
		super();
	}
	
	public MainActivityModule(MainActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Provides
	@Singleton
	MainActivity provideMainActivity(){
		// Returns null for a module made with the no-arg constructor.
		return activity;
	}
	
	@Provides
	@Singleton
	WeChatPlazaFragment provideWeChatPlazaFragment(){
		return WeChatPlazaFragment_.builder().build();
	}
	
	@Provides
	@Singleton
	WeChatCollectFragment provideWeChatCollectFragment(){
		return WeChatCollectFragment_.builder().build();
	}
	
	@Provides
	@Singleton
	WeChatDiyFragment provideWeChatDiyFragment(){
		return WeChatDiyFragment_.builder().build();
	}
	
	@Provides
	@Singleton
	WeChatSearchFragment provideSearchFragment(){
		return WeChatSearchFragment_.builder().build();
	}
	
	@Provides
	@Singleton
	@Named("new")
	WeChatListFragment provideWeChatNewFragment(){
		// Requests for WeChatListFragment must carry Named("new") to get this fragment; the value
		// 5 goes to the builder's sort method.
		return WeChatListFragment_.builder().sort(5).build();
	}
	
	@Provides
	@Singleton
	@Named("hot")
	HotListFragment provideWeChatHotFragment(){
		// Uses the builder method withSort rather than sort, with value 4; requests need
		// Named("hot").
		return HotListFragment_.builder().withSort(4).build();
	}

}
