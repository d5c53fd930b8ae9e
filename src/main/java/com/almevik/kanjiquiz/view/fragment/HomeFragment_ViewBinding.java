/*
 * Connects HomeFragment's twelve annotated fields to the views under a given root and wires six of
 * them to the fragment's click methods. Each required view is looked up by id and type-checked
 * before it is stored. Each clickable view is also kept here so that unbind can later detach its
 * listener. unbind nulls every bound field, removes the six listeners, and throws if it is called
 * again.
 */
package com.almevik.kanjiquiz.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almevik.kanjiquiz.R;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only while bound. unbind treats null as meaning the bindings are already cleared.
     */
    private HomeFragment target;

    /**
     * These six fields keep the clickable views so unbind can remove their listeners after the
     * fragment's fields are nulled.
     */
    private View view7f0a0077;

    private View view7f0a0067;

    private View view7f0a019c;

    private View view7f0a0199;

    private View view7f0a0069;

    private View view7f0a0070;
    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        // On this screen buttonHome is bound without a click handler, unlike on the history
        // screen.
        target.imgHome = Utils.findRequiredViewAsType(source, R.id.buttonHome, "field 'imgHome'", ImageView.class);
        target.imgLessons = Utils.findRequiredViewAsType(source, R.id.buttonLessons, "field 'imgLessons'", ImageView.class);
        // castView checks that the view found is an ImageView and fails with the field name if it
        // is not.
        view = Utils.findRequiredView(source, R.id.buttonTest, "field 'imgTest' and method 'onClickBtnTest'");
        target.imgTest = Utils.castView(view, R.id.buttonTest, "field 'imgTest'", ImageView.class);
        view7f0a0077 = view;
        // Debouncing collapses rapid repeated taps into a single call to onClickBtnTest.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBtnTest();
            }
        });
        target.tvCredits = Utils.findRequiredViewAsType(source, R.id.tv_credits, "field 'tvCredits'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_credits, "field 'btnCredits' and method 'onCreditButtonClick'");
        target.btnCredits = view;
        view7f0a0067 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCreditButtonClick();
            }
        });
        target.tvTitleLine1 = Utils.findRequiredViewAsType(source, R.id.tv_title_line1, "field 'tvTitleLine1'", TextView.class);
        target.tvTitleLine2 = Utils.findRequiredViewAsType(source, R.id.tv_title_line2, "field 'tvTitleLine2'", TextView.class);
        // The practice and game text views are both bound to fields and given click handlers,
        // which is how the menu entries respond to taps.
        view = Utils.findRequiredView(source, R.id.tv_practice, "field 'tvPractice' and method 'onClickPractice'");
        target.tvPractice = Utils.castView(view, R.id.tv_practice, "field 'tvPractice'", TextView.class);
        view7f0a019c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPractice();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_game, "field 'tvGame' and method 'onClickGame'");
        target.tvGame = Utils.castView(view, R.id.tv_game, "field 'tvGame'", TextView.class);
        view7f0a0199 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickGame();
            }
        });
        // root_ads is a bound field only. loadAd fills it and shows or hides it.
        target.layoutAds = Utils.findRequiredViewAsType(source, R.id.root_ads, "field 'layoutAds'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_history, "field 'btnHistory' and method 'onClickHistory'");
        target.btnHistory = Utils.castView(view, R.id.btn_history, "field 'btnHistory'", TextView.class);
        view7f0a0069 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickHistory();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_subscriptions, "field 'btnSubscriptions' and method 'onSubscriptionButtonClick'");
        target.btnSubscriptions = Utils.castView(view, R.id.btn_subscriptions, "field 'btnSubscriptions'", TextView.class);
        view7f0a0070 = view;
        // The last of the six listeners. Each one captures target, and unbind removes all of them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubscriptionButtonClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // A second call to unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before any field is touched, so the binding stops referring to the
        // fragment.
        this.target = null;

        target.imgHome = null;
        target.imgLessons = null;
        target.imgTest = null;
        target.tvCredits = null;
        target.btnCredits = null;
        target.tvTitleLine1 = null;
        target.tvTitleLine2 = null;
        target.tvPractice = null;
        target.tvGame = null;
        target.layoutAds = null;
        target.btnHistory = null;
        target.btnSubscriptions = null;

        // Removing the listeners drops their captured reference to the fragment held through the
        // views.
        view7f0a0077.setOnClickListener(null);
        view7f0a0077 = null;
        view7f0a0067.setOnClickListener(null);
        view7f0a0067 = null;
        view7f0a019c.setOnClickListener(null);
        view7f0a019c = null;
        view7f0a0199.setOnClickListener(null);
        view7f0a0199 = null;
        view7f0a0069.setOnClickListener(null);
        view7f0a0069 = null;
        view7f0a0070.setOnClickListener(null);
        view7f0a0070 = null;
    }
}
