/*
 * Dagger binding that creates HotQueryFragment instances and fills their injected fields. attach()
 * has to run before getDependencies, injectMembers or get, because it resolves the two bindings
 * those methods use: EmotionApi and the members binding of the superclass MyExProgressFragment.
 * get() builds a fragment with the no-argument constructor and then injects it.
 */
package com.kk.biaoqing.ui.search;

import com.kk.biaoqing.api.emotion.EmotionApi;
import com.kk.biaoqing.ui.base.MyExProgressFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class HotQueryFragment$$InjectAdapter extends Binding<HotQueryFragment> implements Provider<HotQueryFragment>, MembersInjector<HotQueryFragment> {

	private Binding<EmotionApi> emotionApi;
	private Binding<MyExProgressFragment> parent;

	public HotQueryFragment$$InjectAdapter() {
		super("com.kk.biaoqing.ui.search.HotQueryFragment", "members/com.kk.biaoqing.ui.search.HotQueryFragment", false, HotQueryFragment.class);
	}

	@Override
	public void attach(Linker linker) {
		emotionApi = (Binding<EmotionApi>) linker.requestBinding("com.kk.biaoqing.api.emotion.EmotionApi", HotQueryFragment.class, HotQueryFragment$$InjectAdapter.class.getClassLoader());
		// The parent is requested under its members key, so fields declared in
		// MyExProgressFragment and its own superclasses are injected too.
		parent = (Binding<MyExProgressFragment>) linker.requestBinding("members/com.kk.biaoqing.ui.base.MyExProgressFragment",
				HotQueryFragment.class, HotQueryFragment$$InjectAdapter.class.getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(emotionApi);
		injectMembersBindings.add(parent);
	}

	@Override
	public void injectMembers(HotQueryFragment object) {
		object.emotionApi = emotionApi.get();
		// This class's own field is set first, then the superclass chain's fields through the
		// parent binding.
		parent.injectMembers(object);
	}

	@Override
	public HotQueryFragment get() {
		HotQueryFragment result = new HotQueryFragment();
		injectMembers(result);
		return result;
	}

}
