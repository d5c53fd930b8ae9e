package com.almevik.kanjiquiz;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start driver (README): runs the app from SplashActivity under Robolectric and plays the
 * steps of -Dsteps, separated by ';': tap:NAME (id name or visible text), type:TEXT (focused
 * field) or type:NAME=TEXT, back, scroll:N (N screen heights, down for N > 0), wait:MS, print,
 * shot:FILE.png. It prints the screen at the end.
 * Not a test: surefire runs it only when named with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void run() throws Exception {
        AppHarness app = new AppHarness().start();
        for (String step : System.getProperty("steps", "").split(";")) {
            String[] s = step.trim().split(":", 2);
            String arg = s.length > 1 ? s[1] : "";
            System.out.println("> " + step.trim());
            switch (s[0]) {
                case "tap": app.tap(arg); break;
                case "type":
                    int eq = arg.indexOf('=');
                    app.type(eq < 0 ? null : arg.substring(0, eq), arg.substring(eq + 1));
                    break;
                case "back": app.back(); break;
                case "scroll": app.scroll(Integer.parseInt(arg)); break;
                case "wait": app.waitFor(Long.parseLong(arg)); break;
                case "print": System.out.print(app.screen()); break;
                case "shot": app.screenshot(arg); System.out.println("saved " + arg); break;
                case "": break;
                default: throw new IllegalArgumentException("unknown step " + step);
            }
        }
        System.out.println("== screen");
        System.out.print(app.screen());
    }
}
