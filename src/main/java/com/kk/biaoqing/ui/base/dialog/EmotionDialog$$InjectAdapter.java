package com.kk.biaoqing.ui.base.dialog;

import com.kk.biaoqing.storage.EmotionsStorage;
import com.kk.biaoqing.utils.OkHttpUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} that injects the members of {@code EmotionDialog}.
 */
public final class EmotionDialog$$InjectAdapter extends Binding<EmotionDialog> implements MembersInjector<EmotionDialog> {
  private Binding<EmotionsStorage> collectStorage;
  private Binding<OkHttpUtil> httpUtil;
  private Binding<BaseDialog> supertype;

  public EmotionDialog$$InjectAdapter() {
    // A null provide key makes this a members-only binding: it can inject into an existing
    // EmotionDialog but cannot construct one.
    super(null, "members/com.kk.biaoqing.ui.base.dialog.EmotionDialog", false, EmotionDialog.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // The key must match the @Named("collect") qualifier on the field exactly, or linking fails.
    collectStorage = (Binding<EmotionsStorage>) linker.requestBinding("@javax.inject.Named(value=collect)/com.kk.biaoqing.storage.EmotionsStorage", EmotionDialog.class, getClass().getClassLoader());
    httpUtil = (Binding<OkHttpUtil>) linker.requestBinding("com.kk.biaoqing.utils.OkHttpUtil", EmotionDialog.class, getClass().getClassLoader());
    // The trailing flags let the BaseDialog lookup succeed even though BaseDialog declares no
    // @Inject members.
    supertype = (Binding<BaseDialog>) linker.requestBinding("members/com.kk.biaoqing.ui.base.dialog.BaseDialog", EmotionDialog.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally gather dependencies for this binding.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are members-injection dependencies, which the graph resolves before injectMembers
    // runs.
    injectMembersBindings.add(collectStorage);
    injectMembersBindings.add(httpUtil);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects the {@code @Inject} annotated fields of the given instance.
   */
  @Override
  public void injectMembers(EmotionDialog object) {
    object.collectStorage = collectStorage.get();
    object.httpUtil = httpUtil.get();
    // This class's own fields are set first, then supertype members.
    supertype.injectMembers(object);
  }

}
