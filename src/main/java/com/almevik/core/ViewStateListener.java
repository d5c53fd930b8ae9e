package com.almevik.core;

/**
 * ViewState Controller
 */
public interface ViewStateListener extends ViewCommonAction {
    /**
     * initialize view
     */
    void initView();

    /**
     * Call when view appear
     */
    void onViewAppear();

    /**
     * Call when view disappear
     */
    void onViewDisappear();

    /**
     * response when network is online
     */
    void onNetworkOnline();

    /**
     * response when network is offline
     */
    void onNetworkOffline();
}
