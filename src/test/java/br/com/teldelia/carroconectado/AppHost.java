/*
 * Drives the app under Robolectric the way the system and a user would. start resolves the
 * manifest's launcher activity, and launch builds it with an ActivityController pushed onto stack,
 * whose last entry is the shown activity. settle, which ends every step, runs the main looper and
 * pump until the app goes quiet. pump turns intents the app started into new activities and tears
 * down finished ones, resuming the one beneath. play parses one text step into type, tap, back,
 * menu or wait; find locates views, and screen and png report the result.
 */
package br.com.teldelia.carroconectado;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import okhttp3.mockwebserver.MockWebServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host's part under Robolectric: starts the app's launcher activity from its manifest, starts the
 * activities the app asks for, plays a user's steps and reads the screen back.
 */
public class AppHost {

    /**
     * Controllers in start order; the last is the shown activity, and pump drops entries once they
     * have finished.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Toast count already reported, so screen shows each latest toast only once.
     */
    private int toastsSeen;
    /**
     * Numbers png files in call order.
     */
    private int step;

    /** Points the app's HTTP at this server as its proxy (the JVM proxy setting), as the start does with the stand-in. */
    public static void proxyTo(MockWebServer server) {
        // System properties hold for the whole JVM, and http.proxyHost covers plain http URLs, so
        // every later http connection using the default proxy selector goes to the server.
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the activity the manifest names as launcher. */
    public AppHost start() throws Exception {
        // setPackage limits the match to the app's own launcher, and setting the class name from
        // the result makes the intent explicit for launch.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        ResolveInfo info = app().getPackageManager().resolveActivity(main, 0);
        main.setClassName(app(), info.activityInfo.name);
        launch(main);
        settle();
        return this;
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) throws ClassNotFoundException {
        // Only intents with a component reach here; the class is loaded from the component's name.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // CLEAR_TASK only marks every stacked activity as finishing; pump destroys and removes
        // them later.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> c : stack) c.get().finish();
        }
        // As on a device, the covered activity is left stopped so pump can restart it later; one
        // already finishing is left for pump to destroy.
        if (!stack.isEmpty() && !top().isFinishing()) stack.get(stack.size() - 1).pause().stop();
        stack.add(Robolectric.buildActivity(type, intent).setup());
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper and the app's background work until both are quiet, starting and ending activities. */
    public void settle() throws Exception {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // quiet counts passes in a row with nothing to do. Eight of them, with 25 ms sleeps, need
        // about 200 ms of calm, and the 15 s deadline stops an app that never settles.
        int quiet = 0;
        long deadline = System.currentTimeMillis() + 15000;
        while (quiet < 8 && System.currentTimeMillis() < deadline) {
            main.idle();
            boolean changed = pump();
            // A pending message, a change in the stack or a running HTTP call starts the count
            // over, since the call's reply may post more work.
            if (changed || !main.isIdle() || httpCallRunning()) quiet = 0; else quiet++;
            Thread.sleep(25);
        }
        // Animations (a drawer sliding, a fragment fading) advance with the clock and settle when drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 5; i++) {
            main.idleFor(Duration.ofMillis(100));
            for (View root : roots()) root.draw(canvas);
        }
        // A last pump picks up activities started or finished during those clock steps.
        pump();
    }

