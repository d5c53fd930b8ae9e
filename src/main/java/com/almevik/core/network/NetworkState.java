package com.almevik.core.network;

/**
 * Connectivity of the device; CONNECTING sits between the other two.
 */
public enum NetworkState {
    /**
     * Device is connected to network
     */
    CONNECTED,

    /**
     * Device is connecting to network
     */
    CONNECTING,

    /**
     * Device is disconnected from network
     */
    DISCONNECTED
}
