/*
 * Builds one screen under Robolectric and drives each of the maker's controls on it, printing what
 * each did instead of asserting. The screen holds two DateTexts, a 150 px ListViewNoScroll, a
 * NestedListView inside a ScrollView and a CameraView. The events come from the tap and type
 * helpers of ComponentsTest. After its events, each step idles the main looper so posted work
 * lands before the printout. The camera step also fires the surface callbacks by hand.
 */
package br.com.calbetor.utils.android;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import br.com.calbetor.utils.android.components.CameraView;
import br.com.calbetor.utils.android.components.DateText;
import br.com.calbetor.utils.android.components.ListViewNoScroll;
import br.com.calbetor.utils.android.components.NestedListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

import static br.com.calbetor.utils.android.ComponentsTest.rows;
import static br.com.calbetor.utils.android.ComponentsTest.tap;
import static br.com.calbetor.utils.android.ComponentsTest.type;
import static org.robolectric.Shadows.shadowOf;

/**
 * The maker's controls on one screen under Robolectric, printing what each did.
 * Run: mvn -B -q test -Dtest=ComponentsExample (the normal test run skips it).
 */
@RunWith(RobolectricTestRunner.class)
public class ComponentsExample {

    @Test
    public void run() {
        // setup() takes the activity through create, start and resume, so it can hold views and
        // show dialogs.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        DateText typed = new DateText(activity);
        DateText picked = new DateText(activity);
        ListViewNoScroll fixedList = new ListViewNoScroll(activity);
        fixedList.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows(20)));
        ScrollView scroll = new ScrollView(activity);
        // Built through the two-argument constructor with an empty attribute set.
        NestedListView nestedList = new NestedListView(activity, Robolectric.buildAttributeSet().build());
        nestedList.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows(12)));
        scroll.addView(nestedList);
        CameraView camera = new CameraView(activity);
        screen.addView(typed);
        screen.addView(picked);
        screen.addView(fixedList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 150));
        // Height 0 with weight 1 gives the ScrollView whatever height the 150 px list and the 80
        // px camera leave.
        screen.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        screen.addView(camera, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 80));
        activity.setContentView(screen);
        // Runs the pending layout, so the lists have child rows before any row is read.
        ShadowLooper.idleMainLooper();

        // Nine digits, one more than a full dd/MM/yyyy needs, so the printout shows what the field
        // does past its last place.
        type(typed, "050120249");
        System.out.println("DateText typed 050120249 -> " + typed.getText() + " (getDate " + typed.getDate() + ")");

        tap(picked, 5, 5);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Sets the picker as a user would, then confirms with the positive button; the idle lets
        // the write into the field land before printing.
        dialog.updateDate(2024, Calendar.DECEMBER, 25);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        System.out.println("DateText picked 25 Dec 2024 -> " + picked.getText() + " (getDate " + picked.getDate() + ")");

        // A one-element array lets the anonymous listener record the click into a local.
        final String[] clicked = {"none"};
        fixedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clicked[0] = "row " + position;
            }
        });
        long t = SystemClock.uptimeMillis();
        // The kind of drag that scrolls a plain list: from y 140 up to y 10, ended by a cancel
        // instead of a lift.
        fixedList.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 140, 0));
        fixedList.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 20, 10, 0));
        fixedList.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_CANCEL, 20, 10, 0));
        ShadowLooper.idleMainLooper();
        View second = fixedList.getChildAt(1);
        // Taps the middle of the second laid-out row, so the printed click shows whether taps
        // still reach items after the drag.
        tap(fixedList, 20, second.getTop() + second.getHeight() / 2);
        System.out.println("ListViewNoScroll after a drag: first visible row " + fixedList.getFirstVisiblePosition()
                + "; a tap on the second row clicked " + clicked[0]);

        // Compares the list's height with its ScrollView's, and counts the rows laid out against
        // the adapter's 12.
        System.out.println("NestedListView in a ScrollView of " + scroll.getHeight() + " px: height "
                + nestedList.getHeight() + " px, " + nestedList.getChildCount() + " of "
                + nestedList.getAdapter().getCount() + " rows laid out");

        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(camera).getFakeSurfaceHolder();
        // The fake holder's callbacks are called by hand, as a real surface would when shown, so
        // the view opens the camera and starts its preview.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The view keeps its Camera in a private field named camera, read here by reflection.
        Camera device = ReflectionHelpers.getField(camera, "camera");
        System.out.println("CameraView surface created: preview started " + shadowOf(device).isPreviewing()
                + " on its holder " + (shadowOf(device).getPreviewDisplay() == holder)
                + ", flash " + device.getParameters().getFlashMode());
    }
}
