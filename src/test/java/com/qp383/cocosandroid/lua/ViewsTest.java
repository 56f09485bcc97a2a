/*
 * Checks the views AppActivity places over the game: the customer web view with its file chooser,
 * the draggable home button and its back-to-lobby dialog, the birthday and sex pickers, and the
 * notice pager popup. A fixed 1334×750dp mdpi screen makes one dp equal one pixel, so margins and
 * drag positions can be asserted as exact numbers.
 */
package com.qp383.cocosandroid.lua;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qp383.cocosandroid.R;
import com.qp383.cocosandroid.helper.DragButtons;
import com.qp383.cocosandroid.tools.X5WebView;
import com.tencent.smtt.sdk.ValueCallback;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

/**
 * At mdpi the density is 1, so the window is 1334×750 pixels and the pixel values below equal dp.
 */
@Config(qualifiers = "w1334dp-h750dp-mdpi")
public class ViewsTest extends AppTest {
    /**
     * Starts as an empty array so that a null delivered by the chooser callback can be told apart
     * from no delivery.
     */
    private Uri[] chosen = {};

    private X5WebView openCustomerWebView() {
        AppActivity.createCustomerWebView("http://127.0.0.1/cs", 1234, 375, 0, 0);
        X5WebView web = (X5WebView) ((ViewGroup) activity.findViewById(R.id.rl_parent_view)).getChildAt(0);
        // Calling the chrome client directly does what a page's file input would; the chosen Uris
        // land in the field.
        web.getWebChromeClient().onShowFileChooser(web, (ValueCallback<Uri[]>) uris -> chosen = uris, null);
        return web;
    }

    @Test
    public void customerWebView() {
        X5WebView web = openCustomerWebView();
        View box = activity.findViewById(R.id.rl_parent_view);
        LinearLayout.LayoutParams margins = (LinearLayout.LayoutParams) box.getLayoutParams();
        // posX 0 is raised to 268, then the 48px navigation bar and 20dp are added
        assertEquals(336, margins.leftMargin);
        assertEquals(375, margins.topMargin);
        assertEquals(1189, web.getLayoutParams().width);
        assertEquals(375, web.getLayoutParams().height);
        assertEquals("http://127.0.0.1/cs", web.getUrl());
        // The chooser is started for a result, and feeding back a result with data must reach the
        // callback as a one-element array.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://pick/1")));
        assertArrayEquals(new Uri[]{Uri.parse("content://pick/1")}, chosen);
        AppActivity.setCustomerWebviewIsShow(false);
        // Hiding and showing toggle the container's visibility rather than removing it.
        assertEquals(View.GONE, box.getVisibility());
        AppActivity.setCustomerWebviewIsShow(true);
        assertEquals(View.VISIBLE, box.getVisibility());
        AppActivity.destoryCustomerWebview();
        // Destroying removes the container from the hierarchy entirely.
        assertNull(activity.findViewById(R.id.rl_parent_view));
    }

    @Test
    public void cancelledFileChooserGivesNoUri() {
        openCustomerWebView();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        // A cancelled chooser passes null, which overwrites the empty array.
        assertNull(chosen);
    }

