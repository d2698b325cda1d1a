/*
 * Robolectric tests for DateText, DateFormatTextWatcher, ListViewNoScroll, NestedListView and
 * CameraView. setUp builds a fresh resumed activity for every test. Each test puts one control on
 * that activity, drives it with real touch and key events, and checks text, dates, scroll
 * position, layout or camera state. The events come from the static helpers at the end; tap, type
 * and rows are package-visible so ComponentsExample reuses them. Each event helper idles the main
 * looper, so posted work has run before the next assert.
 */
package br.com.calbetor.utils.android;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;

import br.com.calbetor.utils.android.androidtools.DateFormatTextWatcher;
import br.com.calbetor.utils.android.components.CameraView;
import br.com.calbetor.utils.android.components.DateText;
import br.com.calbetor.utils.android.components.ListViewNoScroll;
import br.com.calbetor.utils.android.components.NestedListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The maker's controls (DateText, DateFormatTextWatcher, ListViewNoScroll, NestedListView, CameraView). */
@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void dateTextOpensOnePickerAtItsDateWritesThePickAndParsesIt() throws Exception {
        DateText field = new DateText(activity);
        activity.setContentView(field);
        Calendar today = Calendar.getInstance();
        tap(field, 5, 5);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(today.get(Calendar.YEAR), picker.getDatePicker().getYear());
        // Year plus day of year pins down the whole date, month and day included.
        assertEquals(today.get(Calendar.DAY_OF_YEAR), dayOfYear(picker));
        tap(field, 5, 5);
        // A second tap while the picker is still showing must not open another dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        picker.updateDate(2024, Calendar.JANUARY, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The field writes dd/MM/yyyy with zero padding: 5 January 2024 becomes 05/01/2024.
        assertEquals("05/01/2024", field.getText().toString());
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").parse("05/01/2024"), field.getDate());

        tap(field, 5, 5);
        DatePickerDialog again = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Reopening builds a new dialog that starts from the date now in the field, not from
        // today.
        assertNotSame(picker, again);
        assertEquals(2024, again.getDatePicker().getYear());
        assertEquals(Calendar.JANUARY, again.getDatePicker().getMonth());
        assertEquals(5, again.getDatePicker().getDayOfMonth());

        // Empty text, a day February never has, and letters must all give a null date; a null for
        // 31/02/2024 shows the parse does not roll over into March.
        for (String bad : Arrays.asList("", "31/02/2024", "ab")) {
            field.setText(bad);
            ShadowLooper.idleMainLooper();
            assertNull(bad, field.getDate());
        }
    }

    /**
     * Nine digits are typed but only eight fit: 120520249 becomes 12/05/2024, and the final 9 is
     * dropped at the ten-character limit.
     */
    @Test
    public void watcherSlashesTypedDigitsStopsAtTenAndFormatsAgainAfterDeleting() {
        EditText field = new EditText(activity);
        field.addTextChangedListener(new DateFormatTextWatcher(field));
        activity.setContentView(field);
        type(field, "120520249");
        assertEquals("12/05/2024", field.getText().toString());
        // Six deletions from ten characters leave four, 12/0: the year, the month's slash and one
        // month digit are gone.
        for (int i = 0; i < 6; i++) {
            key(field, KeyEvent.KEYCODE_DEL);
        }
        assertEquals("12/0", field.getText().toString());
        // The watcher puts the month's slash back as the digits arrive, so 62025 completes
        // 12/06/2025.
        type(field, "62025");
        assertEquals("12/06/2025", field.getText().toString());
        // Deleting goes on through the day's slash and digits, and the slash comes back when typing again.
        for (int i = 0; i < 9; i++) {
            key(field, KeyEvent.KEYCODE_DEL);
        }
        assertEquals("1", field.getText().toString());
        // Typing the second day digit makes the watcher add the day's slash at once.
        type(field, "5");
        assertEquals("15/", field.getText().toString());
    }

    @Test
    public void listViewNoScrollIgnoresDragsButTakesTaps() {
        ListViewNoScroll list = new ListViewNoScroll(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows(40)));
        // A one-element array lets the anonymous listener record the clicked position.
        final int[] clicked = {-1};
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clicked[0] = position;
            }
        });
        activity.setContentView(list);
        ShadowLooper.idleMainLooper();
        int top = list.getChildAt(0).getTop();
        long t = SystemClock.uptimeMillis();
        // Drags from y 300 up to y 20 in 20 px moves, then lifts; the one-second idle lets any
        // fling run out.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 300, 0));
        for (int y = 280; y >= 20; y -= 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 - y, MotionEvent.ACTION_MOVE, 20, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 20, 20, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Both values are checked because a scroll smaller than a row keeps position 0 but still
        // moves the first row's top.
        assertEquals(0, list.getFirstVisiblePosition());
        assertEquals(top, list.getChildAt(0).getTop());

        View third = list.getChildAt(2);
        // Taps the centre of the third child; with the list unscrolled, that child is adapter
        // position 2.
        tap(list, 20, third.getTop() + third.getHeight() / 2);
        assertEquals(2, clicked[0]);
    }

    @Test
    public void nestedListViewShowsAllItsRowsInsideAScrollView() {
        ScrollView scroll = new ScrollView(activity);
        NestedListView list = new NestedListView(activity, Robolectric.buildAttributeSet().build());
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows(30)));
        scroll.addView(list);
        activity.setContentView(scroll);
        ShadowLooper.idleMainLooper();
        // All 30 rows get child views, where a normal ListView creates only the rows that fit.
        assertEquals(30, list.getChildCount());
        assertTrue(list.getHeight() >= 30 * list.getChildAt(0).getHeight());
        // The list is taller than its ScrollView, so the page does the scrolling, not the list.
        assertTrue(list.getHeight() > scroll.getHeight());
    }

    @Test
    public void cameraViewStartsThePreviewWithFlashOffWhenItsSurfaceIsCreatedAndReleasesItWhenDestroyed() {
        CameraView view = new CameraView(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        // The fake holder's callbacks are invoked by hand so the view reacts as it would to a real
        // surface being created.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The view keeps its Camera in a private field named camera, read by reflection.
        Camera camera = ReflectionHelpers.getField(view, "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        assertSame(holder, shadowOf(camera).getPreviewDisplay());
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());

        // Hidden and shown again: the camera is let go, then a new one previews.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
        assertFalse(shadowOf(camera).isPreviewing());
        assertTrue(shadowOf(camera).isReleased());
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Camera again = ReflectionHelpers.getField(view, "camera");
        // A different object shows the view opened a new camera instead of reusing the released
        // one.
        assertNotSame(camera, again);
        assertTrue(shadowOf(again).isPreviewing());
    }

    /**
     * Down, then up 50 ms later at the same point, so it counts as a tap, not a long press; the
     * one-second idle lets the posted click run.
     */
    static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Only digit characters work: KEYCODE_0 to KEYCODE_9 are consecutive, so '7' maps to KEYCODE_0
     * plus 7.
     */
    static void type(View view, String digits) {
        for (char c : digits.toCharArray()) {
            key(view, KeyEvent.KEYCODE_0 + c - '0');
        }
    }

    /**
     * A full key press, down then up, idled so a TextWatcher's edits are done before the next key
     * arrives.
     */
    static void key(View view, int code) {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        ShadowLooper.idleMainLooper();
    }

    /**
     * count copies of the same text, enough for an adapter that only needs a number of rows.
     */
    static java.util.List<String> rows(int count) {
        return Collections.nCopies(count, "Linha");
    }

    /**
     * Rebuilds the picker's year, month and day as a Calendar to read off its day of year.
     */
    private static int dayOfYear(DatePickerDialog picker) {
        Calendar shown = Calendar.getInstance();
        shown.set(picker.getDatePicker().getYear(), picker.getDatePicker().getMonth(), picker.getDatePicker().getDayOfMonth());
        return shown.get(Calendar.DAY_OF_YEAR);
    }
}
