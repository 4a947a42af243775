// Stand-in for the MoPub SDK, which is not served here (and was retired): initializes at once, never fills.
package com.mopub.mobileads;

public enum MoPubErrorCode { NO_FILL, UNSPECIFIED }
