/*
 * Adapter for the emotion grid. Each row is a WeChatRecyclerItem bound to one Emotion by its
 * position in the list passed to setEmotions.
 */
package com.kk.biaoqing.ui.wechat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.kk.biaoqing.storage.beans.Emotion;

import java.util.ArrayList;

public class WeChatRecyclerAdapter extends RecyclerView.Adapter{

    private Context context;
    private WeChatListFragment fragment;

    /**
     * setEmotions replaces this with the caller's own list, so later changes to that list appear
     * after a notify call.
     */
    private ArrayList<Emotion> emotions = new ArrayList<>();

    public WeChatRecyclerAdapter(Context context, WeChatListFragment fragment){
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // A null or empty list gives zero items.
        if (emotions != null && emotions.size() > 0){
            count += emotions.size();
        }
        return count;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createHolder, so this cast always holds.
        bindEmotion((ViewHolder)holder, position);
    }

    public void bindEmotion(ViewHolder holder, final int pos) {
        final Emotion emotion = emotions.get(pos);
        if (emotion != null) {
            ((WeChatRecyclerItem) holder.itemView).bind(emotion);
        }
    }

    public void setEmotions(ArrayList<Emotion> emotions){
        this.emotions = emotions;
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType){
        // The view type is ignored; every row is a fresh WeChatRecyclerItem_ built with this
        // adapter's context.
        return new ViewHolder(WeChatRecyclerItem_.create(this.context));
    }

}
