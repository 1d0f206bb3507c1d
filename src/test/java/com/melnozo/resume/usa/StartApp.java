package com.melnozo.resume.usa;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app here, with Robolectric as the host (named so that a plain `mvn test` skips it):
 *   mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dsteps="tap:buttonWelcomeStart;..."] [-Dpng=dir] [-Dlocale=pt-rBR]
 * It launches SplashActivity and prints each screen reached; -Dsteps lists what the user does
 * (see StartHost.step), separated by ';'. Pictures of the screens go to target/start-screens
 * unless -Dpng=none. -Dlocale starts the app in that locale (pt-rBR, pt and fr give R.string.pais br, pt, fr).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi", shadows = StartHost.BackFinishes.class)
public class StartApp {

    @Test
    public void start() {
        TestSupport.resetDatabase();
        if (!System.getProperty("locale", "").isEmpty()) RuntimeEnvironment.setQualifiers("+" + System.getProperty("locale"));
        String png = System.getProperty("png", "target/start-screens");
        StartHost host = new StartHost(true, png.equals("none") ? null : new File(png));
        try {
            host.launch();
            for (String step : System.getProperty("steps", "").split(";")) {
                if (!step.trim().isEmpty()) host.step(step.trim());
            }
        } finally {
            host.stop();
        }
    }
}
