/*
 * Shows a centred, undimmed progress dialog whose layout holds a container and an optional text
 * line. The constructor inflates the layout and fixes the window position. setLoadingText and
 * setBackgroundEnabled change state that show() reads, so they take effect at the next show()
 * call. disableFocus changes the window flags so that touches outside the dialog reach the windows
 * behind it.
 */
package com.kk.biaoqing.ui.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kk.biaoqing.R;

public class LoadingDialog extends Dialog
{
    private Context context = null;

    private LayoutInflater inflater = null;

    private LinearLayout container;// 加载动画容器
    private TextView loadingText;
    private WindowManager.LayoutParams windowParams;
    public boolean backgroundEnabled = true;

    public LoadingDialog(Context context)
    {
        super(context, R.style.LoadingDialog);
        this.context = context;

        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View containerView = inflater.inflate(R.layout.ap_base_progress_loading, null);
        loadingText = containerView.findViewById(R.id.tvLoading);
        container = containerView.findViewById(R.id.progress_container);

        this.setContentView(containerView);
        windowParams = getWindow().getAttributes();
        // 设置显示在中间
        windowParams.gravity = Gravity.CENTER;
        // A zero dim amount keeps the content behind fully visible, even if the dim flag stays
        // set.
        windowParams.dimAmount = 0.0f;
        windowParams.alpha = 1f;
        this.setCanceledOnTouchOutside(false);// 禁止点击屏幕使对话框消失
        getWindow().setAttributes(windowParams);
    }

    /**
     * 窗口外的触摸事件交给下层窗口处理，并取消背景变暗
     */
    public void disableFocus()
    {
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void setLoadingText(String loadingText)
    {
        this.loadingText.setText(loadingText);
    }

    public void setBackgroundEnabled(boolean backgroundEnabled)
    {
        this.backgroundEnabled = backgroundEnabled;
    }

    @Override
    public void show()
    {
        try
        {
            // The text view is hidden when its text is empty, so calling setLoadingText with an
            // empty string before show() gives a dialog without the text line.
            if (TextUtils.isEmpty(this.loadingText.getText()))
            {
                this.loadingText.setVisibility(View.GONE);
            }
            else
            {
                this.loadingText.setVisibility(View.VISIBLE);
            }
            // The background is only ever set, never cleared, so turning backgroundEnabled off
            // after a show that applied it leaves the background in place.
            if (backgroundEnabled)
                container.setBackgroundResource(R.drawable.ap_base_loading_bg);

            super.show();
        }
        catch (Exception e)
        {
            // Any exception raised while showing is printed and swallowed, so the caller cannot
            // tell whether the dialog appeared.
            e.printStackTrace();
        }
    }

}
