// Stand-in for Google Mobile Ads' com.google.android.gms.ads.LoadAdError. There is no ad network here, so every
// load in this stand-in fails, asynchronously on the main thread, with the error that failLater delivers.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class LoadAdError extends AdError {
    /** The real SDK's code for a load that could not reach the ad network. */
    private static final int NETWORK_ERROR = 2;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** Posts a network failure to the main thread; the code under test sets its listeners after load/show. */
    public static void failLater(Consumer<LoadAdError> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.accept(
                new LoadAdError(NETWORK_ERROR, "No ad network here", "com.google.android.gms.ads")));
    }
}
