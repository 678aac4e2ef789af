/*
 * Feeds a list of Emotion pictures into a grid. Each cell shows one picture that Fresco loads from
 * its Url, plus a check mark whose visibility follows a per-position selection flag. The list
 * object is shared with the owning fragment, which appends to it and then calls
 * notifyDataSetChanged. Cells are built with the fragment's injected inflater.
 */
package com.kk.biaoqing.ui.wechat;

import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.kk.biaoqing.R;
import com.kk.biaoqing.storage.beans.Emotion;

import java.util.ArrayList;

class PictureAdapter extends BaseAdapter {
    final WeChatDetailFragment fragment;
    private SparseBooleanArray selection = new SparseBooleanArray();
    private ArrayList<Emotion> items;


    /**
     * Only the position equal to checked is flagged. Flags are recorded only for positions present
     * at this moment, so any position added later reads as false from the SparseBooleanArray.
     */
    PictureAdapter(WeChatDetailFragment fragment, ArrayList<Emotion> items, int checked) {
        this.fragment = fragment;
        this.items = items;
        for (int i = 0; i < items.size(); i++) {
            selection.put(i, i == checked);
        }
    }

    public Emotion getPicture(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getPicture(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        PictureViewHolder holder;
        if (convertView == null) {
            // Passing no parent means the layout root's own layout parameters are not applied when
            // it is inflated.
            convertView = fragment.inflater.inflate(R.layout.picture_item
                    , null);
            holder = new PictureViewHolder();
            holder.image = convertView.findViewById(R.id.image);
            holder.checkMark = convertView.findViewById(R.id.checkimage);
            convertView.setTag(holder);
        } else {
            holder = (PictureViewHolder) convertView.getTag();
        }
        // A recycled cell may still show an earlier check mark, so the mark follows the selection.
        holder.checkMark.setVisibility(selection.get(position) ? View.VISIBLE : View.GONE);
        // Each call builds a fresh request from the picture's Url. Passing the old controller lets
        // Fresco reuse it on recycled cells. Taps retry a failed load, and animated images play
        // automatically.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(getPicture(position).Url))
                .build();
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request).setOldController(holder.image.getController())
                .setTapToRetryEnabled(true)
                .setAutoPlayAnimations(true);
        holder.image.setController(controllerBuilder.build());
        return convertView;    }
}
