/*
 * A modal first-run dialog asking the user to accept the privacy policy. onCreateDialog builds a
 * centred, dimmed dialog that neither back nor outside taps can cancel. It makes the policy title
 * in the text a blue link that opens an in-app browser, and routes the close and agree buttons
 * through onClick to the listener the host set.
 */
package com.kk.biaoqing.ui.splash;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.kk.biaoqing.R;
import com.kk.biaoqing.ui.web.WebBrowserActivity_;

public class FirstDialog extends DialogFragment implements View.OnClickListener {

    /**
     * May be null; taps are then ignored, so the host must set it before the user can act.
     */
    OnDialogClickListener listener;

    public void setListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: the agree and close buttons map to their callbacks, and any other
        // id is ignored.
        if (listener != null) {
            switch (v.getId()) {
                case R.id.tvAgree:
                    listener.onAgree();
                    break;
                case R.id.tvClose:
                    listener.onClose();
                    break;
                default:
                    break;
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_first, null);
        final Dialog dialog = new Dialog(getActivity(), R.style.BaseDialogStyle);
        // Both flags are off, so the dialog ends only through the agree or close button, which
        // forces a decision.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogView);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            // A transparent window background lets the layout's own shape show, and dimAmount 0.5
            // darkens the screen behind at half strength.
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.alpha = 1.0f;
            lp.dimAmount = 0.5f;
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        TextView tvContent = dialogView.findViewById(R.id.tvContent);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        spanBuilder.append("请你务必审慎阅读、充分理解《隐私政策》各项条款，我们希望通过该规则向用户清晰地介绍我们对用户个人信息的处理方式，因此我们建议你完整的阅读了解详细信息，如你同意，请点击“同意”并接受我们的服务。\n");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebBrowserActivity_.intent(getActivity()).url("http://www.privacy.example/policy.html").start();
            }
        };
        // Indices 13 to 19, end exclusive, cover the six characters 《隐私政策》: 请 sits at 0 and 解 at
        // 12, so 《 is at 13 and 》 at 18. Editing the text before the title shifts these bounds.
        spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#4dB3F6")), 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(clickableSpan, 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan, and
        // the link would do nothing.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(spanBuilder);
        dialogView.findViewById(R.id.tvClose).setOnClickListener(this);
        dialogView.findViewById(R.id.tvAgree).setOnClickListener(this);
        return dialog;
    }

    /**
     * Package-private callbacks for the two buttons; the host owns dismissing the dialog.
     */
    interface OnDialogClickListener {
        void onClose();

        void onAgree();
    }

}
