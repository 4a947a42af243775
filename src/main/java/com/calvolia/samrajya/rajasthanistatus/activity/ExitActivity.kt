/*
 * Shows an exit screen with rate, exit and cancel actions, a three-column grid of entries from
 * AppConfig.appList() and one banner slot. onCreate binds the views and sends all four clickable
 * views to the single onClick. It then starts the MoPub and Unity SDKs before beginning the banner
 * chain. The slot advLayout is shared by the banner loaders: AdMob is tried first, a failed AdMob
 * load moves on to a Unity banner, and a failed Unity load moves on to a MoPub banner. Each step
 * clears the slot before adding its own view. Cancel and back both go to MainHomeActivity and
 * finish this screen.
 */
package com.calvolia.samrajya.rajasthanistatus.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import adapter.AdvAdapter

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
import util.SettingsManager


class ExitActivity: AppCompatActivity(), View.OnClickListener {

    private var backLayout: RelativeLayout? = null
    /**
     * Holds the banner. Every loader clears it before adding its own view, so only one ad view
     * sits here at a time.
     */
    private var advLayout: RelativeLayout? = null
    private var rateLabel: TextView? = null
    private var exitLabel: TextView? = null
    private var cancelLabel: TextView? = null
    private var advList: RecyclerView? = null

    private var context: Context? = null;
    private var settingsManager: SettingsManager? = null;
    private var bannerView: BannerView? = null;
    private var mopubView: MoPubView? = null

    override fun onClick(v: View?) {

        when (v?.getId()) {
            // Opens the store listing for this package through the market scheme. If no app
            // handles that URI, the exception is swallowed and the tap does nothing.
            R.id.lblRate -> try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + context?.packageName)
                    )
                )
            } catch (e: ActivityNotFoundException) {
            }
            R.id.lblExit -> {
                // Finishes this activity and every activity below it in the same task, not just
                // this screen.
                finishAffinity()
            }
            R.id.lblCancel -> {
                // Starts MainHomeActivity and then finishes, so this screen does not stay on the
                // back stack.
                startActivity(Intent(context, MainHomeActivity::class.java))
                finish()
            }
            // Behaves exactly like the cancel label.
            R.id.btnBack -> {
                startActivity(Intent(context, MainHomeActivity::class.java))
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exit)
        context = this;
        // context was assigned to this one line earlier, so the !! cannot throw here.
        settingsManager = SettingsManager.getInstance(context!!)
        settingsManager?.load()

        backLayout = findViewById(R.id.btnBack)
        advLayout = findViewById(R.id.layoutAdv);
        rateLabel = findViewById(R.id.lblRate);
        exitLabel = findViewById(R.id.lblExit)
        cancelLabel = findViewById(R.id.lblCancel)

        advList = findViewById(R.id.listAdv);
        // Three columns per row. For example, seven entries fill rows of 3, 3 and 1.
        val layoutManager = GridLayoutManager(context, 3)
        advList?.layoutManager = layoutManager;
        advList?.itemAnimator = DefaultItemAnimator();

        advList?.adapter = AdvAdapter(context!!, AppConfig.appList())

        backLayout?.setOnClickListener(this)
        rateLabel?.setOnClickListener(this)
        exitLabel?.setOnClickListener(this)
        cancelLabel?.setOnClickListener(this)

        // The SDKs are started before the banner chain, since the Unity and MoPub fallbacks can
        // run as soon as AdMob reports a failure.
        initAds()
        loadAdmobBanner()

    }

    fun loadAdmobBanner() {
        // Clears whatever is already in the slot, so calling this again replaces the banner rather
        // than stacking a second one.
        advLayout?.removeAllViews()
        val mAdView = AdView(this)
        mAdView.setAdSize(AdSize.BANNER)
        mAdView.adUnitId = AppConfig.admobBannerId()
        advLayout?.addView(mAdView)
        mAdView.setAdListener(object : AdListener() {
            override fun onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            override fun onAdOpened() {
            }

            override fun onAdClosed() {
            }

            // Any AdMob load error, whatever its code, hands the slot on to the Unity banner.
            override fun onAdFailedToLoad(adError: LoadAdError) {
                loadUnityBanner()
            }

            override fun onAdLoaded() {}
        })
        val adRequest = AdRequest.Builder()
                .build()
        mAdView.loadAd(adRequest)
    }

    private fun loadUnityBanner() {
        advLayout?.removeAllViews()
        // Uses a fixed 320x50 size, the same dimensions as AdMob's BANNER size.
        bannerView = BannerView(this, AppConfig.unityBannerPlacement(), UnityBannerSize(320, 50))
        bannerView!!.setListener(object : BannerView.IListener {
            override fun onBannerLoaded(bannerView: BannerView) {}
            override fun onBannerClick(bannerView: BannerView) {}
            override fun onBannerFailedToLoad(
                bannerView: BannerView,
                bannerErrorInfo: BannerErrorInfo
            ) {
                // This is the last fallback. The MoPub view gets no listener, so the chain ends
                // there whatever MoPub returns.
                loadMopubBanner()
            }

            override fun onBannerLeftApplication(bannerView: BannerView) {}
        });
        // The listener is set before load() is called, so a failure during loading still reaches
        // loadMopubBanner.
        bannerView?.load()
        advLayout?.addView(bannerView)
    }

    private fun loadMopubBanner() {
            // Removes the Unity view that loadUnityBanner attached, then puts the MoPub view in
            // its place.
            advLayout?.removeAllViews()
            mopubView =  MoPubView(this)
            mopubView!!.setAdUnitId(AppConfig.moPubAdUnitId());
            mopubView!!.loadAd();
            advLayout?.addView(mopubView)

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun initAds(){

        // MoPub is configured with the same ad unit id that loadMopubBanner later requests.
        MoPub.initializeSdk(
            this,
            SdkConfiguration.Builder(AppConfig.moPubAdUnitId()).build(),
            createSdkListener()
        )

        UnityAds.initialize(this, AppConfig.unityGameId(), AppConfig.unityTestMode())
    }


    private fun createSdkListener(): SdkInitializationListener {
        // Completion is routed to onSdkInitialized, whose body is empty, so finishing
        // initialization triggers nothing further.
        return SdkInitializationListener { onSdkInitialized() }
    }

    private fun onSdkInitialized() {}
}
