// Stand-in for the Unity Ads SDK, which is not served here: never ready, never fills.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, INITIALIZE_FAILED, SHOW_ERROR }

    private static final Set<IUnityAdsListener> listeners = new CopyOnWriteArraySet<>();

    private UnityAds() {
    }

    /**
     * Unlike the SDK, never initializes and ignores every argument; it only reports
     * INITIALIZE_FAILED.
     */
    public static void initialize(Context context, String gameId, boolean testMode) {
        reportError(UnityAdsError.INITIALIZE_FAILED, "Unity Ads is not available");
    }

    public static void addListener(IUnityAdsListener listener) {
        if (listener != null) listeners.add(listener);
    }

    public static void removeListener(IUnityAdsListener listener) {
        listeners.remove(listener);
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    /**
     * Shows nothing, unlike the SDK: listeners get only SHOW_ERROR, never a start or finish.
     */
    public static void show(Activity activity, String placementId) {
        reportError(UnityAdsError.SHOW_ERROR, "Placement " + placementId + " is not ready");
    }

    // Goes to the listeners registered now that are still registered when the message runs.
    private static void reportError(final UnityAdsError error, final String message) {
        final List<IUnityAdsListener> now = new ArrayList<>(listeners);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (IUnityAdsListener l : now) {
                if (listeners.contains(l)) l.onUnityAdsError(error, message);
            }
        });
    }
}
