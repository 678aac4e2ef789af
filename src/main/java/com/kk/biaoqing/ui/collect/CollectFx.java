/*
 * Abstract base for the collection tabs that wires dependencies, the event bus and the list view.
 * onCreate injects fields from the host MainActivity's object graph, building the graph first if
 * it is absent. Once views are bound, initViews registers an inner bus handler and calls
 * tryLazyLoad; onDestroy unregisters it. Bus WeChatEvents reach subclasses through
 * handleWeChatEvent.
 */
package com.kk.biaoqing.ui.collect;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.kk.biaoqing.R;
import com.kk.biaoqing.base.UmengHelper;
import com.kk.biaoqing.otto.EventBusProvider;
import com.kk.biaoqing.otto.WeChatEvent;
import com.kk.biaoqing.storage.EmotionsStorage;
import com.kk.biaoqing.ui.base.BaseLazyLoadFragment;
import com.kk.biaoqing.ui.wechat.MainActivity;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;
import javax.inject.Named;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment
public abstract class CollectFx extends BaseLazyLoadFragment {

    @Inject
    @Named("collect")
    public EmotionsStorage collectStorage;

    @Inject
    UmengHelper umengHelper;

    @ViewById(R.id.listView)
    RecyclerView listView;

    private EventHandler eventHandler = new EventHandler();

    private void injectDependencies(Object target) {
        // The cast requires the host activity to be MainActivity.
        MainActivity activity = (MainActivity) getActivity();
        if (activity.getObjectGraph() == null) {
            activity.injectDependencies();
        }
        activity.getObjectGraph().inject(target);
    }

    public abstract void handleWeChatEvent(WeChatEvent event);

    /**
     * The bus is registered with this handler object rather than the fragment, so only
     * onWeChatEvent receives events.
     */
    public class EventHandler {

        @Subscribe
        public void onWeChatEvent(WeChatEvent event) {
            handleWeChatEvent(event);
        }
    }

    @UiThread
    public void showToast(String msg) {
        // Toasts are skipped once the fragment is detached, when getActivity may return null.
        if (isAdded()) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_collect, null);
    }

    protected abstract void tryLazyLoad();

    @AfterViews
    void initViews() {
        // Registration happens with each view binding, before tryLazyLoad, so events can arrive as
        // soon as loading starts.
        EventBusProvider.getBus().register(eventHandler);
        tryLazyLoad();
    }

    @UiThread
    public abstract void refreshList();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectDependencies(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A failing unregister is only logged, so onDestroy always completes.
        try {
            EventBusProvider.getBus().unregister(eventHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
