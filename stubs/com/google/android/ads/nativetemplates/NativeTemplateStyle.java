// Stand-in for Google's native ad templates, which Google ships as source to copy, not as a package: an empty frame that keeps the ad it is given.
package com.google.android.ads.nativetemplates;

public class NativeTemplateStyle {
    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
