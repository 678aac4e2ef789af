/*
 * Binds a list of plain strings to base_tag_item rows, putting each string into the base_tag_text
 * view, while BaseQuickAdapter manages the list and view holders.
 */
package com.kk.biaoqing.ui;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kk.biaoqing.R;

import java.util.List;

/**
 * Keyword chips (hot words, search history).
 */
public class TagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TagAdapter(List<String> data) {
        super(R.layout.base_tag_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.base_tag_text, item);
    }
}
