/*
 * A discrete seek bar that shows a popup label which follows the thumb. The constructors inflate
 * the popup and register the bar as its own progress listener. Attaching to a window adds a layout
 * listener that shows or hides the popup to match the bar's visibility; detaching removes it and
 * hides the popup. A touch start shows the popup, and each progress change refreshes the label and
 * shifts the popup sideways in proportion to progress.
 */
package com.almevik.kanjiquiz.view.custom;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.almevik.core.helper.Utils;
import com.almevik.kanjiquiz.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class IndicatorSeekbar extends DiscreteSeekBar implements DiscreteSeekBar.OnProgressChangeListener {

    protected int mPopupStyle;
    /**
     * Bound to the constructing thread's looper; showPopup posts here so the popup opens after the
     * current layout pass, and hidePopup clears anything still queued.
     */
    private Handler handler = new Handler();
    private PopupWindow mPopup;
    private View mPopupView;
    private TextView mPopupTextView;
    private OnSeekBarHintProgressChangeListener listener;
    private int mPopupOffset;

    public IndicatorSeekbar(Context context) {
        super(context);

        init();
    }

    public IndicatorSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public IndicatorSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int progress, boolean fromUser) {
        // A null hint, whether from no listener or from the listener itself, falls back to the
        // plain progress number.
        String hint = null;

        if (listener != null)
            hint = listener.onProgressChanged(this, getProgress());

        mPopupTextView.setText(hint == null ? String.valueOf(getProgress()) : hint);

        Point offset = getFollowHintOffset();

        // Width and height of -1 keep the popup's current size and only move it relative to this
        // view.
        mPopup.update(this, offset.x, offset.y, -1, -1);
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
        showPopupInternally();

        if (listener != null)
            listener.onStart();
    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
        if (listener != null)
            listener.onStop();
    }

    /**
     * The popup must exist before the attach listener is registered, because the layout callback
     * shows or hides it.
     */
    private void init() {
        initHintPopup();
        attachSeekBar();
    }

    private void initHintPopup() {
        setOnProgressChangeListener(this);

        // No setter can have run yet during construction, so listener is null here and the first
        // label is the progress number.
        String hint = null;

        if (listener != null)
            hint = listener.onProgressChanged(this, getProgress());

        LayoutInflater inflate = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mPopupView = inflate.inflate(R.layout.popup_seekbar, null);
        mPopupView.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED,
                        View.MeasureSpec.UNSPECIFIED));
        mPopupTextView = mPopupView.findViewById(R.id.text1);
        mPopupTextView.setText(hint == null ? String.valueOf(getProgress()) : hint);
        mPopup = new PopupWindow(mPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
    }

    private void attachSeekBar() {
        // Runs on every layout pass while attached, so any visibility change reaches the popup on
        // the next layout.
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                if (getVisibility() != View.VISIBLE) {
                    hidePopup();
                } else {
                    showPopup();
                }
            }
        };

        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @SuppressWarnings("deprecation")
            public void onViewDetachedFromWindow(View v) {
                // Older API levels only have the removeGlobalOnLayoutListener name.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
                } else {
                    getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                }

                hidePopup();
            }

            public void onViewAttachedToWindow(View v) {
                getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            }
        });
    }

    public void showPopup() {
        handler.post(new Runnable() {
            public void run() {
                showPopupInternally();
            };
        });
    }

    public void hidePopup() {
        // Drops pending show posts so a queued showPopup cannot reopen the popup after it was
        // hidden.
        handler.removeCallbacksAndMessages(null);

        if (mPopup.isShowing())
            mPopup.dismiss();
    }

    private void showPopupInternally() {
        Point offset = getFollowHintOffset();

        // Shown at the window origin first; the update call then anchors it to this view at the
        // thumb offset.
        mPopup.showAtLocation(this, Gravity.NO_GRAVITY, 0, 0);
        mPopup.update(this, offset.x, offset.y, -1, -1);
    }

    private Point getFollowHintOffset() {
        int hintOffsetX = getHorizontalOffset(getProgress());
        int hintOffsetY = getVerticalOffset();

        return new Point(hintOffsetX, hintOffsetY);
    }

    protected int getFollowPosition(int progress) {
        // Maps progress linearly onto the track width less 30dp: progress 0 gives offset 0,
        // progress equal to getMax gives the full reduced width.
        return (int) ((float) (progress * (getWidth() - Utils.dp2px(getContext(), 30.0F))) / getMax());
    }

    private int getHorizontalOffset(int progress) {
        return getFollowPosition(progress);
    }

    private int getVerticalOffset() {
        // Negates the bar's top position in its parent and scales it by 1.8, so getY of 100 gives
        // -180 and the popup sits above the bar.
        return (int) ((int) -getY() * 1.8);
    }

    private int getRealHeight() {
        return getHeight() - getPaddingBottom() - getPaddingTop();
    }

    public void setListener(OnSeekBarHintProgressChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for label text and touch start or stop; returning null from onProgressChanged keeps
     * the numeric label.
     */
    public interface OnSeekBarHintProgressChangeListener {

        String onProgressChanged(IndicatorSeekbar seekBarHint, int progress);

        void onStop();

        void onStart();
    }
}
