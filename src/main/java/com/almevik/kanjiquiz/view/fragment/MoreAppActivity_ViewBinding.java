/*
 * Connects a MoreAppActivity to its layout. The constructor finds the close image and the app list
 * by id under a root view and stores them in the activity's fields. It routes clicks on the close
 * image to onClickClose. unbind undoes this and may run only once.
 */
package com.almevik.kanjiquiz.view.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almevik.kanjiquiz.R;

public class MoreAppActivity_ViewBinding implements Unbinder {
  private MoreAppActivity target;

  private View view7f0a0086;

  @UiThread
  public MoreAppActivity_ViewBinding(MoreAppActivity target) {
    // With no root given, lookups start from the window's decor view, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreAppActivity_ViewBinding(final MoreAppActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close, "field 'imgClose' and method 'onClickClose'");
    target.imgClose = Utils.castView(view, R.id.close, "field 'imgClose'", ImageView.class);
    view7f0a0086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    target.rcvMoreApp = Utils.findRequiredViewAsType(source, R.id.rcvMoreApp, "field 'rcvMoreApp'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreAppActivity target = this.target;
    // target doubles as the bound flag, so a second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgClose = null;
    target.rcvMoreApp = null;

    view7f0a0086.setOnClickListener(null);
    view7f0a0086 = null;
  }
}
