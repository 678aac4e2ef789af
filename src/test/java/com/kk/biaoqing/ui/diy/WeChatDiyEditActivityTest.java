/*
 * Drives the DIY editor under Robolectric with synthetic touch events and checks the text frame's
 * transform matrix. start() writes a small picture to the cache directory and opens the editor on
 * it, and the finish-screen test uses the same helper. touch() and pinch() build one- and
 * two-pointer MotionEvents and dispatch them straight to a view. Both then call ServerRule.idle(),
 * so each assertion sees the frame after every event has been handled. values() unpacks the
 * frame's Matrix so translation, scale and skew can be compared.
 */
package com.kk.biaoqing.ui.diy;

import static com.kk.biaoqing.ui.ServerRule.idle;
import static com.kk.biaoqing.ui.ServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.kk.biaoqing.R;
import com.kk.biaoqing.base.BitmapHelper;
import com.kk.biaoqing.ui.ServerRule;
import com.kk.biaoqing.ui.base.addword.AddWordFrame;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

/** Text frames on the picture, edited by the user's touches. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class WeChatDiyEditActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void aFrameTakesTextColourBoldAndMovesScalesAndRotatesByTouch() {
        WeChatDiyEditActivity_ edit = start();
        // The container's second child is taken as the text frame; the cast fails the test if
        // something else sits at that index.
        AddWordFrame frame = (AddWordFrame) edit.editContainer.getChildAt(1);
        // Matrix snapshot before any touch, so the drag below can be checked as a 30 px change in
        // x translation.
        float[] start = values(frame.getMatrix());
        // Centre of the frame's box, from its top-left and bottom-right points, away from the
        // corners that later steps drag to scale and turn the frame.
        PointF centre = new PointF((frame.topLeft.x + frame.bottomRight.x) / 2, (frame.topLeft.y + frame.bottomRight.y) / 2);

        // a drag along one axis moves the selected frame and opens no editor
        touch(frame, MotionEvent.ACTION_DOWN, centre.x, centre.y);
        touch(frame, MotionEvent.ACTION_MOVE, centre.x + 30, centre.y);
        touch(frame, MotionEvent.ACTION_UP, centre.x + 30, centre.y);
        // Only the x translation moved, by the 30 px of the drag; the hidden toolbar shows the
        // drag was not taken as a tap.
        assertEquals(start[Matrix.MTRANS_X] + 30, values(frame.getMatrix())[Matrix.MTRANS_X], 0.01);
        assertEquals(View.GONE, edit.editToolbar.getVisibility());

        // A down and up at one point with no move in between is a tap, and it opens the text
        // toolbar.
        touch(frame, MotionEvent.ACTION_DOWN, centre.x + 30, centre.y);
        touch(frame, MotionEvent.ACTION_UP, centre.x + 30, centre.y);
        assertEquals(View.VISIBLE, edit.editToolbar.getVisibility());
        // Confirming while the input is still empty is refused with a toast; idle() lets the toast
        // be posted before it is read.
        edit.confirmButton.performClick();
        idle();
        assertEquals(edit.getString(R.string.ap_edit_empty_hint), ShadowToast.getTextOfLatestToast());
        edit.inputEditText.setText("你好");
        // A single down at 2.5/9 of the picker's width picks the colour the assertion below
        // expects to be red; the type toggle then sets bold.
        touch(edit.colorPicker, MotionEvent.ACTION_DOWN, edit.colorPicker.getWidth() * 2.5f / 9, 5);
        edit.textTypeLayout.performClick();
        // Text, colour and type reach the frame's layout without a further confirm click.
        assertEquals("你好", frame.getLayout().getText());
        // The frame's box may lag behind the new text, so the test waits until its top edge is
        // exactly as wide as the layout.
        waitUntil(() -> frame.topRight.x - frame.topLeft.x == frame.getLayout().getWidth());
        assertEquals(Color.RED, frame.getLayout().getTextColor());
        assertEquals(Typeface.BOLD, frame.getLayout().getTextType());

        // Dragging the bottom-right corner 40 px right and 20 px down enlarges the frame; the
        // check only asks for more than 10 % growth in the x scale.
        PointF corner = new PointF(frame.bottomRight.x, frame.bottomRight.y);
        touch(frame, MotionEvent.ACTION_DOWN, corner.x, corner.y);
        touch(frame, MotionEvent.ACTION_MOVE, corner.x + 40, corner.y + 20);
        touch(frame, MotionEvent.ACTION_UP, corner.x + 40, corner.y + 20);
        assertTrue(values(frame.getMatrix())[Matrix.MSCALE_X] > 1.1f);

        // Dragging the bottom-left corner turns the frame, which shows in the matrix as a skew
        // term above 0.1 in absolute value.
        corner = new PointF(frame.bottomLeft.x, frame.bottomLeft.y);
        touch(frame, MotionEvent.ACTION_DOWN, corner.x, corner.y);
        touch(frame, MotionEvent.ACTION_MOVE, corner.x + 20, corner.y + 30);
        touch(frame, MotionEvent.ACTION_UP, corner.x + 20, corner.y + 30);
        assertTrue(Math.abs(values(frame.getMatrix())[Matrix.MSKEW_X]) > 0.1f);
    }

    @Test
    public void aPinchAfterADragScalesTheFrameWhereItWasDraggedTo() {
        WeChatDiyEditActivity_ edit = start();
        AddWordFrame frame = (AddWordFrame) edit.editContainer.getChildAt(1);
        // x is the frame centre plus 30, where the first finger ends after a drag that starts at x
        // - 30.
        float x = (frame.topLeft.x + frame.bottomRight.x) / 2 + 30;
        float y = (frame.topLeft.y + frame.bottomRight.y) / 2;
        touch(frame, MotionEvent.ACTION_DOWN, x - 30, y);
        touch(frame, MotionEvent.ACTION_MOVE, x, y);
        // Pointer actions carry the pointer's index in the bits above ACTION_POINTER_INDEX_SHIFT;
        // index 1 marks the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        // The second finger lands 40 px right of the first, and moving it out to 100 px apart
        // should scale by 100 / 40 = 2.5.
        pinch(frame, MotionEvent.ACTION_POINTER_DOWN | second, x, y, 40);
        pinch(frame, MotionEvent.ACTION_MOVE, x, y, 40);
        pinch(frame, MotionEvent.ACTION_MOVE, x, y, 100);
        // The frame's centre stays at the dragged-to x, within 1 px, rather than following the
        // fingers' midpoint at x + 50.
        assertEquals(x, (frame.topLeft.x + frame.bottomRight.x) / 2, 1);
        assertEquals(2.5, values(frame.getMatrix())[Matrix.MSCALE_X], 0.01);

        // the second finger lands again further off: the frame stays until the fingers move
        pinch(frame, MotionEvent.ACTION_POINTER_UP | second, x, y, 100);
        pinch(frame, MotionEvent.ACTION_POINTER_DOWN | second, x, y, 70);
        pinch(frame, MotionEvent.ACTION_MOVE, x, y, 70);
        assertEquals(2.5, values(frame.getMatrix())[Matrix.MSCALE_X], 0.01);
    }

    /** The editor on a picture file, as the crop step or a template hands it over. */
    static WeChatDiyEditActivity_ start() {
        // A blank 48 × 48 ARGB bitmap is saved as the picture, so the editor has a real file to
        // decode.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "diy_crop.jpg");
        BitmapHelper.saveBitmap(picture, Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888));
        // The generated intent builder sets the file's Uri as cropUri; setup() takes the activity
        // through resume, and idle() lets the picture load.
        WeChatDiyEditActivity_ edit = Robolectric.buildActivity(WeChatDiyEditActivity_.class,
                WeChatDiyEditActivity_.intent(RuntimeEnvironment.getApplication()).cropUri(Uri.fromFile(picture)).get()).setup().get();
        idle();
        return edit;
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are the same instant; the last argument is the meta state.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        // Idling after every event lets posted work finish before the next event or assertion.
        idle();
    }

    /** Two fingers on one line, the second one apart px right of the first. */
    private static void pinch(View view, int action, float x, float y, float apart) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // Pointer ids are 0 and 1; the first keeps the default id.
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = x;
        at[0].y = y;
        at[1].x = x + apart;
        at[1].y = y;
        long now = SystemClock.uptimeMillis();
        // Pointer count 2, then meta state, button state, x and y precision of 1, device id, edge
        // flags, source and flags, all 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        idle();
    }

    private static float[] values(Matrix matrix) {
        // A Matrix gives nine values in row-major 3 × 3 order, read with index constants such as
        // MTRANS_X and MSCALE_X.
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }
}
