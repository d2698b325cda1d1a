package br.com.teldelia.carroconectado;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Issue-4 helper's scratch launcher (to be deleted): adds "drawer <text>". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Scratch4 {

    @Test
    public void run() throws Exception {
        AppHost host = new AppHost().start();
        for (String step : Files.readAllLines(Paths.get(System.getProperty("steps.file")), StandardCharsets.UTF_8)) {
            if (step.trim().isEmpty() || step.trim().startsWith("#")) continue;
            if (step.startsWith("drawer ")) {
                host.tap("Abrir menu");
                View v = byText(host.top().findViewById(host.id("navViewMain")), step.substring(7).trim());
                while (!v.isClickable()) v = (View) v.getParent();
                v.performClick();
                host.settle();
            } else if (step.startsWith("swipe")) {
                android.support.v4.widget.SwipeRefreshLayout s = host.top().findViewById(host.id(step.substring(6).trim()));
                java.lang.reflect.Field f = s.getClass().getDeclaredField("mListener");
                f.setAccessible(true);
                ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) f.get(s)).onRefresh();
                host.settle();
            } else {
                host.play(step);
            }
            System.out.println("=== " + step + "\n" + host.screen() + "PNG: " + host.png("s4-" + step));
        }
    }

    static View byText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
