/*
 * Lazily builds one Retrofit service per client instance on the first getService call, using
 * double-checked locking over the volatile mService. Subclasses must supply the service interface,
 * host address and debug flag. They may override hooks for timeouts and extra interceptors,
 * per-request URL and request rewriting, and the converter. Every request passes through an
 * interceptor that applies the rewriting hooks and forces a JSON Content-Type header.
 */
package com.almevik.core.network;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Network API client
 */
public abstract class BaseClient<T> {

    /**
     * API Service to call API
     */
    private volatile T mService;

    /**
     * Cache size
     */
    private static final int CACHE_SIZE = 10 * 1024 * 1024;

    /**
     * {@link BaseClient}
     */
    public static <O> O init(@NonNull Class<O> clazz) {
        // Instantiates the first type argument of clazz's generic superclass through its no-arg
        // constructor, so clazz's direct superclass must be parameterized or the cast throws. For
        // example, a superclass Base<com.x.Api> gives the string "class com.x.Api", which is
        // trimmed to "com.x.Api" before loading. Caught failures print a stack trace and return
        // null.
        try {
            Type type = ((ParameterizedType) clazz.getGenericSuperclass()).getActualTypeArguments()[0];
            return (O) Class.forName(type.toString().replace("class ", "")).newInstance();
        } catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Get default API service
     */
    public T getService() {
        if (mService == null) {
            // The lock is BaseClient.class, shared by every subclass, so first calls on different
            // clients wait on each other; the recheck inside stops a second thread from building a
            // duplicate service.
            synchronized (BaseClient.class) {
                if (mService != null) return mService;
                NetworkConfigImpl networkConfig = NetworkConfig.newInstance();
                // Defaults are set before the hook runs so an override can replace them; the
                // hook's return value is ignored, so it must change the passed config.
                networkConfig.setReadTimeOut(120L, TimeUnit.SECONDS)
                        .setConnectTimeOut(120L, TimeUnit.SECONDS)
                        .setWriteTimeOut(120L, TimeUnit.SECONDS);

                onConfigsSetup(networkConfig);

                if (isEnableDebug()) {
                    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                    networkConfig.getBuilder().addInterceptor(loggingInterceptor);
                }

                // Added after the logging interceptor, so the logged request shows neither the
                // forced header nor the hook changes.
                networkConfig.getBuilder().addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();
                        HttpUrl originalHttpUrl = setUpCommonUrl(original.url());

                        // The hook's URL, method and body are replaced below by the rewritten
                        // original URL and the original method and body, so only its header
                        // changes take effect.
                        Request.Builder request = setUpCommonRequest(original).newBuilder();
                        request.header("Content-Type", "application/json");
                        Request requestBuilder = request.url(originalHttpUrl)
                                .method(original.method(), original.body())
                                .build();
                        return chain.proceed(requestBuilder);
                    }
                });

                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(getHostAddress())
                        .addConverterFactory(getConverter())
                        .client(networkConfig.build())
                        .build();

                mService = retrofit.create(getServiceType());
            }
        }
        return mService;
    }

    /**
     * Add custom params to api request
     *
     * @param originalHttpUrl origin HttpUrl
     * @return {@link HttpUrl}
     */
    protected HttpUrl setUpCommonUrl(HttpUrl originalHttpUrl) {
        return originalHttpUrl;
    }

    /**
     * Add custom params to api request
     *
     * @param request origin request
     * @return {@link okhttp3.Request}
     */
    protected Request setUpCommonRequest(Request request) {
        return request;
    }

    /**
     * Get default type converter
     *
     * @return {@link Converter.Factory}
     */
    protected Converter.Factory getConverter() {
        return GsonConverterFactory.create();
    }

    /**
     * Get data service type
     */
    protected abstract Class<T> getServiceType();

    /**
     * Setup host address
     */
    protected abstract String getHostAddress();

    /**
     * Enable log request and response
     */
    protected abstract boolean isEnableDebug();

    /**
     * Add more config to enhance service, eg: add more interceptors, update timeout
     *
     * @param config origin config
     * @return {@link NetworkConfigImpl}
     */
    public NetworkConfigImpl onConfigsSetup(NetworkConfigImpl config) {
        return config;
    }
}
