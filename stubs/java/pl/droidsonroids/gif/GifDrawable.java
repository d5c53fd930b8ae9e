/*
 * Stand-in for android-gif-drawable's GifDrawable (whose decoder is native only): shows the GIF's
 * first frame, decoded by BitmapFactory. With that single frame there is nothing to stop or seek,
 * and a started run ends at once: start() tells the listeners the run completed.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GifDrawable extends BitmapDrawable {
    private final List<AnimationListener> listeners = new ArrayList<>();

    public GifDrawable(Resources res, int id) throws IOException {
        super(res, BitmapFactory.decodeResource(res, id));
        if (getBitmap() == null) throw new IOException("cannot decode resource " + id);
    }

    public void start() {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (AnimationListener listener : listeners) {
                listener.onAnimationCompleted(0);
            }
        });
    }

    public void stop() {
    }

    public void seekTo(int position) {
    }

    public void addAnimationListener(AnimationListener listener) {
        listeners.add(listener);
    }
}
