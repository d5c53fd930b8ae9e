/*
 * Connects HistoryFragment's annotated fields and click handlers to the views under a given root.
 * The constructor looks up each id, requires it to be present and of the expected type, and stores
 * it on the fragment. For the three clickable views it also keeps its own reference and installs a
 * listener that forwards to the fragment's method. unbind reverses all of this: it nulls the
 * fragment's fields, detaches the listeners, and can succeed only once.
 */
package com.almevik.kanjiquiz.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almevik.kanjiquiz.R;

public class HistoryFragment_ViewBinding implements Unbinder {
    /**
     * Set to the fragment while it is bound. unbind sets it to null and uses that null as its
     * marker that the bindings are already cleared.
     */
    private HistoryFragment target;

    /**
     * Each of these three fields keeps a clickable view so unbind can still reach it to remove the
     * listener after the fragment's own fields have been nulled.
     */
    private View view7f0a0074;

    private View view7f0a0077;

    private View view7f0a0067;
    @UiThread
    public HistoryFragment_ViewBinding(final HistoryFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is absent. The description string names both the field
        // and the method, so the error points at what needs the view.
        view = Utils.findRequiredView(source, R.id.buttonHome, "field 'imgHome' and method 'onClickBtnHome'");
        target.imgHome = Utils.castView(view, R.id.buttonHome, "field 'imgHome'", ImageView.class);
        view7f0a0074 = view;
        // A DebouncingOnClickListener collapses rapid repeated clicks into a single call to
        // onClickBtnHome.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBtnHome();
            }
        });
        // buttonLessons is bound to a field but gets no listener, so tapping it does nothing on
        // this screen.
        target.imgLessons = Utils.findRequiredViewAsType(source, R.id.buttonLessons, "field 'imgLessons'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.buttonTest, "field 'imgTest' and method 'onClickBtnTest'");
        target.imgTest = Utils.castView(view, R.id.buttonTest, "field 'imgTest'", ImageView.class);
        view7f0a0077 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBtnTest();
            }
        });
        target.tvCredits = Utils.findRequiredViewAsType(source, R.id.tv_credits, "field 'tvCredits'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_credits, "field 'btnCredits' and method 'onCreditButtonClick'");
        // btnCredits is declared as a plain View, so no cast is needed here, unlike the image and
        // text views.
        target.btnCredits = view;
        view7f0a0067 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCreditButtonClick();
            }
        });
        target.rcvResult = Utils.findRequiredViewAsType(source, R.id.rcvResult, "field 'rcvResult'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryFragment target = this.target;
        // A second call to unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so the binding no longer holds on to the fragment.
        this.target = null;

        target.imgHome = null;
        target.imgLessons = null;
        target.imgTest = null;
        target.tvCredits = null;
        target.btnCredits = null;
        target.rcvResult = null;

        // Each anonymous listener captures target. Removing the listeners stops the views from
        // keeping the fragment reachable.
        view7f0a0074.setOnClickListener(null);
        view7f0a0074 = null;
        view7f0a0077.setOnClickListener(null);
        view7f0a0077 = null;
        view7f0a0067.setOnClickListener(null);
        view7f0a0067 = null;
    }
}