    private DragButtons homeButton() {
        AppActivity.homeButtons(9);
        // Looper tasks are run before the lookup, because the button is expected as the content
        // frame's last child only afterwards.
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (DragButtons) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void backToLobby() throws Exception {
        DragButtons button = homeButton();
        button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("返回游戏大厅", ((TextView) dialog.findViewById(R.id.tv_content)).getText());
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel closes the dialog and leaves the button in place.
        assertNotNull(button.getParent());
        // showBackDialog shows the same dialog object again.
        AppActivity.showBackDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_sure).performClick();
        // Confirming sends "测试" to Lua function 9 and removes the button.
        assertEquals("测试", lua(9));
        assertNull(button.getParent());
        // a recreated activity gets a dialog of its own
        controller.recreate();
        activity = controller.get();
        homeButton().performClick();
        // After recreation the dialog must be built on the new activity, not on the destroyed one.
        assertSame(activity, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }

    private void touch(View view, int action, float x, float y) {
        // Events go straight to the button's onTouchEvent, with x and y passed through as given.
        view.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void dragButtonStaysInParentAndSnapsToSide() {
        DragButtons button = homeButton();
        Drawable released = button.getDrawable().getCurrent();
        int right = ((View) button.getParent()).getWidth() - button.getWidth();
        touch(button, MotionEvent.ACTION_DOWN, 40, 40);
        // Pressing changes the current state of the drawable to another image.
        assertNotSame(released, button.getDrawable().getCurrent());
        // The drag from (40,40) to (5000,140) is clamped at the parent's right edge, while the
        // 100px vertical move leaves y at 100.
        touch(button, MotionEvent.ACTION_MOVE, 5000, 140);
        assertEquals(right, button.getX(), 0);
        assertEquals(100, button.getY(), 0);
        touch(button, MotionEvent.ACTION_UP, 5000, 140);
        touch(button, MotionEvent.ACTION_DOWN, 1300, 140);
        touch(button, MotionEvent.ACTION_MOVE, 600, 140);
        // A 700px drag to the left ends at right − 700, which is at most 634 and so lies left of
        // the middle of the 1334px parent.
        assertEquals(right - 700, button.getX(), 0);
        touch(button, MotionEvent.ACTION_UP, 600, 140);
        // After release the button moves to the nearer side, and one second of looper time lets it
        // reach x 0.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, button.getX(), 0);
    }

    private String pickBirthday(int year) throws Exception {
        Calendar day = Calendar.getInstance();
        // clear() zeroes the time fields, so the millis are midnight of that date in the default
        // time zone.
        day.clear();
        day.set(1990, Calendar.MAY, 6);
        // The chosen year also serves as the Lua function id, which is why lua(year) reads the
        // result.
        AppActivity.showTimeWheelDialog(String.valueOf(day.getTimeInMillis()), year);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(1990, dialog.getDatePicker().getYear());
        dialog.updateDate(year, Calendar.MAY, 6);
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        return lua(year);
    }

    @Test
    public void birthdayPicker() throws Exception {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(1991, Calendar.MAY, 6);
        // The result is the date as yyyy-MM-dd, then "&", then the millis of that day's midnight.
        assertEquals("1991-05-06&" + day.getTimeInMillis(), pickBirthday(1991));
    }

    @Test
    public void futureBirthdayYearBecomesThisYear() throws Exception {
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        String date = thisYear + "-05-06";
        long millis = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime();
        // A year later than the current one is pulled back to this year's same day.
        assertEquals(date + "&" + millis, pickBirthday(thisYear + 1));
    }

    @Test
    public void sexPickers() throws Exception {
        AppActivity.showSexWheelDialog(15);
        // Item 1 of the list is "女".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("女", lua(15));
        AppActivity.openPopupWindow(16);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // While the popup is open the window is dimmed to alpha 0.5, and picking restores it to 1.
        assertEquals(0.5f, activity.getWindow().getAttributes().alpha, 0);
        popup.getContentView().findViewById(R.id.tv_man).performClick();
        assertEquals("男", lua(16));
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0);
    }

    @Test
    public void noticePages() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String picture = serve("/notice.png", png.toByteArray());
        // Two notices: one picture fetched from its URL and one HTML text.
        AppActivity.showPageViewDialog("[{\"isPicture\":1,\"pictureUrl\":\"" + picture + "\"},{\"isPicture\":0,\"noticeText\":\"<b>维护</b>\"}]");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewPager pager = popup.getContentView().findViewById(R.id.vp_notice_viewpager);
        // Running looper tasks lets the pager create both pages.
        idle();
        assertEquals(2, pager.getChildCount());
        ImageView image = (ImageView) pager.getChildAt(0);
        // The picture loads off the main thread, so the test polls until the image view has a
        // drawable.
        await(() -> image.getDrawable() != null);
        assertEquals(8, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        View page = ((com.tencent.smtt.sdk.WebView) pager.getChildAt(1)).getView();
        // The HTML text is loaded with loadDataWithBaseURL into the Android WebView under the X5
        // view.
        assertEquals("<b>维护</b>", shadowOf((android.webkit.WebView) page).getLastLoadDataWithBaseURL().data);
        popup.getContentView().findViewById(R.id.iv_notice_close).performClick();
        // The close icon dismisses the popup.
        assertFalse(popup.isShowing());
    }
}
