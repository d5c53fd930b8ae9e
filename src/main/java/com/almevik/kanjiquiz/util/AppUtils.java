package com.almevik.kanjiquiz.util;

import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;

public class AppUtils {
    private static Typeface fontHono;

    /**
     * The title font from assets, loaded once.
     */
    public static Typeface fontHono(Context context) {
        if (fontHono == null) {
            fontHono = Typeface.createFromAsset(context.getAssets(), "fonts/hono.ttf");
        }
        return fontHono;
    }

    /**
     * Plays a raw sound once and frees its player at the end. Nothing plays if the sound can't be
     * opened.
     */
    public static void playSound(Context context, int rawRes) {
        MediaPlayer player = MediaPlayer.create(context, rawRes);
        if (player == null) return;
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.release();
            }
        });
        player.start();
    }
}
