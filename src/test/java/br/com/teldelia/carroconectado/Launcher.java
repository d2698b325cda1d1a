package br.com.teldelia.carroconectado;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the app as Android would (Robolectric is the host) and plays a user's steps, printing the screen after each.
 * Run: mvn -q test -Dtest=Launcher -Dsteps="wait 1; type tilLoginEmail ana@example.com; tap btLoginContinue"
 * (or -Dsteps.file=FILE, one step a line; -Dqualifiers=sw600dp for a tablet). The normal test run skips it (not a *Test name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void run() throws Exception {
        if (System.getProperty("qualifiers") != null) RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers"));
        List<String> steps = new ArrayList<>();
        if (System.getProperty("steps.file") != null) {
            steps.addAll(Files.readAllLines(Paths.get(System.getProperty("steps.file")), StandardCharsets.UTF_8));
        }
        if (System.getProperty("steps") != null) steps.addAll(Arrays.asList(System.getProperty("steps").split(";")));
        AppHost host = new AppHost().start();
        print(host, "start");
        for (String step : steps) {
            if (step.trim().isEmpty() || step.trim().startsWith("#")) continue;
            host.play(step);
            print(host, step.trim());
            if (host.top() == null) break;
        }
    }

    private static void print(AppHost host, String step) throws Exception {
        String screen = host.screen();
        String png = host.top() != null ? "PNG: " + host.png(step) + "\n" : "";
        System.out.println("=== " + step + "\n" + screen + png);
    }
}
