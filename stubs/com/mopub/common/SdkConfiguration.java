// Stand-in for the MoPub SDK, which is not served here (and was retired): initializes at once, never fills.
package com.mopub.common;

public class SdkConfiguration {
    public static class Builder {
        /**
         * The ad unit id is ignored.
         */
        public Builder(String adUnitId) {
        }

        public SdkConfiguration build() {
            return new SdkConfiguration();
        }
    }
}
