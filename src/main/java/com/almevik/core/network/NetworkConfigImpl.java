package com.almevik.core.network;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * @see NetworkConfig
 */
public interface NetworkConfigImpl {

    /**
     * @see NetworkConfig#setupProxy(String, int)
     */
    NetworkConfigImpl setupProxy(String address, int port);

    /**
     * @see NetworkConfig#setReadTimeOut(long, TimeUnit)
     */
    NetworkConfigImpl setReadTimeOut(long value, TimeUnit timeUnit);

    /**
     * @see NetworkConfig#setWriteTimeOut(long, TimeUnit)
     */
    NetworkConfigImpl setWriteTimeOut(long value, TimeUnit timeUnit);

    /**
     * @see NetworkConfig#setConnectTimeOut(long, TimeUnit)
     */
    NetworkConfigImpl setConnectTimeOut(long value, TimeUnit timeUnit);

    /**
     * @see NetworkConfig#addInterceptor(Interceptor)
     */
    NetworkConfigImpl addInterceptor(Interceptor interceptor);

    /**
     * @see NetworkConfig#getBuilder()
     */
    OkHttpClient.Builder getBuilder();

    /**
     * @see NetworkConfig#build()
     */
    OkHttpClient build();
}
