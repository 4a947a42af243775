// Stand-in for the Unity Ads SDK, which is not served here: never ready, never fills.
package com.unity3d.services.banners;

public enum BannerErrorCode { UNKNOWN, NO_FILL }
