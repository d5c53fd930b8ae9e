/*
 * Configures the Retrofit client for AppService by overriding BaseClient hooks: the service
 * interface, the host address, a longer write timeout, a lenient Gson converter and debug mode.
 * One shared instance is created on first use through getInstance.
 */
package com.almevik.kanjiquiz.network;

import com.google.gson.GsonBuilder;
import com.almevik.core.network.BaseClient;
import com.almevik.core.network.NetworkConfigImpl;

import java.util.concurrent.TimeUnit;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppClient extends BaseClient<AppService> {

    public static final String BASE_URL = "https://adserver.example";
    public static final String VERSION = "v1";

    private static AppClient appClient;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AppClient getInstance() {
        if (appClient == null) {
            appClient = new AppClient();
        }
        return appClient;
    }

    @Override
    protected Class<AppService> getServiceType() {
        return AppService.class;
    }

    @Override
    protected String getHostAddress() {
        // The system property kanjiquiz.moreapps.url (no trailing slash) replaces BASE_URL when
        // set. Retrofit requires the base URL to end in a slash, so one is appended.
        return String.format("%s/", System.getProperty("kanjiquiz.moreapps.url", BASE_URL));
    }

    @Override
    public NetworkConfigImpl onConfigsSetup(NetworkConfigImpl config) {
        // Sets a 120-second write timeout, then passes the config to the base implementation and
        // returns its result.
        config.setWriteTimeOut(120, TimeUnit.SECONDS);
        return super.onConfigsSetup(config);
    }

    @Override
    protected Converter.Factory getConverter() {
        // Lenient mode lets Gson accept JSON that strict parsing would reject, such as unquoted
        // names.
        return GsonConverterFactory.create(new GsonBuilder()
                .setLenient()
                .create());
    }

    @Override
    protected boolean isEnableDebug() {
        return true;
    }
}
