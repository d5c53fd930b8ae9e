package com.almevik.core.mvp;

/**
 * @see BasePresenter
 */
public interface BasePresenterImpl {

    /**
     * @see BasePresenter#onCreate()
     */
    void onCreate();

    /**
     * @see BasePresenter#onDestroy()
     */
    void onDestroy();

    /**
     * @see BasePresenter#onViewAppear();
     */
    void onViewAppear();

    /**
     * @see BasePresenter#onViewDisAppear() ;
     */
    void onViewDisAppear();
}
