package br.com.calbetor.viewcontroller;

import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import br.com.projectlib.R;
import br.com.teldelia.carroconectado.utils.interfaces.IHaveNoDataParams;
import br.com.teldelia.carroconectado.viewcontrollers.bases.BaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The base activity's back handling (child back stack, own back stack, none) and its counted progress blocker. */
@RunWith(RobolectricTestRunner.class)
public class ProjectActivityTest {

    private static final int CONTENT = 0x7e000001;
    private static final int CHILD = 0x7e000002;

    /** A screen with a container for child screens. */
    public static class Page extends BaseFragment {
        @Override
        protected IHaveNoDataParams getHaveNoDataParams() {
            return null;
        }

        @Override
        public String getThisTag() {
            return getTag();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
            FrameLayout view = new FrameLayout(getContext());
            view.setId(CHILD);
            return view;
        }
    }

    private static ProjectActivity activity() {
        ProjectActivity activity = Robolectric.buildActivity(ProjectActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        root.setId(CONTENT);
        FrameLayout blocker = new FrameLayout(activity);
        blocker.setId(R.id.progressLibBlocker);
        blocker.setVisibility(View.GONE);
        root.addView(blocker);
        activity.setContentView(root);
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void backClosesTheChildScreenThenPopsThenFinishes() {
        ProjectActivity none = activity();
        none.onClickBack();
        assertTrue(none.isFinishing());

        ProjectActivity activity = activity();
        Page first = new Page();
        Page second = new Page();
        activity.startFragTransaction(CONTENT, first, "first");
        idle();
        activity.startFragTransaction(CONTENT, second, "second");
        idle();
        second.getChildFragmentManager().beginTransaction().add(CHILD, new Page(), "child").addToBackStack("child").commit();
        idle();

        activity.onClickBack();
        idle();
        assertEquals(0, second.getChildFragmentManager().getBackStackEntryCount());
        assertSame(second, activity.getTopFragment());
        activity.onClickBack();
        idle();
        assertSame(first, activity.getTopFragment());
        assertFalse(activity.isFinishing());
        activity.onClickBack();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void progressBlockerStaysUntilTheLastNestedGoneAndIgnoresExtraGones() {
        ProjectActivity activity = activity();
        FrameLayout blocker = activity.findViewById(R.id.progressLibBlocker);
        activity.showProgressBlocker();
        activity.showProgressBlocker();
        idle();
        assertEquals(View.VISIBLE, blocker.getVisibility());
        assertEquals(2, blocker.getChildCount());
        activity.goneProgressBlocker();
        idle();
        assertEquals(View.VISIBLE, blocker.getVisibility());
        assertEquals(1, blocker.getChildCount());
        activity.goneProgressBlocker();
        idle();
        assertEquals(View.GONE, blocker.getVisibility());
        assertEquals(0, blocker.getChildCount());

        activity.goneProgressBlocker();
        idle();
        activity.showProgressBlocker();
        idle();
        assertEquals(View.VISIBLE, blocker.getVisibility());
        activity.goneProgressBlocker();
        idle();
        assertEquals(View.GONE, blocker.getVisibility());
    }
}
