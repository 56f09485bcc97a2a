/*
 * An image button follows the finger inside its parent, clamped to the parent's bounds, and on
 * release slides to a side edge. Touch handling keeps the last raw pointer position, a drag flag
 * and the parent size captured on press. Whether the gesture was a drag, and where the button
 * sits, decides if the event reaches normal ImageButton click handling.
 */
package com.qp383.cocosandroid.helper;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;

public class DragButtons extends ImageButton {

    private final static String TAG = "DragButtons";

    private float lastX;
    private float lastY;
    private boolean isDrag;
    private float parentHeight;
    private float parentWidth;

    public DragButtons(Context context) {
        super(context);
    }

    public DragButtons(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragButtons(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates are truncated to whole pixels. Deltas come from raw positions, so
        // they stay valid while the view itself moves under the finger.
        float x = (int) event.getRawX();
        float y = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                isDrag = false;
                // Keeps ancestors from intercepting the rest of this gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = x;
                lastY = y;
                if (getParent() != null) {
                    ViewGroup parent = (ViewGroup) getParent();
                    // The parent size is re-read on each press and later used for clamping and for
                    // picking the snap edge.
                    parentHeight = parent.getHeight();
                    parentWidth = parent.getWidth();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Without a measured parent there are no bounds, so the move is ignored and no
                // drag starts.
                if (parentHeight <= 0 || parentWidth == 0) {
                    isDrag = false;
                    break;
                }
                // Example: last point (100,100) and finger at (106,108) give length sqrt(36+64) =
                // 10, so nothing moves and lastX/lastY are kept. Small steps therefore add up
                // until their total exceeds 10.
                float deltaX = x - lastX;
                float deltaY = y - lastY;
                double length = Math.sqrt(deltaX * deltaX + deltaY * deltaY);

                // small movements don't start a drag, nor end one
                if (length >= 0 && length <= 10) {
                    break;
                }
                isDrag = true;
                // Clamps the button inside the parent. With a parent width of 1000 and a button
                // width of 100, newX 950 becomes 900 and newX -20 becomes 0.
                float newX = getX() + deltaX;
                float newY = getY() + deltaY;
                if (newX < 0) {
                    newX = 0;
                } else if (newX > parentWidth - getWidth()) {
                    newX = parentWidth - getWidth();
                }
                if (newY < 0) {
                    newY = 0;
                } else if (newY + getHeight() > parentHeight) {
                    newY = parentHeight - getHeight();
                }

                setX(newX);
                setY(newY);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                // Snaps when the gesture was a drag, or when the button isn't flush with either
                // edge.
                if (!isNotDrag()) {
                    setPressed(false);
                    // snap to the nearest side edge
                    if (x >= parentWidth / 2) {
                        // xBy moves by the remaining gap to the right edge (parent width minus
                        // button width minus current x); the left case animates x straight to 0.
                        animate().setInterpolator(new DecelerateInterpolator()).setDuration(500).xBy(parentWidth - getWidth() - getX()).start();
                    } else {
                        ObjectAnimator oa = ObjectAnimator.ofFloat(this, "x", getX(), 0);
                        oa.setInterpolator(new DecelerateInterpolator());
                        oa.setDuration(500);
                        oa.start();
                    }
                }
                break;
        }
        // Consumes the event and skips the normal click when a drag happened or the button sits
        // away from both edges. Otherwise super handles it, so a tap on a docked button clicks.
        return !isNotDrag() || super.onTouchEvent(event);
    }

    /**
     * True only for a non-drag gesture while the button sits exactly at x 0 or at parent width
     * minus button width.
     */
    private boolean isNotDrag() {
        return !isDrag && (getX() == 0 || getX() == parentWidth - getWidth());
    }
}
