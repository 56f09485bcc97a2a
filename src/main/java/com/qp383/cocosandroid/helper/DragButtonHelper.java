/*
 * Adds a draggable back button over an activity's content. Tapping it opens a full-screen
 * confirmation dialog whose buttons report the user's choice to one shared listener. A single
 * lazily created instance holds the button, the dialog and the listener. Each initDragButton call
 * replaces the button and listener kept earlier, so removeButton and the dialog callbacks act on
 * the latest ones. The dialog is built once per owner activity and reused while that activity
 * stays the same.
 */
package com.qp383.cocosandroid.helper;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qp383.cocosandroid.R;

import java.util.Objects;

public class DragButtonHelper {

    private static final String TAG = "DragButtonHelper";

    private static DragButtonHelper dragButtonHelper;

    private DragButtons dragButton;

    private Dialog goBackDialog;

    private OnConfirmClickListener onConfirmClickListener;

    /**
     * Creates the shared instance on the first call and returns that same instance on every later
     * call.
     */
    public static DragButtonHelper getInstance(){
        if(dragButtonHelper == null){
            dragButtonHelper = new DragButtonHelper();
        }
        return dragButtonHelper;
    }

    /**
     * Stores the listener, then builds a button with the back-home icon and a transparent
     * background and adds it to the window's content at wrap-content size. A tap opens the dialog
     * for this same activity.
     */
    public void initDragButton(Activity context, OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
        dragButton = new DragButtons(context);
        dragButton.setImageResource(R.drawable.ic_back_home);
        dragButton.setContentDescription("返回游戏大厅");
        dragButton.setBackgroundColor(context.getResources().getColor(R.color.transparent));


        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // addContentView layers the button over the existing content instead of replacing it.
        context.getWindow().addContentView(dragButton, params);
        dragButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBackDialog(context);
            }
        });
    }

    /**
     * Detaches the button from the last initDragButton call. If init never ran or the button is
     * already detached, the resulting exception is caught and printed.
     */
    public void removeButton(){
        try{
            ((ViewGroup)dragButton.getParent()).removeView(dragButton);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void showBackDialog(Activity activity) {
        // Rebuilds the dialog when none exists yet or when it belongs to another activity, because
        // a dialog is bound to the activity it was created with.
        if (goBackDialog == null || goBackDialog.getOwnerActivity() != activity) {
            goBackDialog = new Dialog(activity, R.style.MobileDialog);
            goBackDialog.setOwnerActivity(activity);
            goBackDialog.setContentView(R.layout.dialog_logout);
            Objects.requireNonNull(goBackDialog.getWindow()).setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Centres the dialog and sizes it to match the parent by editing the window's
            // attribute object in place; together with the fullscreen flag this makes it cover the
            // screen.
            WindowManager.LayoutParams lp = Objects.requireNonNull(goBackDialog.getWindow()).getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            // Close and cancel both dismiss the dialog and report onCancel; only the sure button
            // reports confirmBack.
            ImageButton btnClose = goBackDialog.findViewById(R.id.btn_close);
            TextView tvContent = goBackDialog.findViewById(R.id.tv_content);
            tvContent.setText("返回游戏大厅");
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBackDialog.dismiss();
                    if(onConfirmClickListener != null){
                        onConfirmClickListener.onCancel();
                    }
                }
            });
            ImageButton btnCancel = goBackDialog.findViewById(R.id.btn_cancel);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBackDialog.dismiss();
                    if(onConfirmClickListener != null){
                        onConfirmClickListener.onCancel();
                    }

                }
            });
            ImageButton btnInput = goBackDialog.findViewById(R.id.btn_sure);
            btnInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBackDialog.dismiss();
                    if(onConfirmClickListener != null){
                        onConfirmClickListener.confirmBack();
                    }
                }
            });

        }
        // Shows the dialog only when it isn't already visible, so repeated taps don't fire
        // showDialog twice for one open dialog.
        if(!goBackDialog.isShowing()){
            goBackDialog.show();
            if(onConfirmClickListener != null){
                onConfirmClickListener.showDialog();
            }
        }
    }

    /**
     * confirmBack fires from the sure button, onCancel from close or cancel, and showDialog each
     * time the dialog is newly shown.
     */
    public interface OnConfirmClickListener{
        void confirmBack();
        void onCancel();
        void showDialog();
    }
}
