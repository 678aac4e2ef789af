/*
 * RecyclerView adapter that shows a list of DiyTemplate, one DiyEmojiRecyclerItem per entry. Each
 * item is made through DiyEmojiRecyclerItem_.create and bound with its template and the name given
 * at construction. setTemplates swaps in the caller's list without notifying, so the caller must
 * call notifyDataSetChanged afterwards.
 */
package com.kk.biaoqing.ui.diy;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.kk.biaoqing.storage.beans.DiyTemplate;

import java.util.ArrayList;

public class DiyEmojiRecyclerAdapter extends RecyclerView.Adapter<DiyEmojiRecyclerAdapter.ViewHolder> {
    /**
     * Starts empty, so the count is 0 until setTemplates is called.
     */
    private ArrayList<DiyTemplate> templates = new ArrayList<>();
    private Context context;
    private String name;

    public DiyEmojiRecyclerAdapter(Context context, String name){
        this.context = context;
        this.name = name;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 items.
        int itemNum = 0;
        if (templates != null && templates.size() > 0) {
            itemNum += templates.size();
        }
        return itemNum;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        DiyEmojiRecyclerItem view = DiyEmojiRecyclerItem_.create(context);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DiyTemplate diyTemplate = templates.get(position);
        // A null entry leaves the view as it was last bound.
        if (diyTemplate != null) {
            DiyEmojiRecyclerItem itemView = (DiyEmojiRecyclerItem) holder.itemView;
            itemView.bind(diyTemplate,name);
        }
    }

    public void setTemplates(ArrayList<DiyTemplate> templates) {
        // Keeps the reference, so later changes to the caller's list show up after the next
        // notify.
        this.templates = templates;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }
}
