/*
 * Detects the soft keyboard by watching layout passes of the decor view and comparing the visible
 * window height with a stored baseline. The first pass only records the height. A drop of more
 * than 200 px is reported as the keyboard showing and a rise as it hiding, each with the size of
 * the change. The observer is never removed.
 */
package com.qp383.cocosandroid.tools;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

// reports the soft keyboard from changes of the window's visible height
public class SoftKeyBoardListener {
    /**
     * In pixels; a height change up to and including this is ignored.
     */
    private static final int KEYBOARD_MIN_HEIGHT = 200;

    private final View rootView;
    /**
     * The baseline height; 0 means no layout has been seen yet.
     */
    private int rootViewVisibleHeight;
    private final OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    private SoftKeyBoardListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        onSoftKeyBoardChangeListener = listener;
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                // Positive when the window shrank: a height of 1920 that becomes 1100 gives 820,
                // which is reported as keyBoardShow(820).
                int change = rootViewVisibleHeight - visibleHeight;
                if (Math.abs(change) <= KEYBOARD_MIN_HEIGHT) {
                    return;
                }
                if (change > 0) {
                    onSoftKeyBoardChangeListener.keyBoardShow(change);
                } else {
                    onSoftKeyBoardChangeListener.keyBoardHide(-change);
                }
                // The baseline moves only on a reported change, so small shifts add up against the
                // old height until together they pass 200.
                rootViewVisibleHeight = visibleHeight;
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // The constructor registers the observer; the instance itself is not kept.
        new SoftKeyBoardListener(activity, listener);
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
