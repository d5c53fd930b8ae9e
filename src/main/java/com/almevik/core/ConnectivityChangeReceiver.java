/*
 * Receives broadcasts and does nothing with them, because onReceive has an empty body.
 */
package com.almevik.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ConnectivityChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
    }
}
