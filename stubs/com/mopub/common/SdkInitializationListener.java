// Stand-in for the MoPub SDK, which is not served here (and was retired): initializes at once, never fills.
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
