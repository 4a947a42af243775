/*
 * Runs the home screen: on creation it loads settings, starts the MoPub and Unity Ads SDKs, loads
 * an AdMob banner and interstitial, fetches the app list when at most one entry is held, and may
 * show the disclaimer and rate dialogs. Each navigation handler stores a target in targetScreen
 * and calls showInterstitial. That method tries an AdMob interstitial, then a ready Unity
 * placement, then a ready MoPub interstitial. openNextScreen then starts the activity matching
 * targetScreen and requests a new AdMob interstitial. Banners and interstitials each fall back
 * from AdMob to Unity to MoPub through failure callbacks. Companion helpers handle dialog buttons
 * and the network reply, receiving the activity explicitly when they need it.
 */
package com.calvolia.samrajya.rajasthanistatus.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.Volley
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.calvolia.samrajya.rajasthanistatus.R
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import com.mopub.common.SdkInitializationListener
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial
import com.mopub.mobileads.MoPubView
import com.unity3d.ads.IUnityAdsListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import utils.AppConfig
import utils.AppJsonRequest
import utils.Settings
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

class MainHomeActivity : AppCompatActivity(), IUnityAdsListener {
    /**
     * Null until an AdMob load succeeds and cleared on a failed load; showInterstitial treats
     * non-null as an AdMob ad being ready to show.
     */
    private var adMobInterstitial: InterstitialAd? = null
    /**
     * Replaced by a new instance on every loadMoPubInterstitial call, so only the most recent load
     * can be shown.
     */
    private var moPubInterstitial: MoPubInterstitial? = null
    private var moPubView: MoPubView? = null
    private var bannerView: BannerView? = null
    /**
     * Which screen openNextScreen starts: 1 camera/home, 2 wallpaper, 3 text, 4 exit, 5 privacy
     * policy; any other value starts nothing.
     */
    private var targetScreen = 0
    /**
     * Banner slot; every banner loader empties it before adding its own view, so it holds one
     * banner view at a time.
     */
    private var adContainer: LinearLayout?=null
    /**
     * Set in onCreate and dereferenced with !! in fetchAppList, so it must be assigned before that
     * call.
     */
    private var context: Context? = null
    private var settings: Settings? = null

    /**
     * Starts both SDKs. MoPub's completion listener loads the first MoPub interstitial. Unity is
     * initialized here without a listener; one is attached only in initUnityAds.
     */
    fun initAds() {        //for mopub interstitial
        MoPub.initializeSdk(
            this, SdkConfiguration.Builder(
                AppConfig.moPubAdUnitId()
            ).build(), createSdkInitListener()
        )
        //for unity
        UnityAds.initialize(this, AppConfig.unityGameId(), AppConfig.unityTestMode())
    }

    private fun createSdkInitListener(): SdkInitializationListener {
        // The lambda captures the activity so the companion's onSdkInitialized, which has no
        // instance of its own, can load the MoPub interstitial on it.
        return SdkInitializationListener { onSdkInitialized(this@MainHomeActivity) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_home)
        context = this
        settings = Settings.getInstance(this)
        settings?.init()
        adContainer = findViewById(R.id.layoutAdv)
        initAds()
        loadAdMobBanner()
        loadAdMobInterstitial()
        // A list of zero or one entries counts as not loaded; parseAppList appends, so a single
        // existing entry stays beside the fetched rows.
        if (AppConfig.appList().size <= 1) {
            fetchAppList()
        }
        // Shown only while the disclaimer count is 0; pressing Ok stores 1 through
        // onDisclaimerAccepted.
        if (Settings.disclaimerCount() == 0) {
            AlertDialog.Builder(this)
                .setTitle("Disclaimer")
                .setMessage("All videos/images are for entertainment purpose only. All videos/images are downloaded from internet and from social media, if you have any issue with any video/image then please contact us with video/image details. We will remove that video/image from this. Enjoy Watching Video/image. We will add more videos/images daily.")
                    .setPositiveButton("Ok") { dialog, which -> onDisclaimerAccepted(this, dialog, which) }
                    .show()
        }
        // The !! makes a null from shouldShowRate throw here.
        val shouldShow: Boolean = Settings.shouldShowRate()!!
        if (shouldShow) {
            var counter: Int = Settings.rateCount()
            // The counter advances once per onCreate and the dialog appears when it reads 5, then
            // restarts at 0. Starting from 0, five launches store 1 to 5, and the sixth shows the
            // dialog and stores 0.
            counter = if (counter == 5) {
                AlertDialog.Builder(this)
                    .setTitle("Rate this app")
                    .setMessage("If you are enjoying God Video Status, Please take a moment to rate it.Thanks !")
                    .setPositiveButton("RATE NOW") { dialog, which -> onRateNowClicked(this, dialog, which) }
                    .setNegativeButton("LATER") { dialog, which -> onRateLaterClicked(dialog, which) }
                    .show()
                0
            } else {
                counter + 1
            }
            // Written in both branches, so both the reset and the increment persist.
            settings?.putInt(Settings.KEY_RATE_COUNT, counter)
        }
    }

