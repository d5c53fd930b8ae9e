/*
 * Checks the More apps screen against a local HTTP server, class MoreAppsServer, started by
 * reflection from stubs/moreapps on the port in kanjiquiz.moreapps.url. The server's static
 * lastForm field is reset before each run and read afterwards to see the form the app posted. Both
 * tests first play a 1-42 game until its clock runs out, so that the result dialog is showing.
 * until() polls with real sleeps and idles the main looper, because network callbacks arrive from
 * other threads. With no server running, the dialog has no More apps button and MoreAppActivity
 * shows an empty grid.
 */
package com.almevik.kanjiquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almevik.kanjiquiz.view.fragment.MoreAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * More apps (job 10) against the server stand-in stubs/moreapps/MoreAppsServer, on the port the
 * app is configured for (kanjiquiz.moreapps.url).
 */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    /** MoreAppsServer lives in the default package, so it is reached by reflection. */
    private static Class<?> server() throws Exception {
        return Class.forName("MoreAppsServer");
    }

    private static Map<?, ?> lastForm() {
        try {
            // Checked reflection exceptions are wrapped so that lastForm() can be called inside a
            // BooleanSupplier lambda.
            return (Map<?, ?>) server().getField("lastForm").get(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the network callbacks' posts reach the main looper, for at most tries * 50 ms. */
    private static void until(AppHarness app, int tries, BooleanSupplier done) throws InterruptedException {
        // The loop stops as soon as done holds; 100 tries allow at most about 5 s.
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            app.idle();
        }
    }

    private static List<String> names(Activity activity) {
        // Only the rows the grid has laid out as children are read.
        RecyclerView grid = activity.findViewById(R.id.rcvMoreApp);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.txtAppName)).getText().toString());
        }
        return names;
    }

    /** Home, Game, a mode, and the 1-42 clock runs out: the result dialog shows. */
    private static AppHarness playGame(boolean waitForList) throws Exception {
        AppHarness app = new AppHarness().start().tap("Game").tap("Kanji → Hiragana");
        // With waitForList, the wait lasts until the server has received a form, that is, until
        // the list request was sent during the game; otherwise the condition holds at once.
        until(app, 100, () -> !waitForList || !lastForm().isEmpty());
        // 61 s runs past the 60 s clock, so the game ends and the result dialog shows.
        return app.waitFor(61000);
    }

    @Test
    public void finishedGameOpensMoreAppsListingOtherAppsWhoseTapOpensTheStore() throws Exception {
        int port = URI.create(System.getProperty("kanjiquiz.moreapps.url")).getPort();
        // lastForm is emptied before the server starts, so a form from an earlier run cannot end
        // the wait in playGame.
        server().getField("lastForm").set(null, Map.of());
        com.sun.net.httpserver.HttpServer http = (com.sun.net.httpserver.HttpServer) server()
                .getMethod("start", int.class, Path.class).invoke(null, port, Path.of("stubs/moreapps"));
        try {
            AppHarness app = playGame(true);
            app.tap("More apps");
            until(app, 100, () -> names(app.activity()).size() == 5);
            assertTrue(app.activity() instanceof MoreAppActivity);
            assertEquals(List.of("Hiragana Drill", "Katakana Match", "Kana \"Flash\" Cards", "Word Book 単語帳",
                    "Numbers in Japanese"), names(app.activity()));
            // The posted form has device_id "unknown", os "2" and the app's package name as
            // app_id.
            assertEquals(Map.of("device_name", Build.MODEL, "device_id", "unknown",
                    "lang", Locale.getDefault().getLanguage(), "os", "2", "os_version", Build.VERSION.RELEASE,
                    "app_id", "com.almevik.kanjiquiz"), lastForm());

            // Tapping a row sends one ACTION_VIEW intent to that app's store address and nothing
            // else.
            app.tap("Kana \"Flash\" Cards");
            assertEquals(1, app.outside.size());
            assertEquals(Intent.ACTION_VIEW, app.outside.get(0).getAction());
            assertEquals("https://apps.example.com/kanaflash", app.outside.get(0).getDataString());

            // Closing More apps returns to the result dialog.
            app.tap("close");
            assertTrue(app.screen(), app.screen().contains("dialog: ResultDialog"));
        } finally {
            http.stop(0);
        }
    }

    @Test
    public void withTheServerDownNoMoreAppsButtonAndAnEmptyScreen() throws Exception {
        AppHarness app = playGame(false);
        String screen = app.screen();
        assertTrue(screen, screen.contains("Restart"));
        assertFalse(screen, screen.contains("More apps"));

        // Android 10 and later refuse the device id even with READ_PHONE_STATE granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setReadPhoneStatePermission(false);
        Activity more = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        // The condition never holds, so all 20 tries run (about 1 s), giving a failed request time
        // to call back before the grid is checked.
        until(app, 20, () -> false);
        assertEquals(0, ((ViewGroup) more.findViewById(R.id.rcvMoreApp)).getChildCount());
        more.findViewById(R.id.close).performClick();
        assertTrue(more.isFinishing());
    }
}
