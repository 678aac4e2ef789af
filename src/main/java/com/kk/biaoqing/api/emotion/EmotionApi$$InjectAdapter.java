/*
 * Dagger 1 binding that creates and injects EmotionApi. attach resolves the MarketConvert binding
 * and the members binding of BaseApi. get constructs an EmotionApi and hands it to injectMembers,
 * which fills converter and then lets the BaseApi binding inject the inherited fields. The linker
 * must call attach before get or injectMembers, because both binding fields start out null.
 */
package com.kk.biaoqing.api.emotion;

import com.kk.biaoqing.api.BaseApi;
import com.kk.biaoqing.api.MarketConvert;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A dagger Binding for {@link com.kk.biaoqing.api.emotion.EmotionApi}
 */
public final class EmotionApi$$InjectAdapter extends Binding<EmotionApi> implements Provider<EmotionApi>,
        MembersInjector<EmotionApi>
{
    private Binding<MarketConvert> converter;
    private Binding<BaseApi> supertype;

    public EmotionApi$$InjectAdapter()
    {
        // The true flag marks the binding as a singleton, matching the @Singleton on EmotionApi,
        // so the graph hands out one shared instance.
        super("com.kk.biaoqing.api.emotion.EmotionApi", "members/com.kk.biaoqing.api.emotion.EmotionApi", true,
                EmotionApi.class);
    }

    @Override
    public void attach(Linker linker)
    {
        converter = (Binding<MarketConvert>) linker.requestBinding(
                "com.kk.biaoqing.api.MarketConvert", EmotionApi.class, getClass().getClassLoader());
        supertype = (Binding<BaseApi>) linker
                .requestBinding("members/com.kk.biaoqing.api.BaseApi", EmotionApi.class, getClass().getClassLoader(), false,
                        true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        injectMembersBindings.add(converter);
        injectMembersBindings.add(supertype);
    }

    @Override
    public EmotionApi get()
    {
        EmotionApi result = new EmotionApi();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(EmotionApi object)
    {
        object.converter = converter.get();
        supertype.injectMembers(object);
    }
}
