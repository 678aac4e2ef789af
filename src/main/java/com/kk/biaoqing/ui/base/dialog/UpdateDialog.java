/*
 * Update prompt showing a size line and a content text, with an update button and a close icon.
 * Callers fill the texts with setSizeText and setContentText and register the update action with
 * setUpdateListener. onClick then calls that listener for the update button and closes the dialog
 * for the close icon.
 */
package com.kk.biaoqing.ui.base.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.kk.biaoqing.R;

/**
 * 程序更新
 */
public class UpdateDialog extends BaseDialog implements View.OnClickListener {
    public TextView sizeView;
    public TextView contentView;
    public Button updateButton;
    public ImageView closeButton;
    public Context context;

    private DialogInterface.OnClickListener updateListener = null;

    public UpdateDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.ap_base_update_dlg);

        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        sizeView = findViewById(R.id.tvSize);
        contentView = findViewById(R.id.tvContent);
        updateButton = findViewById(R.id.btUpdate);
        closeButton = findViewById(R.id.ivClose);
        updateButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    public void setUpdateListener(DialogInterface.OnClickListener updateListener) {
        this.updateListener = updateListener;
    }

    public void setContentText(String content) {
        contentView.setText(content);
    }

    public void setSizeText(String size) {
        sizeView.setText(size);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                this.dismiss();
                break;
            case R.id.btUpdate:
                if (updateListener != null) {
                    // The listener gets this dialog and the button's view id as its which value.
                    updateListener.onClick(this, R.id.btUpdate);
                }
                break;
            default:
                break;
        }
        // When the inherited dismissable flag is true, the update button also closes the dialog,
        // after its listener runs; on the close path dismiss has already run.
        if (dismissable)
            dismiss();
    }
}
