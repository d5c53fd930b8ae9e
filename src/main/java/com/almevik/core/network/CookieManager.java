package com.almevik.core.network;

import android.content.Context;

import com.almevik.core.helper.PrefUtils;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public class CookieManager {

    private static final String KEY_COOKIE = "cookies_";
    /**
     * Null until setDefault is called, so getDefault() can return null.
     */
    private static CookieManager INSTANCE = null;

    /**
     * Weak, so an activity context can be collected once the activity ends, leaving get() null
     * here.
     */
    private WeakReference<Context> contextWeakReference;

    public static CookieManager getDefault() {
        return INSTANCE;
    }

    public static void setDefault(CookieManager instance) {
        INSTANCE = instance;
    }

    /**
     * Create new cookie manager instance
     *
     * @param context {@link Context}
     * @return {@link CookieManager}
     */
    public static CookieManager newInstance(Context context) {
        CookieManager instance = new CookieManager();
        instance.contextWeakReference = new WeakReference<Context>(context);
        return instance;
    }

    /**
     * Get current cookie in system
     *
     * @return {@link Set}
     */
    public Set<String> getCookies() {
        // Returns an empty set when no cookies have been saved.
        return PrefUtils.getPreferences(contextWeakReference.get(), KEY_COOKIE, new HashSet<String>());
    }

    /**
     * Save new cookie to system
     *
     * @param cookies new cookie request from server
     */
    public void setCookies(HashSet<String> cookies) {
        // Replaces the whole stored set under the same key.
        PrefUtils.savePreferences(contextWeakReference.get(), KEY_COOKIE, cookies);
    }
}
