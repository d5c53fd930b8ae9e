/*
 * Stand-in for the Crashlytics kit: crash reporting with nowhere to report to, so it does nothing.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
