package com.almevik.core;

/**
 * Title hooks read by BaseFragment.onStart each time the fragment starts.
 */
public interface DefaultAttribute {
    /**
     * get screen title
     */
    String getScreenTitle();

    /**
     * check to show screen title on top action bar
     */
    boolean isShowTitle();

}
