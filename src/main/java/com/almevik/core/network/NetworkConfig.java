package com.almevik.core.network;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Settings of the HTTP client, kept on an {@link OkHttpClient.Builder}. Each setter returns this
 * config so calls can be chained.
 */
public class NetworkConfig implements NetworkConfigImpl {

    private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

    public static NetworkConfig newInstance() {
        return new NetworkConfig();
    }

    /**
     * Sends every request through the HTTP proxy at address:port.
     */
    @Override
    public NetworkConfigImpl setupProxy(String address, int port) {
        builder.proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(address, port)));
        return this;
    }

    @Override
    public NetworkConfigImpl setReadTimeOut(long value, TimeUnit timeUnit) {
        builder.readTimeout(value, timeUnit);
        return this;
    }

    @Override
    public NetworkConfigImpl setWriteTimeOut(long value, TimeUnit timeUnit) {
        builder.writeTimeout(value, timeUnit);
        return this;
    }

    @Override
    public NetworkConfigImpl setConnectTimeOut(long value, TimeUnit timeUnit) {
        builder.connectTimeout(value, timeUnit);
        return this;
    }

    /**
     * Interceptors run in the order they were added.
     */
    @Override
    public NetworkConfigImpl addInterceptor(Interceptor interceptor) {
        builder.addInterceptor(interceptor);
        return this;
    }

    @Override
    public OkHttpClient.Builder getBuilder() {
        return builder;
    }

    @Override
    public OkHttpClient build() {
        return builder.build();
    }
}
