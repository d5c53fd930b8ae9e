/*
 * Stand-in for the Facebook SDK entry: sharing goes to the system share here, so there is nothing
 * to initialise.
 */
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
