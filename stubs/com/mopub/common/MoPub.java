// Stand-in for the MoPub SDK, which is not served here (and was retired): initializes at once, never fills.
package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MoPub {
    public static void initializeSdk(Context context, SdkConfiguration configuration,
                                     final SdkInitializationListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(listener::onInitializationFinished);
    }
}
