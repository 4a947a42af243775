/*
 * Shows the privacy policy page in a WebView, with a back button and a banner slot. On creation it
 * starts the MoPub and Unity Ads SDKs, then tries an AdMob banner. A failed AdMob load falls back
 * to a Unity banner, and a failed Unity load falls back to a MoPub banner. Each step empties
 * adContainer before adding its own view. The MoPub initialization callback is empty, so this
 * screen loads no interstitial.
 */
package com.calvolia.samrajya.rajasthanistatus.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.calvolia.samrajya.rajasthanistatus.R
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import com.mopub.common.SdkInitializationListener
import com.mopub.mobileads.MoPubView
import com.unity3d.ads.UnityAds
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import utils.AppConfig

class PrivacyPolicyActivity : AppCompatActivity(), View.OnClickListener {
    private var backButton: RelativeLayout? = null
    private var adContainer: RelativeLayout? = null
    private var webView: WebView? = null
    private var moPubView: MoPubView? = null
    private var bannerView: BannerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_policy)
         backButton = findViewById<RelativeLayout>(R.id.btnBack)
         adContainer = findViewById(R.id.layoutAdv)
        webView = findViewById<WebView>(R.id.webview1)
        val pd: ProgressBar = findViewById(R.id.progressSocial)
        // Color value 0 is fully transparent, so the layout behind the page shows through.
        webView?.setBackgroundColor(0)
        webView?.loadUrl("http://admin.example/privacy/rajasthanivs/index.php")
        initAds()
        loadAdMobBanner()
        // Handled by this activity's onClick, which acts only on btnBack.
        backButton?.setOnClickListener(this)
    }

    /**
     * Unity is initialized without a listener, so Unity errors lead to no action on this screen.
     */
    fun initAds() {
        //for mopub
        MoPub.initializeSdk(
            this, SdkConfiguration.Builder(
                AppConfig.moPubAdUnitId()
            ).build(), createSdkInitListener()
        )
        //for unity
        UnityAds.initialize(this, AppConfig.unityGameId(), AppConfig.unityTestMode())
    }

    private fun createSdkInitListener(): SdkInitializationListener {
        return SdkInitializationListener { onSdkInitialized() }
    }

    /**
     * Second banner link at a fixed 320 by 50 size; its load failure hands the slot to
     * loadMoPubBanner.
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
     * Last banner link; with no listener set, nothing further is tried if this load fails.
     */
    private fun loadMoPubBanner() {
        adContainer?.removeAllViews()
        moPubView = MoPubView(this)
        moPubView!!.setAdUnitId(AppConfig.moPubAdUnitId())
        moPubView!!.loadAd()
        adContainer?.addView(moPubView)
    }

    /**
     * Start of the banner chain: only onAdFailedToLoad acts, and it replaces the AdMob view with a
     * Unity banner.
     */
    fun loadAdMobBanner() {
        adContainer?.removeAllViews()
        val adView = AdView(this)
        adView.adSize = AdSize.BANNER
        val admobBannerId = AppConfig.admobBannerId()
        adView.adUnitId = admobBannerId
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

    protected override fun onDestroy() {
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Delegates to the standard back handling, which by default finishes this activity and
            // returns to the previous screen.
            R.id.btnBack -> { onBackPressed()
            }
        }
    }

    companion object {
        /**
         * Empty, so the end of MoPub initialization has no effect here.
         */
        private fun onSdkInitialized() {}
    }
}
