/*
 * RecyclerView adapter that shows a list of Emotion entries. Each entry appears in a
 * WeChatRecyclerItem created on demand and rebound when rows are recycled; setEmotions replaces
 * the whole list.
 */
package com.kk.biaoqing.ui.plaza;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.kk.biaoqing.storage.beans.Emotion;

import java.util.ArrayList;

public class WeChatRecyclerAdapter extends RecyclerView.Adapter<WeChatRecyclerAdapter.ViewHolder> {

    private ArrayList<Emotion> emotions = new ArrayList<>();
    private Context context;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View v) {
            super(v);
        }
    }

    public WeChatRecyclerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public WeChatRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WeChatRecyclerItem item = WeChatRecyclerItem_.create(context);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Emotion emotion = emotions.get(position);
        // A null entry leaves the recycled view showing whatever it was last bound to.
        if (emotion != null) {
            ((WeChatRecyclerItem) holder.itemView).bindEmotion(emotion);
        }
    }

    public void setEmotions(ArrayList<Emotion> emotions) {
        // Stores the caller's list reference; the caller must notify the adapter for the
        // RecyclerView to redraw.
        this.emotions = emotions;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // A null list counts as empty, so the RecyclerView shows zero rows.
        if (emotions != null && emotions.size() > 0) {
            count += emotions.size();
        }
        return count;
    }
}