    override fun onDestroy() {
        // Pairs with the addListener in initUnityAds so Unity callbacks stop reaching this
        // activity once it is destroyed.
        UnityAds.removeListener(this)
        super.onDestroy()
    }

    /**
     * Back does not finish this activity directly; it goes through the interstitial flow with
     * target 4, which opens ExitActivity.
     */
    override fun onBackPressed() {
        targetScreen = 4
        showInterstitial(4)
    }

    fun getSettings(): Settings? {
        return settings
    }

    /**
     * The View parameter lets these handlers be bound as layout click handlers. Each sets
     * targetScreen first because openNextScreen reads the field, possibly later from the MoPub
     * dismissal callback, and not the argument.
     */
    fun openCamera(view: View) {
        targetScreen = 1
        showInterstitial(1)
    }

    fun openWallpaper(view: View) {
        targetScreen = 2
        showInterstitial(2)
    }

    fun openTextStatus(view: View) {
        targetScreen = 3
        showInterstitial(3)
    }

    fun openPrivacyPolicy(view: View) {
        targetScreen = 5
        showInterstitial(5)
    }

    fun rateUs(view: View) {
        // If no app can handle the store link, ActivityNotFoundException is swallowed and the tap
        // does nothing.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context?.packageName)))
        } catch (e: ActivityNotFoundException) {
        }
    }

    fun shareApp(view: View) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, context?.resources?.getString(R.string.app_name))
        var shareMessage = (
                "\nDownload " + context?.resources?.getString(R.string.app_name)
                        + " App for Lattest Video Status\n\n")
        shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=com.example.godstatus \n\n"
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
        startActivity(Intent.createChooser(shareIntent, "choose one"))
    }

    fun moreApp(view: View) {
        startActivity(Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")))
    }

    /**
     * First link of the banner chain: a failed AdMob load calls loadUnityBanner, whose own failure
     * calls loadMoPubBanner.
     */
    fun loadAdMobBanner() {
        adContainer?.removeAllViews()
        val adView = AdView(this)
        adView.adSize = AdSize.BANNER
        val admobBannerId = AppConfig.admobBannerId()
        adView.adUnitId = admobBannerId
        // The view is added before loading, so it holds the slot while the request runs.
        adContainer?.addView(adView)
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                loadUnityBanner()
            }

            override fun onAdOpened() {
            }

            override fun onAdClicked() {
            }

            override fun onAdClosed() {
            }
        }
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    /**
     * The load is asynchronous; the result arrives in the callback, after this method has
     * returned.
     */
    fun loadAdMobInterstitial() {
        var adRequest: AdRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            this,
            AppConfig.admobInterstitialId(),
            adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    // The adMobInterstitial reference will be null until
                    // an ad is loaded.
                    Log.d(tag, "Ad was loaded.")
                    setAdMobInterstitial(interstitialAd)
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // Handle the error
                    Log.d(tag, adError.message)
                    // Clearing the reference makes showInterstitial skip AdMob, and initUnityAds
                    // registers this activity for Unity callbacks as the next fallback.
                    setAdMobInterstitial(null)
                    initUnityAds()
                }
            })
        if (adMobInterstitial != null) {
            adMobInterstitial!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdShowedFullScreenContent() {
                    // Called when ad is showed.
                    Log.d(tag, "Ad showed fullscreen content.")
                    setAdMobInterstitial(null)
                }

                override fun onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    Log.d(tag, "Ad was dismissed.")
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError?) {
                    // Called when ad failed to show.
                    Log.d(tag, "Ad failed to show.")
                }
            }
        }
    }

    /**
     * The listener is added before initializing, so Unity errors reported afterwards reach
     * onUnityAdsError.
     */
    fun initUnityAds() {
        UnityAds.addListener(this)
        UnityAds.initialize(this, AppConfig.unityGameId(), AppConfig.unityTestMode())
    }

    override fun onUnityAdsReady(placementId: String?) {}
    override fun onUnityAdsStart(placementId: String?) {}
    override fun onUnityAdsFinish(placementId: String?, finishState: UnityAds.FinishState?) {}
    /**
     * Any Unity error, for any placement, moves the interstitial fallback on to MoPub.
     */
    override fun onUnityAdsError(error: UnityAds.UnityAdsError?, message: String?) {

        //for mopub
        loadMoPubInterstitial()
    }

    fun setAdMobInterstitial(adMobInterstitial: InterstitialAd?) {
        this.adMobInterstitial = adMobInterstitial
    }

    /**
     * Uses the first ready network in the order AdMob, Unity, MoPub. For AdMob and Unity the next
     * screen is started first and the ad is shown afterwards. For MoPub the screen opens only on
     * dismissal, and with nothing ready it opens at once. Example: AdMob null, Unity not ready,
     * MoPub ready, so only show() runs here.
     */
    private fun showInterstitial(target: Int) {
        if (adMobInterstitial != null) {
            openNextScreen()
            if (adMobInterstitial != null) {
                adMobInterstitial!!.show(this)
            }
        } else if (UnityAds.isReady(AppConfig.unityInterstitialPlacement())) {
            openNextScreen()
            UnityAds.show(this, AppConfig.unityInterstitialPlacement())
        } else if (moPubInterstitial != null && moPubInterstitial!!.isReady) {
            moPubInterstitial!!.show()
        } else {
            openNextScreen()
        }
    }

    /**
     * Second banner link, at a fixed 320 by 50 size; its load failure hands the slot to MoPub.
     */
    private fun loadUnityBanner() {
        adContainer?.removeAllViews()
        bannerView = BannerView(
            this,
            AppConfig.unityBannerPlacement(),
            UnityBannerSize(320, 50)
        )
        bannerView!!.setListener(object : BannerView.IListener {
            override fun onBannerLoaded(bannerAdView: BannerView) {}
            override fun onBannerClick(bannerAdView: BannerView) {}
            override fun onBannerFailedToLoad(bannerAdView: BannerView, errorInfo: BannerErrorInfo) {
                loadMoPubBanner()
            }

            override fun onBannerLeftApplication(bannerView: BannerView) {}
        })
        bannerView?.load()
        adContainer?.addView(bannerView)
    }

    /**
     * Last banner link; no listener is set, so nothing further is tried if this load fails.
     */
    private fun loadMoPubBanner() {
        adContainer?.removeAllViews()
        moPubView = MoPubView(this)
        moPubView!!.setAdUnitId(AppConfig.moPubAdUnitId())
        moPubView!!.loadAd()
        adContainer?.addView(moPubView)
    }

    //for interstitial
    private fun loadMoPubInterstitial() {
        // Reached from the MoPub SDK initialization callback, from onUnityAdsError, and from its
        // own dismissal callback.
        moPubInterstitial = MoPubInterstitial(this, AppConfig.moPubInterstitialId())
        moPubInterstitial!!.setInterstitialAdListener(object : MoPubInterstitial.InterstitialAdListener {
            override fun onInterstitialLoaded(interstitial: MoPubInterstitial) {}
            override fun onInterstitialClicked(interstitial: MoPubInterstitial) {}
            override fun onInterstitialShown(interstitial: MoPubInterstitial) {}
            override fun onInterstitialFailed(
                interstitial: MoPubInterstitial,
                errorCode: MoPubErrorCode
            ) {
                Log.e("Mopub", errorCode.name)
            }

            // A new MoPub ad is requested for the next navigation before the pending screen opens.
            override fun onInterstitialDismissed(interstitial: MoPubInterstitial) {
                loadMoPubInterstitial()
                openNextScreen()
            }
        })
        moPubInterstitial!!.load()
    }

    /**
     * A value outside 1 to 5 starts nothing, but an AdMob interstitial is still requested. That
     * request follows every navigation, whichever network served the ad.
     */
    fun openNextScreen() {
        when (targetScreen) {
            1 -> startActivity(Intent(this, HomeActivity::class.java))
            2 -> startActivity(Intent(this, WallpaperActivity::class.java))
            3 -> startActivity(Intent(this, TextActivity::class.java))
            4 -> {
                startActivity(Intent(context, ExitActivity::class.java))
            }
            5 -> startActivity(Intent(this, PrivacyPolicyActivity::class.java))
        }
        loadAdMobInterstitial()
    }

    /**
     * Does nothing when offline. Otherwise it posts the application id and token as parameters and
     * passes the reply to parseAppList or onAppListError.
     */
    private fun fetchAppList() {
        if (AppConfig.isOnline(context!!)) {
            val url: String = AppConfig.baseUrl() + AppConfig.appListPath()
            val params: HashMap<String?, String?> = HashMap()
            params["application_id"] = AppConfig.applicationId()
            params["secure_token_key"] = AppConfig.secureTokenKey()

            val jsonObjReq: AppJsonRequest = JsonPostRequest(
                url,
                params,
                { response -> parseAppList(response) },
                { error -> onAppListError(error) })
            // With caching off, every call reaches the server.
            jsonObjReq.setShouldCache(false)

            // Adding request to request queue
            val queue = Volley.newRequestQueue(context!!)
            queue.add(jsonObjReq)
        }
    }

    private val tag: String = "MainHomeActivity"

    /**
     * Fixes the method to POST and forwards every other argument unchanged to AppJsonRequest.
     */
    internal class JsonPostRequest(
        url: String?,
        params: HashMap<String?, String?>?,
        listener: Response.Listener<JSONObject>?,
        errorListener: Response.ErrorListener?
    ) : AppJsonRequest(Request.Method.POST, url, params, listener, errorListener)

    companion object {
        /**
         * Appends one map per element of data, with keys name, store_link and icon. A missing key
         * or a missing data array throws JSONException, which ends the loop but keeps the rows
         * already added.
         */
        private fun parseAppList(response: JSONObject) {
            try {
                val dataArray = response.getJSONArray("data")
                dataArray.let {
                    val count = it.length()
                    for (i in 0 until count) {
                        val app = it.getJSONObject(i)
                        val name = app.getString("name")
                        val storeLink = app.getString("store_link")
                        val icon = app.getString("icon")

                        val row: MutableMap<String, String> = HashMap()
                        row["name"] = name
                        row["store_link"] = storeLink
                        row["icon"] = icon

                        AppConfig.appList().add(row)
                    }
                }
            } catch (e: JSONException) {
            }
        }

        /**
         * Failures are ignored, so the list stays as it was and is fetched again on a later
         * onCreate while it holds at most one entry.
         */
        private fun onAppListError(error: VolleyError) {}
        private fun onRateLaterClicked(dialog: DialogInterface, which: Int) {}
        private fun onRateNowClicked(
            instance: MainHomeActivity,
            dialog: DialogInterface,
            which: Int
        ) {
            val packageName = instance.packageName
            val uri = Uri.parse("market://details?id=$packageName")
            try {
                instance.startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: ActivityNotFoundException) {
            }

            // Stored even when no app could open the store link.
            instance.getSettings()?.putBoolean(Settings.KEY_RATE_NOW, true)
        }

        private fun onDisclaimerAccepted(
            instance: MainHomeActivity,
            dialog: DialogInterface,
            which: Int
        ) {
            instance.getSettings()?.putInt(Settings.KEY_DISCLAIMER, 1)
        }

        private fun onSdkInitialized(activity: MainHomeActivity) {
            activity.loadMoPubInterstitial()
        }
    }
}
