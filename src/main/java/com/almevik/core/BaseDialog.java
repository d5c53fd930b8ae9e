/*
 * Base dialog fragment that inflates a subclass layout over a transparent window, binds its views,
 * plays an entry animation and then hands the view to initView. Both show variants catch failures.
 * The manager form retries with a transaction that tolerates state loss, and the transaction form
 * returns -1 instead of throwing.
 */
package com.almevik.core;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.annotation.AnimRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.almevik.kanjiquiz.R;

public abstract class BaseDialog extends DialogFragment {

    protected OnViewClickListener onViewClickListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {

            // getDialog() can be null, for example when this is shown as an embedded fragment. The
            // failure is printed and inflation continues.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        View contentView = inflater.inflate(getContentView(), container, false);
        ButterKnife.bind(this, contentView);
        // The animation starts before initView, and getAnimation defaults to dialog_in.
        contentView.startAnimation(AnimationUtils.loadAnimation(getContext(), getAnimation()));
        initView(contentView);
        return contentView;
    }

    /**
     * Support resolving crash: state was already saved
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            try {
                // The fallback add is committed with commitAllowingStateLoss, so the dialog can
                // still attach after the state was saved.
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(this, tag);
                ft.commitAllowingStateLoss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        try {
            return super.show(transaction, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // -1 signals a failed show in place of a back-stack id.
        return -1;
    }

    protected abstract int getContentView();

    protected abstract void initView(View view);

    public interface OnViewClickListener {
        void onViewClicked(View view);
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @AnimRes
    protected int getAnimation() {
        return R.anim.dialog_in;
    }
}
