/*
 * Confirmation dialog with a title, a content text and cancel and confirm buttons. Callers chain
 * the setters after create(). Cancel always dismisses. Confirm only calls the listener that was
 * given, so the caller decides whether to close the dialog.
 */
package com.kk.biaoqing.ui.base.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.kk.biaoqing.R;

public class DeleteDialog extends BaseDialog {

    private TextView titleView;

    public DeleteDialog(Context context) {
        super(context);
        // The layout must be set before initViews, because findViewById has nothing to search
        // until then.
        setContentView(R.layout.ap_dialog_delete);
        initViews();
    }

    public static DeleteDialog create(Context context) {
        return new DeleteDialog(context);
    }

    private void initViews() {
        titleView = findViewById(R.id.delete_title);

        findViewById(R.id.delete_cancel).setOnClickListener(view -> dismiss());
    }

    public DeleteDialog setOnConfirmListener(DialogInterface.OnClickListener listener) {
        // The listener gets this dialog and the confirm view's id as the "which" argument. Nothing
        // is dismissed here, and until this setter is called the confirm button has no listener.
        findViewById(R.id.delete_confirm).setOnClickListener(view -> listener.onClick(this, view.getId()));
        return this;
    }

    public DeleteDialog setContent(String content) {
        // The content view is looked up on each call rather than cached, unlike titleView.
        TextView textView = findViewById(R.id.delete_content);
        textView.setText(content);
        return this;
    }

    public DeleteDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public DeleteDialog setTitleVisible(boolean visible) {
        // GONE removes the title from the layout, so the content moves up rather than leaving an
        // empty gap.
        titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
