/*
 * Collects feedback text and an optional email, checks them, and sends them through EmotionApi off
 * the main thread while a loading dialog is shown. The generated FeedBackActivity_ subclass sets
 * app, binds the three views, calls initViews and runs the annotated methods on their threads.
 * onCreate must build the graph and the dialog before initViews attaches the click handler,
 * because that handler relies on emotionApi and loadingDialog. A send ends in onFeedbackResult,
 * which closes the screen when the response code is 0 and otherwise leaves it open with a failure
 * toast.
 */
package com.kk.biaoqing.ui.feedback;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.kk.biaoqing.MyApplication;
import com.kk.biaoqing.R;
import com.kk.biaoqing.api.emotion.EmotionApi;
import com.kk.biaoqing.storage.beans.BaseNullData;
import com.kk.biaoqing.ui.base.BaseActionBarActivity;
import com.kk.biaoqing.ui.base.dialog.LoadingDialog;

import dagger.ObjectGraph;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.ap_feedback_activity)
public class FeedBackActivity extends BaseActionBarActivity {

    @App
    MyApplication app;

    @Inject
    EmotionApi emotionApi;

    String emailPattern = "[\\w!#$%&'*+/=?^_`{|}~-]+(?:\\.[\\w!#$%&'*+/=?^_`{|}~-]+)*@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?";

    @ViewById
    EditText contentEdit;

    @ViewById
    EditText emailEdit;

    @ViewById
    TextView sendView;

    /**
     * Created in onCreate and shown by the send click; it is dismissed both by onFeedbackResult
     * and by the exception path in sendFeedback.
     */
    public LoadingDialog loadingDialog;

    private FeedBackTitleView titleView;

    private ObjectGraph objectGraph;

    @UiThread
    void onFeedbackResult(BaseNullData result) {

        loadingDialog.dismiss();
        // A code of 0 counts as success and closes the screen with the finish transition; any
        // other code keeps the typed input on screen so the user can try again.
        if (result.Code == 0) {
            showToast(getString(R.string.ap_base_feedback_success));
            finish();
            overridePendingTransition(R.anim.ap_base_finish_in, R.anim.ap_base_finish_out);
        } else {
            showToast(getString(R.string.ap_base_feedback_failed));
        }

    }


    @Background
    void sendFeedback(String content, String email) {

        // An exception from the request is caught here, so the dialog is closed and a failure
        // toast is shown in place of onFeedbackResult.
        try {
            BaseNullData result = emotionApi.sendFeedback(content, email);
            onFeedbackResult(result);
        } catch (Exception e) {
            e.printStackTrace();
            loadingDialog.dismiss();
            showToast(getString(R.string.ap_base_feedback_failed));
        }

    }

    @UiThread
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }


    @Override
    public View createActionBarView() {
        // create inflates the title layout and wires its back button at once, so the returned view
        // is ready to be placed in the action bar.
        titleView = FeedBackTitleView_.create(this);
        return titleView;
    }

    @UiThread
    public void hideSoftKeyboard() {

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // If the service is unavailable, nothing is hidden.
        if (imm != null) {
            imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
        }
    }

    void injectDependencies() {

        // Extends the application graph with a module that supplies this activity, and then inject
        // fills emotionApi. app must already be set, which FeedBackActivity_ does in init_ before
        // calling onCreate.
        objectGraph = app.getObjectGraph().plus(new FeedBackActivityModule(this));
        objectGraph.inject(this);
    }


    @AfterViews
    void initViews() {
        InputMethodManager inputManager =
                (InputMethodManager) contentEdit.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(contentEdit, 0);
        // The checks run in order and only the first failure shows a toast. They reject empty
        // content, then fewer than 5 characters before or after trimming ("  abc  " has length 7
        // but trims to 3, so it is rejected), then a non-empty email that fails emailPattern. An
        // empty email is allowed.
        sendView.setOnClickListener((v) -> {
                    String content = contentEdit.getText().toString();
                    String email = emailEdit.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        showToast(getString(R.string.ap_base_feedback_input_content));
                    } else if (content.length() < 5 || content.trim().length() < 5) {
                        showToast("至少要输入5个字才能反馈");
                    } else if (!TextUtils.isEmpty(email) && !email.trim().matches(emailPattern)) {
                        showToast(getString(R.string.ap_base_feedback_input_email));
                    } else {

                        // The dialog is shown on the main thread before the background send
                        // starts, so it is already visible when the result arrives to dismiss it.
                        loadingDialog.show();
                        sendFeedback(content, email);

                    }
                }

        );

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and before the subclass binds the views, so emotionApi and
        // loadingDialog exist by the time initViews runs.
        injectDependencies();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingText(getString(R.string.ap_base_feedback_dialog_text));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the keyboard that initViews opened, as the screen is destroyed.
        hideSoftKeyboard();
    }
}
