package com.almevik.kanjiquiz;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.almevik.kanjiquiz.view.activity.SplashActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The host's part, as a device does it: starts the app at its launcher activity, runs its timers,
 * starts the activities it asks for and drops the ones it finishes, supplies media info, and finds
 * and taps views by id name or visible text. Used by the tests and by the start driver AppStart.
 */
public class AppHarness {
    public final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** Intents meant for other apps (store links, shares), in the order they were started. */
    public final List<Intent> outside = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private int toastsSeen;

    public AppHarness() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // A new process starts with ButterKnife's click debounce open; statics outlive a test here,
        // and one that ended between a click and its re-enable post would leave it shut.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Launches SplashActivity and runs its timers until MainActivity shows Home. */
    public AppHarness start() {
        launch(new Intent(Intent.ACTION_MAIN).setClass(app, SplashActivity.class));
        return waitFor(5000);
    }

    public Activity activity() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Runs the main looper for ms milliseconds in small steps, following started activities. */
    public AppHarness waitFor(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, ms - t)));
            follow();
        }
        return idle();
    }

    public AppHarness idle() {
        shadowOf(getMainLooper()).idle();
        follow();
        return this;
    }

    private void follow() {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                launch(next);
            } else {
                outside.add(next);
            }
        }
        boolean topGone = false;
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            if (c.get().isFinishing()) {
                topGone |= c == stack.peek();
                stack.remove(c);
                c.pause().stop().destroy();
            }
        }
        if (topGone && !stack.isEmpty()) {
            stack.peek().restart().resume();
        }
        shadowOf(getMainLooper()).idle();
    }

    private void launch(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> below = stack.peek();
            if (below != null) below.pause();
            stack.push(Robolectric.buildActivity(type, intent).setup());
            if (below != null) below.stop();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Window roots, topmost first: showing dialogs, then the activity. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View decor = d.getWindow().getDecorView();
            if (d.isShowing() && !roots.contains(decor)) roots.add(0, decor);
        }
        if (activity() != null) roots.add(activity().getWindow().getDecorView());
        return roots;
    }

    /** A shown view by id name, else a shown text view with that text, else one containing it. */
    public View find(String key) {
        int id = app.getResources().getIdentifier(key, "id", app.getPackageName());
        for (View root : roots()) {
            View v = id != 0 ? root.findViewById(id) : null;
            if (v != null && v.isShown()) return v;
            v = findText(root, key, true);
            if (v == null) v = findText(root, key, false);
            if (v != null) return v;
        }
        throw new AssertionError("no shown view '" + key + "' on " + screen());
    }

    private static View findText(View v, String text, boolean exact) {
        if (!v.isShown()) return null;
        if (v instanceof TextView) {
            String s = ((TextView) v).getText().toString();
            if (exact ? s.equals(text) : s.contains(text)) return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text, exact);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text shown by the view, or by its first text view inside. */
    public String text(String key) {
        View v = find(key);
        while (!(v instanceof TextView)) v = ((ViewGroup) v).getChildAt(0);
        return ((TextView) v).getText().toString();
    }

    /** Taps the view, or its nearest clickable parent, as a finger would. */
    public AppHarness tap(String key) {
        View v = find(key);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        return idle();
    }

    /** Types into the named field, or into the focused one when name is null. */
    public AppHarness type(String name, String text) {
        View v = name != null ? find(name) : activity().getCurrentFocus();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (v == null && d.isShowing()) v = d.getCurrentFocus();
        }
        if (!(v instanceof EditText)) throw new AssertionError("no field to type into: " + name);
        v.requestFocus();
        ((EditText) v).setText(text);
        return idle();
    }

    /**
     * Scrolls the shown scrolling view of the topmost window by n screen heights, down for n > 0
     * and up for n < 0, as a finger's swipe does, then runs the app's pending work.
     */
    public AppHarness scroll(int n) {
        List<View> roots = roots();
        View list = roots.isEmpty() ? null : scrollable(roots.get(0));
        if (list == null) throw new AssertionError("nothing to scroll on " + screen());
        list.scrollBy(0, n * app.getResources().getDisplayMetrics().heightPixels);
        return idle();
    }

    private static View scrollable(View v) {
        if (!v.isShown()) return null;
        if (v.canScrollVertically(1) || v.canScrollVertically(-1)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = scrollable(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The back key: to the top dialog when one shows, else to the activity. */
    public AppHarness back() {
        Dialog top = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) top = d;
        }
        if (top != null) top.onBackPressed();
        else activity().onBackPressed();
        return idle();
    }

    /** The fragment shown in MainActivity's container. */
    public Fragment screenFragment() {
        return ((FragmentActivity) activity()).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Activity, shown fragment, open dialogs, visible texts and new toasts, as lines. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        if (activity() == null) return "app closed\n";
        out.append("activity: ").append(activity().getClass().getSimpleName());
        if (activity() instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity()).getSupportFragmentManager().getFragments()) {
                out.append(f instanceof androidx.fragment.app.DialogFragment ? " | dialog: " : " | screen: ")
                        .append(f.getClass().getSimpleName());
            }
        }
        out.append('\n');
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) texts(roots.get(i), out);
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            out.append("toast: ").append(toastText(toasts.get(toastsSeen))).append('\n');
        }
        for (Intent i : outside) out.append("outside intent: ").append(i.toUri(0)).append('\n');
        return out.toString();
    }

    /** A toast's own text, which Robolectric keeps only in its shadow. */
    private static String toastText(Toast toast) {
        try {
            Field text = ShadowToast.class.getDeclaredField("text");
            text.setAccessible(true);
            return (String) text.get(Shadow.extract(toast));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void texts(View v, StringBuilder out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append("  ").append(((TextView) v).getText().toString().replace('\n', ' ')).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Saves a PNG of the activity with its open dialogs drawn over it (needs native graphics). */
    public void screenshot(String file) throws IOException {
        View decor = activity().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (!d.isShowing()) continue;
            View dv = d.getWindow().getDecorView();
            canvas.save();
            canvas.translate((bitmap.getWidth() - dv.getWidth()) / 2f, (bitmap.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }
}
