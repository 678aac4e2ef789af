/*
 * Adapts a list of Emotion items into grid cells for one collection tab, and its click handling
 * depends on the tab type set by the owning fragment. convert binds each recycled cell: title,
 * check mark and thumbnail, plus a click listener that either toggles selection in edit mode or
 * opens a detail dialog or activity. Selection lives in an internal list that the fragment reads
 * through hasSelection and getSelectedEmotions, and that setEditMode empties. Both setType and
 * setUmengHelper must be called before items are clicked.
 */
package com.kk.biaoqing.ui.collect;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.kk.biaoqing.R;
import com.kk.biaoqing.base.UmengHelper;
import com.kk.biaoqing.storage.beans.Emotion;
import com.kk.biaoqing.ui.base.dialog.EmotionDialog;
import com.kk.biaoqing.ui.detail.WeChatDetailActivity_;
import com.kk.biaoqing.utils.FrescoUtil;

import java.util.ArrayList;
import java.util.List;

public class CollectAdapter extends BaseQuickAdapter<Emotion, BaseViewHolder> {

    private boolean editMode;
    /**
     * Items picked in edit mode. Membership uses equals through indexOf and remove, and an item is
     * added only when absent, so the list holds no duplicates.
     */
    private List<Emotion> selectedEmotions = new ArrayList<>();

    private UmengHelper umengHelper;
    /**
     * Tab kind from the owning fragment, 1 to 4, which picks the click branch in convert. Any
     * other value, including the default 0, makes a click do nothing.
     */
    private int type;

    public CollectAdapter() {
        super(R.layout.item_collect);
    }

    /**
     * Returns the item's new state (true when now selected), which the caller writes straight into
     * the check mark.
     */
    private boolean toggleSelection(Emotion emotion) {
        if (isSelected(emotion)) {
            selectedEmotions.remove(emotion);
            return false;
        } else {
            selectedEmotions.add(emotion);
            return true;
        }
    }

    private boolean isSelected(Emotion emotion) {
        return selectedEmotions.indexOf(emotion) != -1;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, Emotion item) {
        // Views are recycled, so the title is hidden first; otherwise a cell reused from an item
        // with a title would keep showing it for an item without one.
        helper.setGone(R.id.tvTitle, false);

        // The check mark is shown only in edit mode. Its selected state is re-read from the
        // selection list on every bind, so scrolled or recycled cells stay in step with it.
        helper.setGone(R.id.ivCheck, editMode);
        helper.getView(R.id.ivCheck).setSelected(isSelected(item));

        SimpleDraweeView ivContent = helper.getView(R.id.ivContent);
        if (!TextUtils.isEmpty(item.Title)) {
            helper.setText(R.id.tvTitle, item.Title)
                    .setVisible(R.id.tvTitle, true);
        }

        if (!TextUtils.isEmpty(item.Thumb)) {
            FrescoUtil.loadImage(ivContent, item.Thumb.startsWith("http") ? item.Thumb : "file://" + item.Thumb);
        }

        // A fresh listener is set on each bind, replacing the one from the cell's previous item,
        // so the captured item and helper always match the shown row.
        helper.getConvertView().setOnClickListener(view -> {
            EmotionDialog dialog = null;
            switch (type) {
                // Type 1 has no edit-mode branch: a click always opens the dialog over the whole
                // list, positioned on the clicked item by showEmotion below.
                case 1:
                    dialog = EmotionDialog.create(mContext).setData(getData(), 0, false, false).setPrefix("file://");
                    break;
                case 2:
                    if (editMode) {
                        helper.getView(R.id.ivCheck).setSelected(toggleSelection(item));
                    } else {
                        dialog = EmotionDialog.create(mContext).setData(getData(), 0, false, false).setPrefix("file://")
                                .setOnEmotionDialogListener((removed, dialogItem, position) -> {
                                    // After an un-collect, an empty list closes it and a
                                    // single item turns looping off.
                                    if (removed) {
                                        int size = dialogItem.adapter.getData().size();
                                        if (size == 0) {
                                            dialogItem.dismissDialog();
                                        } else {
                                            if (size == 1) {
                                                dialogItem.banner.getLoopPager().scrollToPosition(0);
                                                dialogItem.setInfinite(false);
                                            }
                                            dialogItem.refresh();
                                            dialogItem.setHint(true);
                                        }
                                    }
                                });
                    }
                    break;
                case 3:
                    if (editMode) {
                        helper.getView(R.id.ivCheck).setSelected(toggleSelection(item));
                    } else {
                        // umengHelper is used without a null check, so setUmengHelper must have
                        // run before a type 3 or 4 click outside edit mode.
                        umengHelper.onEvent(mContext, 0, "bqgc_emoji_package_click");
                        WeChatDetailActivity_.intent(mContext)
                                .setId(item.Id)
                                .setTitle(item.Title)
                                .setImgUrl(item.Thumb)
                                .setCount(item.Count)
                                .setSource(0)
                                .start();
                    }
                    break;
                case 4:
                    if (editMode) {
                        helper.getView(R.id.ivCheck).setSelected(toggleSelection(item));
                    } else {
                        umengHelper.onEvent(mContext, 0, "bqgc_emoji_package_click");
                        dialog = EmotionDialog.create(mContext).setData(getData(), 0, false, false).setPrefix("file://");
                    }
                    break;
            }

            // Type 3 and all edit-mode clicks leave dialog null, so nothing is shown here.
            if (dialog != null) {
                dialog.showEmotion(item);
            }
        });
    }

    public void setUmengHelper(UmengHelper umengHelper) {
        this.umengHelper = umengHelper;
    }

    /**
     * Selection is cleared whether edit mode is entered or left. isRefresh false lets a caller
     * that is about to replace the data skip a redundant redraw.
     */
    public void setEditMode(boolean editMode, boolean isRefresh) {
        this.editMode = editMode;
        selectedEmotions.clear();
        if (isRefresh) {
            notifyDataSetChanged();
        }
    }

    public boolean hasSelection() {
        return !selectedEmotions.isEmpty();
    }

    /**
     * Returns the live list, not a copy, so a later toggle or setEditMode call changes what the
     * caller holds.
     */
    public List<Emotion> getSelectedEmotions() {
        return selectedEmotions;
    }
}