    /** OkHttp names its worker thread after the URL while a call runs. */
    private static boolean httpCallRunning() {
        // Checks every live thread in the JVM, not only threads serving this app's calls.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("OkHttp http")) return true;
        }
        return false;
    }

    private boolean pump() throws Exception {
        boolean changed = false;
        Intent next;
        // Drains every intent the app has started; one without a component, such as an implicit
        // intent, is dropped without launching anything.
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) continue;
            launch(next);
            changed = true;
        }
        // Walks from the top down, so removing index i leaves the lower, not yet visited indexes
        // in place.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing() || c.get().isDestroyed()) {
                if (!c.get().isDestroyed()) c.pause().stop().destroy();
                stack.remove(i);
                changed = true;
                // If the removed entry was the top, the one below is restarted and resumed: with
                // [A, B] and B finishing, i is 1, the size drops to 1 and A comes back.
                if (i == stack.size() && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
            }
        }
        return changed;
    }

    public int id(String name) {
        int id = app().getResources().getIdentifier(name, "id", app().getPackageName());
        // Falls back to ids in the android package; the result is 0 when neither package has the
        // name.
        if (id == 0) id = app().getResources().getIdentifier(name, "id", "android");
        return id;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        // The open dialog comes first so find prefers it. Open drawers come before the decor view
        // that also contains them, so drawer views win over views beneath.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) roots.add(dialog.getWindow().getDecorView());
        if (top() != null) {
            openDrawers(top().getWindow().getDecorView(), roots);
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    private static void openDrawers(View view, List<View> out) {
        if (!(view instanceof ViewGroup)) return;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A DrawerLayout child with a gravity is a drawer: only open ones are collected and
            // closed ones are not searched, while the content child is recursed into.
            if (view instanceof DrawerLayout && ((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity != Gravity.NO_GRAVITY) {
                if (((DrawerLayout) view).isDrawerOpen(child)) out.add(child);
            } else {
                openDrawers(child, out);
            }
        }
    }

    /** The shown view with that id name, or whose text starts with that text, or with that description; the open dialog first. */
    public View find(String target) {
        int id = id(target);
        for (View root : roots()) {
            // In each root an id match is tried before text. Text matches by prefix, so 'Log'
            // finds 'Login', while the content description must match exactly.
            View found = id != 0 ? first(root, view -> view.getId() == id) : null;
            if (found == null) found = first(root, view -> view instanceof TextView && ((TextView) view).getText().toString().startsWith(target)
                    || view.getContentDescription() != null && target.contentEquals(view.getContentDescription()));
            if (found != null) return found;
        }
        // Building the message calls screen, which also marks the latest toast as seen.
        throw new AssertionError("no view '" + target + "' on the screen:\n" + screen());
    }

    /** The first view of the tree, depth first, that is shown and passes the test. */
    private static View first(View view, Predicate<View> test) {
        // A hidden view cuts off its whole subtree, since none of its children can be shown.
        if (!view.isShown()) return null;
        if (test.test(view)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = first(group.getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }

    public void type(String target, String text) throws Exception {
        View view = find(target);
        // A target naming a TextInputLayout is typed into through its inner EditText; any other
        // view that is not an EditText fails the cast.
        EditText field = view instanceof TextInputLayout ? ((TextInputLayout) view).getEditText() : (EditText) view;
        field.requestFocus();
        // Focus is taken first, as a user's tap would, then setText replaces the whole text in one
        // change rather than key by key.
        field.setText(text);
        settle();
    }

    public void tap(String target) throws Exception {
        View view = find(target);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        settle();
    }

    public void back() throws Exception {
        top().onBackPressed();
        settle();
    }

    public void menu(String item) throws Exception {
        shadowOf(top()).clickMenuItem(id(item));
        settle();
    }

    public void waitSeconds(double seconds) throws Exception {
        // Advances the looper's clock in 100 ms steps, pumping after each: 1.5 seconds gives 1500
        // ms and 15 steps.
        long end = (long) (seconds * 1000);
        for (long t = 0; t < end; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            pump();
        }
        settle();
    }

    /** Plays one step: type, tap, back, menu or wait. */
    public void play(String line) throws Exception {
        // Splits into at most three words so typed text keeps its spaces: 'type email a b c' types
        // 'a b c' into email, and 'type email' types nothing.
        String[] words = line.trim().split("\\s+", 3);
        switch (words[0]) {
            case "type": type(words[1], words.length > 2 ? words[2] : ""); break;
            // tap takes everything after its first four characters, so a target with spaces, such
            // as a button label, works.
            case "tap": tap(line.trim().substring(4).trim()); break;
            case "back": back(); break;
            case "menu": menu(words[1]); break;
            case "wait": waitSeconds(Double.parseDouble(words[1])); break;
            default: throw new IllegalArgumentException("unknown step: " + line);
        }
    }

    /** The screen as text: activity, shown texts, field errors, the open dialog and the latest toast. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        out.append("Activity: ").append(top() == null ? "(none: the app has closed)" : top().getClass().getSimpleName()).append('\n');
        if (top() != null) describe(top().getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            out.append("Dialog:\n");
            describe(dialog.getWindow().getDecorView(), out);
        }
        // Only a toast newer than the last report is shown: with 2 shown and 1 seen, the latest is
        // printed and seen becomes 2, so the next call prints none.
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            out.append("Toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return out.toString();
    }

    private void describe(View view, StringBuilder out) {
        if (!view.isShown()) return;
        // Views without an id (NO_ID is -1) get no name.
        String name = view.getId() > 0 ? idName(view.getId()) : "";
        // The error label is skipped because its text is already printed on its TextInputLayout's
        // line.
        if (name.equals("textinput_error")) return;
        // This branch does not return, so the layout's field is still printed after the error.
        if (view instanceof TextInputLayout && ((TextInputLayout) view).getError() != null) {
            out.append("  ").append(name).append(" error: ").append(((TextInputLayout) view).getError()).append('\n');
        } else if (view instanceof EditText) {
            EditText field = (EditText) view;
            for (View p = view; name.isEmpty() && p.getParent() instanceof View; p = (View) p.getParent()) {
                if (p instanceof TextInputLayout) name = idName(p.getId());
            }
            out.append("  field ").append(name).append(" = \"").append(field.getText()).append("\"")
                    .append(field.getHint() != null ? " (" + field.getHint() + ")" : "").append('\n');
            return;
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(name.isEmpty() ? "" : name + ": ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) describe(group.getChildAt(i), out);
        }
    }

    private String idName(int id) {
        try {
            // Ids not from resources, such as generated ones, throw here and come back as an empty
            // name.
            return app().getResources().getResourceEntryName(id);
        } catch (Exception e) {
            return "";
        }
    }

    /** Draws the window (and the open dialog over it) into target/screens/NN-label.png. */
    public File png(String label) throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        // The fourth call with label 'after login!' writes 03-after_login_.png: each run of other
        // characters becomes one underscore.
        File file = new File(dir, String.format("%02d-%s.png", step++, label.replaceAll("[^A-Za-z0-9]+", "_")));
        View root = top().getWindow().getDecorView();
        // At least 1x1, since a view not yet laid out has size 0 and a bitmap cannot be empty.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            View top = dialog.getWindow().getDecorView();
            // Centres the dialog over the window: a 480x800 window and a 400x300 dialog give a
            // shift of 40, 250.
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return file;
    }
}
