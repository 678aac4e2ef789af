/*
 * Bottom sheet dialog spanning the display width, with share and save rows whose views are public
 * so the caller can attach their click handlers. The show flag passed to the constructor only
 * decides whether packsButton is made visible. The framework's outside-touch cancel is turned off;
 * instead, dispatchTouchEvent dismisses the dialog when a touch is lifted outside its decor view.
 */
package com.kk.biaoqing.ui.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kk.biaoqing.R;

/**
 * 发送页面：分享到微信、QQ或保存
 */
public class SendDialog extends Dialog {
    private LayoutInflater inflater = null;
    private Activity activity;
    private WindowManager.LayoutParams windowParams;
    public LinearLayout shareWechatLayout;
    public LinearLayout shareQQLayout;
    public LinearLayout saveLayout;
    public TextView packsButton;

    public SendDialog(Context context, boolean show) {
        super(context, R.style.ShareDialog);
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        this.activity = (Activity) context;

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View containerView = inflater.inflate(R.layout.ap_send_dialog_view, null);
        this.setContentView(containerView);

        Display display = activity.getWindowManager().getDefaultDisplay();
        windowParams = getWindow().getAttributes();
        // 设置显示在底部
        windowParams.gravity = Gravity.BOTTOM;
        windowParams.width = display.getWidth();
        windowParams.alpha = 1f;
        this.setCanceledOnTouchOutside(false);// 禁止点击屏幕使对话框消失
        getWindow().setAttributes(windowParams);

        initViews(containerView, show);
    }

    public void initViews(View v, boolean show) {
        shareWechatLayout = v.findViewById(R.id.llShareWechat);
        shareQQLayout = v.findViewById(R.id.llShareQQ);
        saveLayout = v.findViewById(R.id.llSave);
        packsButton = v.findViewById(R.id.btnPacks);

        if (show) {
            packsButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getX();
            float y = event.getY();
            int left = getWindow().getDecorView().getLeft();
            int right = getWindow().getDecorView().getRight();
            int top = getWindow().getDecorView().getTop();
            int bottom = getWindow().getDecorView().getBottom();

            // 抬起点在窗口外时关闭对话框
            if (x < right && x > left && y > top && y < bottom)
                ;
            else
                this.dismiss();
        }
        return super.dispatchTouchEvent(event);
    }
}
