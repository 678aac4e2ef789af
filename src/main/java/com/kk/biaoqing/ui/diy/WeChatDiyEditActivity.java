/*
 * Lets the user place several text boxes over a background image, edit their text, colour and
 * weight, and move, scale, rotate or delete them by touch, then captures the result as a bitmap
 * for the next screen. Each box is an AddWordFrame kept with its bounds in frameHolders;
 * selectedIndex points at the active box, while currentFrame and currentMatrix mirror it.
 * AddWordMyOnTouch turns gestures into matrix changes and pushes them through
 * addWordHelper.updateFrameMatrix. A tap on the already selected box enters edit mode, and typed
 * text then flows back into that box through the TextWatcher callbacks. The Otto EventHandler
 * restores hidden boxes after the capture step, and the background image file is deleted when the
 * activity is destroyed.
 */
package com.kk.biaoqing.ui.diy;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.kk.biaoqing.MyApplication;
import com.kk.biaoqing.R;
import com.kk.biaoqing.base.AddWordHelper;
import com.kk.biaoqing.base.BitmapHelper;
import com.kk.biaoqing.base.ConfigHelper;
import com.kk.biaoqing.base.DisplayHelper;
import com.kk.biaoqing.base.FileHelper;
import com.kk.biaoqing.base.ToastHelper;
import com.kk.biaoqing.base.UmengHelper;
import com.kk.biaoqing.otto.EventBusProvider;
import com.kk.biaoqing.otto.RegainDiyFocusEvent;
import com.kk.biaoqing.storage.BitmapStorage;
import com.kk.biaoqing.ui.base.BaseActivity;
import com.kk.biaoqing.ui.base.addword.AddFrameHolder;
import com.kk.biaoqing.ui.base.addword.AddWordFrame;
import com.kk.biaoqing.ui.base.addword.AddWordFrameState;
import com.kk.biaoqing.ui.base.addword.AddWordOutsideLinearLayout;
import com.kk.biaoqing.ui.base.addword.ColorPickerView;
import com.kk.biaoqing.ui.base.widget.ClearableEditText;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.ap_diy_edit_activity)
public class WeChatDiyEditActivity extends BaseActivity implements
        TextWatcher, ColorPickerView.OnColorChangedListener {
    private static final String TAG = "WeChatDiyEditActivity";
    /**
     * Holds one entry per text box in insertion order, and selectedIndex and
     * addWordHelper.selectFrame index into it. Removing an entry shifts every later index down by
     * one; addFrame creates the list on first use.
     */
    private List<AddFrameHolder> frameHolders;
    /**
     * Holds the transform of the box being edited. During a gesture it is rebuilt from startMatrix
     * on each move, and it is replaced by the frame's own matrix when a box is picked.
     */
    private Matrix currentMatrix = new Matrix();
    private Matrix startMatrix = new Matrix();
    private Activity activity;
    private KeyboardStatusDetector keyboardDetector;
    private AddWordFrame currentFrame;
    private AddWordOutsideLinearLayout wordLayout;
    /**
     * This is the index of the selected box in frameHolders, or -1 when nothing is selected.
     * addFrame sets it to the new box, each touch down resets it, and a delete sets it back to -1.
     */
    private int selectedIndex = -1;
    private boolean keyboardVisible = false;
    private MaterialDialog exitDialog;
    /**
     * This is true only when a touch went down on the box that was already selected; releasing
     * without moving then opens edit mode.
     */
    private boolean editOnTap = false;
    /**
     * The colour and style below are applied to the selected box's text. enterEditMode loads them
     * from the box, and the colour picker and bold toggle change them.
     */
    private int textColor = Color.BLACK;
    private int textType = Typeface.NORMAL;
    /**
     * Holds one of the modeXxx values defined in AddWordMyOnTouch.
     */
    private int touchMode;
    private int screenWidth;
    private int screenHeight;
    private int bitmapWidth;
    private int bitmapHeight;
    /**
     * A new box starts centred horizontally and one third of the way down the screen.
     */
    private int initialX;
    private int initialY;
    /**
     * The handler is registered on the Otto bus in initViews and unregistered in onDestroy.
     */
    private EventHandler eventHandler = new EventHandler();
    @ViewById
    FrameLayout editContainer;
    @ViewById
    ScrollView previewScroll;
    @ViewById
    SimpleDraweeView backgroundImage;
    @ViewById
    LinearLayout editToolbar;
    @ViewById
    LinearLayout keyboardToolbar;
    @ViewById
    RelativeLayout textTypeLayout;
    @ViewById
    ColorPickerView colorPicker;
    @ViewById
    ClearableEditText inputEditText;
    @ViewById
    Button confirmButton;
    @Inject
    AddWordHelper addWordHelper;
    @Inject
    UmengHelper umengHelper;
    @Inject
    ToastHelper toastHelper;
    @Inject
    FileHelper fileHelper;
    @Inject
    ConfigHelper configHelper;
    @Inject
    BitmapStorage bitmapStorage;
    @App
    MyApplication application;
    @Extra
    Uri imageUri;

    @Override
    public void afterTextChanged(Editable editable) {
        // With no selection there is no box to write into, so typing is ignored. An empty field
        // puts the hint text back into the box as a placeholder.
        if (selectedIndex != -1) {
            String s = !TextUtils.isEmpty(editable) ? editable.toString() : getString(R.string.ap_add_word_hint);
            AddWordOutsideLinearLayout layout = currentFrame.getLayout();
            layout.setText(s);
            layout.setTextColor(textColor);
            layout.setTextType(textType);
            // The layout size for the new text arrives through a callback. The frame's matrix is
            // then re-read and passed with the new width and height to updateFrameMatrix, so the
            // frame follows the longer or shorter text.
            layout.obtainLayoutWidth(frameHolders.get(selectedIndex).getFrame().getLayout(), new AddWordOutsideLinearLayout.OnLayoutWidth() {
                @Override
                public void onLayoutWidth(int width, int height) {
                    currentMatrix = currentFrame.getMatrix();
                    // startMatrix is reset as well, so that the next gesture starts from the
                    // updated transform.
                    startMatrix.set(currentMatrix);
                    addWordHelper.updateFrameMatrix(frameHolders, currentFrame, width, height, selectedIndex, currentMatrix);
                }
            });
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Click
    void onConfirmClick() {
        // An empty field blocks confirmation with a toast. Otherwise confirming only hides the
        // keyboard, and the keyboard visibility listener then restores the frame handles and hides
        // both toolbars.
        if (TextUtils.isEmpty(inputEditText.getText())) {
            toastHelper.showToast(R.string.ap_edit_empty_hint);
        } else {
            hideKeyboard();
        }
    }

    @AfterViews
    void initViews() {
        // Registers the bus handler, loads the background image and hooks up the listeners. It
        // then adds the first box, so the screen opens with one selected placeholder box.
        EventBusProvider.getBus().register(eventHandler);
        backgroundImage.setImageURI(imageUri);
        inputEditText.addTextChangedListener(this);
        colorPicker.setColorChangedListener(this);
        addFrame();
    }

    @Click
    void onHomeClick() {
        umengHelper.logEvent(activity, "bqgc_diy_return_home");
        onBackPressed();
    }

    @Click
    void onAddLayerClick() {
        umengHelper.logEvent(activity, "bqgc_diy_add_layer_icon");
        addFrame();
    }

    @Click
    void onTextTypeClick() {
        // The layout's tag holds the current style as set by updateTextTypeButton, so each click
        // flips between BOLD and NORMAL.
        if (Integer.parseInt(textTypeLayout.getTag().toString()) == Typeface.BOLD) {
            textType = Typeface.NORMAL;
        } else {
            textType = Typeface.BOLD;
        }
        // The new style is applied to the input field, the selected box and the toggle button, in
        // that order.
        inputEditText.setTypeface(Typeface.create(Typeface.SANS_SERIF, textType));
        currentFrame.getLayout().setTextType(textType);
        updateTextTypeButton(textType);
    }

    @Click
    void onNextClick() {
        // Placeholder boxes are hidden and selection borders are cleared before the capture, so
        // only real text ends up in the bitmap. A RegainDiyFocusEvent later shows the boxes again
        // and restores the selection.
        hideHintFrames();
        // The captured bitmap reaches the next screen through the injected BitmapStorage, not
        // through the intent.
        bitmapStorage.bitmap = BitmapHelper.getScrollViewBitmap(previewScroll);
        WeChatDiyFinishActivity_.intentBuilder(this).start();
        umengHelper.logEvent(activity, "bqgc_diy_next");
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; the exit dialog decides.
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before any @Inject field is used, because it fills those fields through a
        // graph extended with WeChatDiyActivityModule.
        injectDependencies();
        activity = this;
        // The screen size is cached here so that addFrame can position new boxes.
        screenWidth = DisplayHelper.getScreenWidth(this);
        screenHeight = DisplayHelper.getScreenHeight(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The image passed in is deleted from disk every time the activity is destroyed.
        FileHelper.deleteFile(imageUri.getPath());
        if (eventHandler != null) {
            EventBusProvider.getBus().unregister(eventHandler);
        }
    }

    private void removeFrame(int index) {
        // The view is removed first and then its holder, so every later holder moves down one
        // index.
        editContainer.removeView(frameHolders.get(index).getFrame());
        frameHolders.remove(index);
    }

    private void updateTextTypeButton(int type) {
        GradientDrawable background = (GradientDrawable) textTypeLayout.getBackground();
        // The tag set here is what onTextTypeClick reads to decide the next style.
        if (type == Typeface.BOLD) {
            background.setColor(Color.BLACK);
            textTypeLayout.setTag(Typeface.BOLD);
        } else {
            background.setColor(Color.GRAY);
            textTypeLayout.setTag(Typeface.NORMAL);
        }
    }

    /**
     * Scans from the end and deselects only the first selected box it meets. It then appends a new
     * selected placeholder box and makes it the selection.
     */
    private void addFrame() {
        if (frameHolders == null) {
            frameHolders = new ArrayList<>();
        }
        for (int i = frameHolders.size() - 1; i >= 0; i--) {
            AddWordFrame frame = frameHolders.get(i).getFrame();
            if (frame.isSelect()) {
                frame.setSelect(false);
                break;
            }
        }
        currentFrame = new AddWordFrame(this);
        currentFrame.setSelect(true);
        editContainer.addView(currentFrame);
        wordLayout = currentFrame.getLayout();
        wordLayout.setText(getString(R.string.ap_add_word_hint));
        // The new frame's size comes from rendering the hint text; later updates use the size its
        // text has then.
        Bitmap bitmap = BitmapHelper.getViewBitmap(wordLayout);
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        // For example, on a 1080 by 1920 screen with a 300 by 80 hint bitmap, the box starts at x
        // = 540 - 150 = 390 and y = 640, with its bottom-right corner at (690, 720).
        initialX = screenWidth / 2 - bitmapWidth / 2;
        initialY = screenHeight / 3;
        currentFrame.topLeft.set(initialX, initialY);
        currentFrame.topRight.set(initialX + bitmapWidth, initialY);
        currentFrame.bottomLeft.set(initialX, initialY + bitmapHeight);
        currentFrame.bottomRight.set(initialX + bitmapWidth, initialY + bitmapHeight);
        // A fresh matrix holding only the start translation means the new box does not inherit the
        // previous box's transform.
        currentMatrix = new Matrix();
        currentMatrix.postTranslate(initialX, initialY);
        currentFrame.setMatrix(currentMatrix);
        AddWordFrameState state = new AddWordFrameState();
        state.setLeft(initialX);
        state.setTop(initialY);
        state.setRight(initialX + bitmapWidth);
        state.setBottom(initialY + bitmapHeight);
        AddFrameHolder frameHolder = new AddFrameHolder();
        frameHolder.setFrame(currentFrame);
        frameHolder.setState(state);

        frameHolders.add(frameHolder);
        // Each box gets its own listener instance, so each one keeps its own gesture fields.
        currentFrame.setOnTouchListener(new AddWordMyOnTouch());
        selectedIndex = frameHolders.size() - 1;
    }

    private void initKeyboardDetector() {
        // The detector is created on the first edit; later calls reuse the same detector and
        // listener.
        if (keyboardDetector == null) {
            keyboardDetector = new KeyboardStatusDetector()
                    .registerActivity(this)
                    .setVisibilityListener(new KeyboardStatusDetector.KeyboardVisibilityListener() {
                        @Override
                        public void onVisibilityChanged(boolean isShow) {
                            keyboardVisible = isShow;
                            // Acts on whichever box is selected when the keyboard changes state.
                            // When the keyboard is shown, the box's corner bitmaps are hidden and
                            // the text toolbar shows the box's style; when it is hidden, the
                            // bitmaps return and both toolbars are removed.
                            AddWordFrame frame = frameHolders.get(selectedIndex).getFrame();
                            if (keyboardVisible) {
                                Log.e(TAG, "keyboard show");
                                frame.setBmVisible(false);
                                keyboardToolbar.setVisibility(View.VISIBLE);
                                updateTextTypeButton(frame.getLayout().getTextType());
                            } else {
                                Log.e(TAG, "keyboard hide");
                                frame.setBmVisible(true);
                                keyboardToolbar.setVisibility(View.GONE);
                                editToolbar.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    private void showExitDialog() {
        // The dialog is built once and reused. Continuing only dismisses it, while abandoning
        // finishes the activity with a custom exit animation.
        if (exitDialog == null) {
            exitDialog = new MaterialDialog.Builder(activity)
                    .title(R.string.ap_base_tip)
                    .content(R.string.ap_diy_exit_hint)
                    .positiveText(R.string.ap_diy_resume)
                    .negativeText(R.string.ap_diy_abandon)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            umengHelper.logEvent(activity, "bqgc_diy_continue_edit");
                            dialog.dismiss();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            umengHelper.logEvent(activity, "bqgc_diy_give_up_edit");
                            dialog.dismiss();
                            activity.finish();
                            activity.overridePendingTransition(R.anim.ap_base_finish_in, R.anim.ap_base_finish_out);
                        }
                    })
                    .build();
        }
        exitDialog.show();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
    }

    private void injectDependencies() {
        // Extends the application's object graph with this screen's module and injects this
        // activity through the extended graph.
        application.getObjectGraph()
                .plus(new WeChatDiyActivityModule())
                .inject(this);
    }

    @Override
    public void onColorChanged(int color) {
        // The colour goes to the input field and the selected box, and is kept in textColor so
        // that later typing keeps it.
        textColor = color;
        inputEditText.setTextColor(textColor);
        currentFrame.getLayout().setTextColor(textColor);
    }

    private void hideHintFrames() {
        for (int i = frameHolders.size() - 1; i >= 0; i--) {
            AddWordFrame frame = frameHolders.get(i).getFrame();
            // A box counts as a placeholder when its text equals the hint string, and placeholders
            // are hidden.
            if (frame.getLayout().getText().equals(getString(R.string.ap_add_word_hint))) {
                frame.setVisibility(View.GONE);
            }
            if (frame.isSelect()) {
                frame.setSelect(false);
            }
        }
    }

    /**
     * Runs on a tap of the selected box. It loads that box's text, colour and style into the input
     * field, or black, normal and empty for a placeholder, so the TextWatcher writes typed text
     * back into the same box.
     */
    private void enterEditMode() {
        Log.e(TAG, "EDIT MODE");
        initKeyboardDetector();
        editToolbar.setVisibility(View.VISIBLE);
        inputEditText.setFocusable(true);
        inputEditText.requestFocus();
        currentFrame = frameHolders.get(selectedIndex).getFrame();
        if (!currentFrame.getLayout().getText().equals(getString(R.string.ap_add_word_hint))) {
            textColor = currentFrame.getLayout().getTextColor();
            textType = currentFrame.getLayout().getTextType();
            inputEditText.setText(currentFrame.getLayout().getText());
        } else {
            textColor = Color.BLACK;
            textType = Typeface.NORMAL;
            inputEditText.setText("");
        }
        inputEditText.setTextColor(textColor);
        inputEditText.setTypeface(Typeface.create(Typeface.SANS_SERIF, textType));
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            // First tries showSoftInputUnchecked by reflection. Any exception, such as the method
            // being absent, falls back to the public showSoftInput for the input field.
            Method method = im.getClass().getMethod(
                    "showSoftInputUnchecked", int.class, ResultReceiver.class);
            method.setAccessible(true);
            method.invoke(im, 0, null);
        } catch (Exception e) {
            im.showSoftInput(inputEditText, 0);
        }
    }

    public class EventHandler {
        @Subscribe
        public void onRegainDiyFocusEvent(RegainDiyFocusEvent event) {
            // Reverses hideHintFrames: every hidden box is shown again, and the remembered
            // selection gets its border back.
            for (int i = frameHolders.size() - 1; i >= 0; i--) {
                FrameLayout layout = frameHolders.get(i).getFrame();
                if (layout.getVisibility() == View.GONE) {
                    layout.setVisibility(View.VISIBLE);
                }
            }
            if (selectedIndex != -1) {
                frameHolders.get(selectedIndex).getFrame().setSelect(true);
            }
        }
    }

    public class AddWordMyOnTouch implements View.OnTouchListener {
        // touch modes
        private int modeNone = 0;
        private int modeDrag = 1;
        private int modeSize = 2;
        private int modeRotate = 3;
        private int modePinch = 4;
        /**
         * Holds the distance from the transform centre to a corner at the start of a gesture; it
         * is the divisor for one-finger scaling.
         */
        private float scaleBaseDistance;
        /**
         * Holds the finger spacing at the first two-finger move; 0 means it has not been recorded
         * yet.
         */
        private float baseDistance = 0;
        private float downX;
        private float downY;
        private PointF scaleCenter;
        private PointF rotateCenter;
        private float baseAngle;
        private PointF downPoint = new PointF();

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // While the keyboard is up, touches are consumed and ignored, so no box moves during
            // typing.
            if (keyboardVisible) {
                return true;
            }
            float touchX;
            float touchY;
            int touch = event.getAction();
            touchX = event.getX();
            touchY = event.getY();

            switch (touch & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    baseDistance = 0;
                    downX = touchX;
                    downY = touchY;
                    downPoint.set(touchX, touchY);
                    // selectFrame returns the index of the box under the finger, or -1. Pressing
                    // the box that is already selected arms tap-to-edit, and any other case
                    // disarms it.
                    int nextIndex = addWordHelper.selectFrame(frameHolders, touchX, touchY);
                    if (selectedIndex == -1 || nextIndex == -1 || selectedIndex != nextIndex) {
                        editOnTap = false;
                    } else if (selectedIndex == nextIndex) {
                        editOnTap = true;
                    }
                    selectedIndex = nextIndex;
                    // Touching empty space clears the selection and starts no gesture.
                    if (selectedIndex == -1) {
                        return true;
                    }
                    currentFrame = frameHolders.get(selectedIndex).getFrame();
                    currentMatrix = frameHolders.get(selectedIndex).getFrame().getMatrix();
                    startMatrix.set(currentMatrix);
                    // Dragging is the default mode; a hit on a corner handle below switches to
                    // another mode.
                    touchMode = modeDrag;

                    // hit areas of the delete, rotate and scale handles at the frame corners
                    int offset = currentFrame.getBitmapOffset();
                    // Each handle's hit area is a square reaching offset pixels on each side of
                    // its corner, and the scale area reaches 10 px further right and down. For
                    // example, offset 20 with bottomRight at (690, 720) gives a scale area from
                    // (670, 700) to (720, 750).
                    Rect deleteFrame = new Rect((int) currentFrame.topLeft.x - offset, (int) currentFrame.topLeft.y - offset,
                            (int) currentFrame.topLeft.x + offset, (int) currentFrame.topLeft.y + offset);
                    Rect rotateFrame = new Rect((int) currentFrame.bottomLeft.x - offset, (int) currentFrame.bottomLeft.y - offset,
                            (int) currentFrame.bottomLeft.x + offset, (int) currentFrame.bottomLeft.y + offset);
                    Rect scaleFrame = new Rect((int) currentFrame.bottomRight.x - offset, (int) currentFrame.bottomRight.y - offset,
                            (int) currentFrame.bottomRight.x + offset + 10, (int) currentFrame.bottomRight.y + offset + 10);
                    if (deleteFrame.contains((int) touchX, (int) touchY)) {
                        Log.e(TAG, "点中了删除");
                        if (selectedIndex != -1) {
                            // The delete handle removes the box at once and leaves nothing
                            // selected, so later moves in this gesture change nothing.
                            removeFrame(selectedIndex);
                            selectedIndex = -1;
                        }
                    } else if (rotateFrame.contains((int) touchX, (int) touchY)) {
                        Log.e(TAG, "点中了旋转");
                        umengHelper.logEvent(activity, "bqgc_diy_rotate_icon");
                        // Rotation turns about the midpoint of the bottom-left to top-right
                        // diagonal. baseAngle is the finger's angle at touch down, so each move
                        // rotates by the change from that angle.
                        rotateCenter = addWordHelper.midpoint(currentFrame.bottomLeft, currentFrame.topRight);
                        scaleBaseDistance = addWordHelper.distance(rotateCenter, currentFrame.bottomLeft);
                        baseAngle = addWordHelper.angleBetween(rotateCenter, downPoint);
                        touchMode = modeRotate;
                    }
                    // This check is separate from the delete and rotate checks, so a touch inside
                    // overlapping areas ends in scale mode.
                    if (scaleFrame.contains((int) touchX, (int) touchY)) {
                        Log.e(TAG, "点中了缩放");
                        umengHelper.logEvent(activity, "bqgc_diy_size_icon");
                        // Scaling is about the top-left corner, measured against the distance from
                        // that corner to the bottom-right corner.
                        scaleCenter = currentFrame.topLeft;
                        scaleBaseDistance = addWordHelper.distance(scaleCenter, currentFrame.bottomRight);
                        touchMode = modeSize;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // On release, only a drag can turn into edit mode. Each mode logs its own
                    // analytics event, and the mode is then cleared.
                    if (touchMode == modeDrag) {
                        if (selectedIndex != -1) {
                            // A tap counts as moving less than 2 px on both axes, on a frame
                            // that was already selected.
                            if (editOnTap && (Math.abs(touchX - downX) < 2 && Math.abs(touchY - downY) < 2)) {
                                enterEditMode();
                            }
                            editOnTap = false;
                        }
                        umengHelper.logEvent(activity, "bqgc_diy_textbox_drag");
                    } else if (touchMode == modeRotate) {
                        umengHelper.logEvent(activity, "bqgc_diy_rotate_gesture");
                    } else if (touchMode == modeSize) {
                        umengHelper.logEvent(activity, "bqgc_diy_size_gesture");
                    }
                    touchMode = modeNone;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:      //多点触摸一次
                    // A second finger cancels any one-finger mode. Pinch scales and rotates about
                    // the frame centre, from the matrix and angle at this moment; its first move
                    // sets a fresh distance baseline.
                    touchMode = modeNone;
                    if (selectedIndex != -1) {
                        startMatrix.set(currentMatrix);
                        baseDistance = 0;
                        rotateCenter = addWordHelper.midpoint(currentFrame.topLeft, currentFrame.bottomRight);
                        scaleBaseDistance = addWordHelper.distance(rotateCenter, currentFrame.bottomRight);
                        baseAngle = addWordHelper.getRotationAngle(event);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    touchMode = modeNone;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // With two fingers, the box is scaled by the ratio of the current spacing to
                    // the base spacing and rotated by the change in finger angle, both about
                    // rotateCenter.
                    if (event.getPointerCount() == 2) {
                        if (selectedIndex != -1) {
                            touchMode = modePinch;
                            float dx = event.getX(0) - event.getX(1);
                            float dy = event.getY(0) - event.getY(1);
                            float distance = (float) Math.sqrt(dx * dx + dy * dy);
                            float rotationAngle = addWordHelper.getRotationAngle(event);
                            float angle = rotationAngle - baseAngle;
                            if (baseDistance == 0) {
                                baseDistance = distance;
                            } else if ((distance - baseDistance) >= 15 || (distance - baseDistance) <= -15) {
                                float scale = distance / baseDistance;
                                // Each move starts again from startMatrix, so scale and rotation
                                // stay relative to the pinch start and do not compound.
                                currentMatrix.set(startMatrix);
                                currentMatrix.postScale(scale, scale, rotateCenter.x, rotateCenter.y);
                                currentMatrix.postRotate(angle, rotateCenter.x, rotateCenter.y);
                            }
                        }

                    } else if (event.getPointerCount() == 1) {
                        if (selectedIndex == -1) {
                            break;
                        }
                        float newDistance;
                        if (touchMode == modeDrag) {
                            // The drag only applies while the touch x lies between 100 and the
                            // view's right minus 100, and y between 50 and its bottom minus 50.
                            // Outside that band the box keeps its last position.
                            if (touchX > 100 && touchY > 50 && touchX < (v.getRight() - 100) && touchY < (v.getBottom() - 50)) {
                                // The total offset from the down point is applied to startMatrix,
                                // not added step by step, so repeated moves do not accumulate
                                // error.
                                currentMatrix.set(startMatrix);
                                float dx = touchX - downPoint.x; //得到x轴的坐标
                                float dy = touchY - downPoint.y; //得到y轴的坐标
                                currentMatrix.postTranslate(dx, dy);//进行平移
                            }
                        } else if (touchMode == modeSize) {
                            PointF movingPoint = new PointF(touchX, touchY);
                            newDistance = addWordHelper.distance(downPoint, movingPoint);
                            // Moves under 10 px from the down point are ignored. The scale is the
                            // finger's distance from the top-left corner divided by the
                            // corner-to-corner distance at touch down; for example, a 200 px
                            // diagonal with the finger now 250 px from the corner gives 1.25.
                            if (newDistance > 10) {
                                float scale = addWordHelper.distance(scaleCenter, movingPoint) / scaleBaseDistance;
                                float dx = movingPoint.x - downPoint.x;
                                float dy = movingPoint.y - downPoint.y;
                                currentMatrix.set(startMatrix);
                                currentMatrix.postScale(scale, scale, scaleCenter.x, scaleCenter.y);
                            }

                        } else if (touchMode == modeRotate) {
                            PointF movePoint = new PointF(touchX, touchY);
                            newDistance = addWordHelper.distance(downPoint, movePoint);
                            if (newDistance > 10) {
                                // The angle is measured from rotateCenter to the finger, minus the
                                // angle recorded at touch down.
                                float angle = addWordHelper.angleBetween(rotateCenter, movePoint) - baseAngle;
                                currentMatrix.set(startMatrix);
                                currentMatrix.postRotate(angle, rotateCenter.x, rotateCenter.y);
                            }
                        }
                    }
                    // Any active gesture pushes the new matrix into the selected frame, together
                    // with its current layout width and height.
                    if (touchMode != modeNone && selectedIndex != -1) {
                        currentFrame = frameHolders.get(selectedIndex).getFrame();
                        addWordHelper.updateFrameMatrix(frameHolders, currentFrame, currentFrame.getLayout().getWidth(), currentFrame.getLayout().getHeight(), selectedIndex, currentMatrix);
                    }
                    break;
            }
            // The event is always consumed, so this view keeps receiving the move and up events of
            // the gesture.
            return true;
        }
    }
}
