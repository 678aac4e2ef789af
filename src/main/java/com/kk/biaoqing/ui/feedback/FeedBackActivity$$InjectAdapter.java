package com.kk.biaoqing.ui.feedback;

import com.kk.biaoqing.api.emotion.EmotionApi;
import com.kk.biaoqing.ui.base.BaseActionBarActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Binding denoting dependencies of FeedBackActivity.
 */
public final class FeedBackActivity$$InjectAdapter
        extends Binding<FeedBackActivity> implements Provider<FeedBackActivity>,
        MembersInjector<FeedBackActivity> {
    /**
     * The binding for the supertype's Members.
     */
    private Binding<BaseActionBarActivity> baseActivityBinding;
    private Binding<EmotionApi> emotionApiBinding;

    /**
     * Constructor.
     */
    @SuppressWarnings("unchecked")
    public FeedBackActivity$$InjectAdapter() {
        // Provision key is the bare class name, the members key has the "members/" prefix; false
        // means not a singleton.
        super("com.kk.biaoqing.ui.feedback.FeedBackActivity",
                "members/com.kk.biaoqing.ui.feedback.FeedBackActivity", false, FeedBackActivity.class);
    }

    /**
     * Associates Bindings with the keys returned by
     * {@link Binding#getDependencies(java.util.Set, java.util.Set) getDependencies()}.
     * Invoked before {@link Binding#get()} or {@link Binding#injectMembers(Object)}.
     *
     * @param linker the linker used to lookup other Bindings.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        emotionApiBinding = (Binding<EmotionApi>) linker.requestBinding("com.kk.biaoqing.api.emotion.EmotionApi", FeedBackActivity.class,
                FeedBackActivity$$InjectAdapter.class.getClassLoader());
        // false, true: the supertype need not declare any @Inject members, and the binding is
        // treated as library.
        baseActivityBinding = (Binding<BaseActionBarActivity>) linker.requestBinding("members/com.kk.biaoqing.ui.base.BaseActionBarActivity", FeedBackActivity.class,
                FeedBackActivity$$InjectAdapter.class.getClassLoader(), false, true);
    }

    /**
     * Add our dependencies to a given {@link Set}.
     *
     * @param getBindings set of dependent Bindings for {@code get()}.
     * @param injectMembersBindings set of dependent Bindings for
     * {@code injectMembers()} requests.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Only members injection has dependencies; get() goes through injectMembers, so it needs
        // the same set.
        injectMembersBindings.add(emotionApiBinding);
        injectMembersBindings.add(baseActivityBinding);
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance, satisfying
     * it's dependencies, then the members of its supertype.
     *
     * @param object the instance to be injected.
     */
    @Override
    public void injectMembers(FeedBackActivity object) {
        // This class's own field is set first, then the supertype's members.
        object.emotionApi = emotionApiBinding.get();
        baseActivityBinding.injectMembers(object);
    }

    /**
     * Returns a fully-injected instance of {@link FeedBackActivity}.
     *
     * @return a fully-injected instance.
     */
    @Override
    public FeedBackActivity get() {
        // Builds and injects a fresh instance; an activity started by the system is instead
        // injected in place through injectDependencies.
        FeedBackActivity result = new FeedBackActivity();
        injectMembers(result);
        return result;
    }
}
