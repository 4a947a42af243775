package utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * App-wide configuration: ad ids, the backend's address and paths, the id native-lib gives, the
 * day's token and the "more apps" list that the main menu fills and the exit screen shows.
 */
object AppConfig {
    /**
     * Unset until setNativeValue runs; applicationId answers with it.
     */
    private var nativeValue: String = ""
    private var token: String = ""
    /**
     * appList hands out this same list, so callers fill and clear it in place.
     */
    private val appList = ArrayList<Map<String, String>>()

    fun setNativeValue(value: String) {
        nativeValue = value
    }

    fun applicationId(): String = nativeValue

    fun setToken(value: String) {
        token = value
    }

    fun secureTokenKey(): String = token

    fun appList(): ArrayList<Map<String, String>> = appList

    fun isOnline(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network counts as offline.
        return manager.activeNetworkInfo?.isConnected == true
    }

    // The backend's address; the system property "backend.url" points it at another server.
    fun baseUrl(): String = System.getProperty("backend.url", "http://admin.example/api/")

    /**
     * Each path is appended to baseUrl, so baseUrl must end with a slash.
     */
    fun appListPath() = "more_apps.php"
    fun latestPath() = "latest_videos.php"
    fun popularPath() = "popular_videos.php"
    fun searchPath() = "search_videos.php"
    fun wallpaperPath() = "wallpapers.php"
    fun textPath() = "text_status.php"

    // AdMob's published test ids
    fun admobBannerId() = "ca-app-pub-3940256099942544/6300978111"
    fun admobInterstitialId() = "ca-app-pub-3940256099942544/1033173712"
    fun nativeAdId() = "ca-app-pub-3940256099942544/2247696110"

    fun unityGameId() = "1234567"
    fun unityTestMode() = true
    fun unityBannerPlacement() = "banner"
    fun unityInterstitialPlacement() = "video"

    fun moPubAdUnitId() = "b195f8dd8ded45fe847ad89ed1d016da"
    fun moPubInterstitialId() = "24534e1901884e398f1253216226017e"
}
