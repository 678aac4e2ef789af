/*
 * Shows one collection tab: it loads emotions of its type from collectStorage into a three-column
 * grid and drives the parent WeChatCollectFragment's shared delete and label buttons. tryLazyLoad
 * builds the adapter and loads; refreshList reloads, resets edit mode and, when this page is
 * visible, calls onVisible. onVisible rewires the parent's buttons for this tab's type. Type 1
 * offers a clear-all, and types 2 to 4 offer an edit/done toggle with delete-selected.
 */
package com.kk.biaoqing.ui.collect;

import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.kk.biaoqing.otto.WeChatEvent;
import com.kk.biaoqing.ui.base.dialog.DeleteDialog;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;

@EFragment
public class CollectFragment extends CollectFx {

    @FragmentArg
    int type;

    private CollectAdapter adapter;
    /**
     * Current text of the parent's label button: "编辑" when not editing and "完成" while editing. The
     * visibility of the delete button is derived from it.
     */
    private String editLabel;

    /**
     * Type 1 has no case because its tab never enters edit mode. The reload afterwards also clears
     * the selection through setEditMode.
     */
    private void removeSelected() {
        switch (type) {
            case 2:
                collectStorage.removeDownloadedEmotions(adapter.getSelectedEmotions());
                break;
            case 3:
                collectStorage.removeCollectEmotions(adapter.getSelectedEmotions());
                break;
            case 4:
                collectStorage.removePathEmotions(adapter.getSelectedEmotions());
                break;
        }
        refreshList();
    }

    @Override
    public void handleWeChatEvent(WeChatEvent event) {
        // Only the tab whose type equals the event's shareResult reloads. The other tabs ignore
        // it.
        if (event.shareResult == type) {
            refreshList();
        }
    }

    @Override
    public void lazyLoad() {
        refreshList();
    }

    @Override
    public void onVisible() {
        // All tabs share the parent's two buttons, so each call overwrites the listeners; the tab
        // that last ran onVisible owns them. The cast requires this fragment to be a child of
        // WeChatCollectFragment.
        WeChatCollectFragment parent = (WeChatCollectFragment) getParentFragment();

        // The adapter is null until tryLazyLoad runs, so an early call treats the tab as empty and
        // hides the buttons.
        int dataSize = 0;
        if (adapter != null) {
            dataSize = adapter.getData().size();
        }
        switch (type) {
            case 1:
                parent.deleteView.setVisibility(View.GONE);
                parent.deleteHintView.setText("清空");
                // The clear label is shown only when there is something to clear; the click
                // re-checks the size because the data may change after this call.
                parent.deleteHintView.setVisibility(dataSize > 0 ? View.VISIBLE : View.GONE);
                parent.deleteHintView.setOnClickListener(v -> {
                    if (adapter.getData().size() > 0) {
                        DeleteDialog.create(getContext())
                                .setTitleVisible(false)
                                .setContent("将清空最近发送的表情,确定要清空吗?")
                                .setOnConfirmListener((dialog, which) -> {
                                    dialog.dismiss();
                                    collectStorage.clearLocalEmotions();
                                    refreshList();
                                })
                                .show();
                    }
                });
                break;
            case 2:
            case 3:
            case 4:
                // First visit: editLabel starts null, so it defaults to the not-editing label.
                if (TextUtils.isEmpty(editLabel)) {
                    editLabel = "编辑";
                }
                if (dataSize > 0) {
                    parent.deleteHintView.setVisibility(View.VISIBLE);
                    // The delete button is visible only while editing, i.e. when the label reads
                    // "完成".
                    parent.deleteView.setVisibility(editLabel.equals("编辑") ? View.GONE : View.VISIBLE);
                } else {
                    parent.deleteHintView.setVisibility(View.GONE);
                    parent.deleteView.setVisibility(View.GONE);
                }
                parent.deleteHintView.setOnClickListener(v -> {
                    if (editLabel.equals("编辑")) {
                        // Entering edit mode needs at least one item; on an empty list a toast is
                        // shown and the label is left unchanged.
                        if (adapter.getData().size() > 0) {
                            adapter.setEditMode(true, true);
                            editLabel = "完成";
                            parent.deleteHintView.setText(editLabel);
                            parent.deleteView.setVisibility(View.VISIBLE);
                        } else {
                            showToast("暂无数据可编辑!!!");
                        }

                    } else {
                        parent.deleteView.setVisibility(View.GONE);
                        adapter.setEditMode(false, true);
                        editLabel = "编辑";
                        parent.deleteHintView.setText(editLabel);
                    }
                });
                parent.deleteHintView.setText(editLabel);
                parent.deleteView.setOnClickListener(v -> {
                    // Deleting needs at least one selected item and a confirmation in the dialog;
                    // the removal runs only from the confirm listener.
                    if (adapter.hasSelection()) {
                        DeleteDialog.create(getContext())
                                .setTitleVisible(false)
                                .setContent("是否要对以下选中项取消收藏？")
                                .setOnConfirmListener((dialog, which) -> {
                                    dialog.dismiss();
                                    removeSelected();
                                })
                                .show();
                    } else {
                        showToast("请选择你要删除的项");
                    }
                });
                break;
        }
    }

    @Override
    protected void tryLazyLoad() {
        // Type and umengHelper are set on the adapter before it is attached, since its click
        // listeners read both.
        adapter = new CollectAdapter();
        listView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter.setType(type);
        adapter.setUmengHelper(umengHelper);
        listView.setAdapter(adapter);

        lazyLoad();
    }

    @Override
    public void refreshList() {
        // Edit mode is dropped without a redraw because the data is replaced on the next line.
        adapter.setEditMode(false, false);
        adapter.setNewData(collectStorage.getEmotionsByType(type));
        if (adapter.getData().size() == 0) {
            showEmpty(true);
        } else {
            showContent(true);
        }
        // Reloading leaves edit mode, so the label and, on the page showing, the parent's buttons
        // are reset to match.
        editLabel = "编辑";
        // Only the page the user sees updates the shared parent buttons; a hidden tab would
        // otherwise take them over.
        if (getUserVisibleHint()) {
            onVisible();
        }
    }
}
