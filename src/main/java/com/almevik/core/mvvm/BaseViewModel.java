package com.almevik.core.mvvm;

import androidx.lifecycle.ViewModel;

import java.lang.ref.WeakReference;

/**
 * View model holding a weak reference to its navigator
 */
public class BaseViewModel<N extends BaseNavigator> extends ViewModel {

    /**
     * Weak, since a ViewModel outlives its activity across configuration changes.
     */
    private WeakReference<N> mNavigator;

    public N getNavigator() {
        // Throws NullPointerException before setNavigator; returns null once the navigator is
        // collected.
        return mNavigator.get();
    }

    public void setNavigator(N mNavigator) {
        this.mNavigator = new WeakReference<>(mNavigator);
    }
}
