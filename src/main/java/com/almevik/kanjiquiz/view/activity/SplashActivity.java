/*
 * Shows a splash animation with a greeting sound and then opens MainActivity. Two seconds after
 * initView it loads the GIF and the asset sound and shows the GIF stopped at 180 ms. Three hundred
 * milliseconds later the sound starts, and 200 ms after that the animation starts. Navigation
 * happens when the sound completes or five seconds after setup, whichever comes first, and
 * isFinished keeps the second trigger from navigating again.
 */
package com.almevik.kanjiquiz.view.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Handler;

import butterknife.BindView;

import com.crashlytics.android.Crashlytics;
import com.almevik.core.BaseActivity;
import com.almevik.kanjiquiz.R;
import com.almevik.kanjiquiz.util.AppUtils;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.gifImageView)
    GifImageView gifImageView;
    /**
     * Set by goToMain; both the sound-completion listener and the five-second fallback check it,
     * so MainActivity is started once.
     */
    private boolean isFinished = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_splash;
    }

    MediaPlayer mp;

    @Override
    public void initView() {
        super.initView();
        Fabric.with(this, new Crashlytics());
        setUpAnimation();
        AppUtils.fontHono(this);
    }

    private void setUpAnimation() {
        // All loading waits 2000 ms, so the sound starts about 2.3 s and the fallback fires about
        // 7 s after initView.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                GifDrawable gifDrawable = null;
                try {
                    gifDrawable = new GifDrawable(getResources(), R.drawable.splash);
                    AssetFileDescriptor descriptor = getAssets().openFd("konichiwa_sound.mp3");
                    mp = new MediaPlayer();
                    mp.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                    descriptor.close();
                    mp.prepare();
                    mp.setVolume(1f, 1f);
                    gifImageView.setImageDrawable(gifDrawable);
                    // The drawable is positioned at 180 ms and stopped, so a still frame shows
                    // until it is started below.
                    gifDrawable.seekTo(180);
                    gifDrawable.stop();
                    final GifDrawable finalGifDrawable = gifDrawable;
                    gifDrawable.addAnimationListener(new AnimationListener() {
                        @Override
                        public void onAnimationCompleted(int i) {
                            // Stops the drawable when a loop completes, so the animation plays
                            // once instead of repeating.
                            finalGifDrawable.stop();
                        }
                    });
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mp.start();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finalGifDrawable.start();
                                }
                            }, 200);
                        }
                    }, 300);
                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            // The player is freed as soon as the sound ends, before navigating,
                            // unless the fallback has already navigated.
                            mediaPlayer.reset();
                            mediaPlayer.release();
                            if (!isFinished)
                                goToMain(finalGifDrawable);
                        }
                    });
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinished)
                                goToMain(finalGifDrawable);
                        }
                    }, 5000);
                } catch (Resources.NotFoundException e) {
                    // A missing resource or unreadable sound is only printed, and neither
                    // navigation path is scheduled.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, 2000);
    }

    private void goToMain(GifDrawable finalGifDrawable) {
        this.isFinished = true;
        // Moves the animation back to 1 ms and waits 600 ms before starting MainActivity and
        // finishing, so the splash is removed from the task.
        finalGifDrawable.seekTo(1);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, 600);
    }

    @Override
    protected void onDestroy() {
        // Frees the player when the screen closes before the sound has ended.
        if (mp != null) mp.release();
        super.onDestroy();
    }
}
