/*
 * Confirm-style dialog with an optional title, content, OK button and cancel button. Each text
 * setter makes its view visible, so any part left unset keeps the visibility the layout gives it.
 * Clicks on the OK and cancel buttons go through onClick to the listeners stored by
 * setOkClickListener and setCancelClickListener. The inherited dismissable flag then decides
 * whether the dialog closes.
 */
package com.kk.biaoqing.ui.base.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kk.biaoqing.R;

public class PopDialog extends BaseDialog implements View.OnClickListener {
    public TextView titleView;
    // 简介
    public TextView contentView;
    // 确认按钮
    public TextView okButton;
    // 取消按钮
    public TextView cancelButton;
    // 按钮容器
    public LinearLayout buttonLayout;
    // 线
    public View lineView;
    public Context context;

    private DialogInterface.OnClickListener okClickListener = null;
    private DialogInterface.OnClickListener cancelClickListener = null;

    public PopDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.ap_base_pop_dlg);

        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        titleView = findViewById(R.id.tvTitle);
        contentView = findViewById(R.id.tvContent);
        okButton = findViewById(R.id.btnOK);
        cancelButton = findViewById(R.id.btnCancel);
        // The dialog itself is the click listener for both buttons, and onClick tells them apart
        // by view id.
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        buttonLayout = findViewById(R.id.llBtn);
        lineView = findViewById(R.id.lineView);
    }

    public void setCancelClickListener(DialogInterface.OnClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    public void setContentText(CharSequence content) {
        contentView.setVisibility(View.VISIBLE);
        contentView.setText(content);
    }

    /**
     * Shows only the cancel button; buttonLayout and lineView are revealed by setOkText alone.
     */
    public void setCancelText(String cancelText) {
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText(cancelText);
    }

    public void setOkClickListener(DialogInterface.OnClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }

    public void setTitleText(CharSequence title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    public void setOkText(String okText) {
        buttonLayout.setVisibility(View.VISIBLE);
        lineView.setVisibility(View.VISIBLE);
        okButton.setVisibility(View.VISIBLE);
        okButton.setText(okText);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                this.dismiss();
                break;
            case R.id.btnOK:
                if (okClickListener != null) {
                    // The listener receives this dialog and the button's view id as its which
                    // argument, not a DialogInterface.BUTTON_ constant.
                    okClickListener.onClick(this, R.id.btnOK);
                }
                break;
            case R.id.btnCancel:
                if (cancelClickListener != null) {
                    cancelClickListener.onClick(this, R.id.btnCancel);
                }
                break;
            default:
                break;
        }
        // Runs after any listener, for every click that reaches onClick. When dismissable is true
        // the dialog closes even if the listener does nothing else; when it is false, closing is
        // left to the listener.
        if (dismissable)
            dismiss();
    }
}
