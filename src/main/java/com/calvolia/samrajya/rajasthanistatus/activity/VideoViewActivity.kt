/*
 * Plays one video, given by the launching intent's "name" and "url" extras, in a looping
 * ExoPlayer, and lets the user delete that file or send it to other apps. onCreate routes every
 * button to the single onClick handler, builds and starts the player, starts the ad SDKs and then
 * requests a banner. Banners fall back in a chain: a failed Google Mobile Ads banner loads a Unity
 * banner, and a failed Unity banner loads a MoPub banner, each one replacing whatever the ad
 * container holds. The player kept in activePlayer is paused in onPause and onStop and released in
 * onDestroy.
 */
package com.calvolia.samrajya.rajasthanistatus.activity

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.github.clans.fab.FloatingActionButton
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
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
import androidx.appcompat.app.AppCompatActivity
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import utils.AppConfig
import java.io.File

/**
 * Implementing View.OnClickListener lets every button share onClick; none of the
 * Player.EventListener callbacks are overridden here.
 */
class VideoViewActivity : AppCompatActivity(), View.OnClickListener, Player.EventListener {
    private var fabWhatsapp: FloatingActionButton? = null
    private var fabFacebook: FloatingActionButton? = null
    private var fabInstagram: FloatingActionButton? = null
    private var fabShare: FloatingActionButton? = null
    private var context: Context? = null
    private var videoName: String? = null
    /**
     * The same string is used as a filesystem path when deleting and as a URI string when playing
     * and sharing.
     */
    private var videoUrl: String? = null
    private var mopubBannerView: MoPubView? = null
    private var unityBannerView: BannerView? = null
    /**
     * Set to the same instance as exoPlayer at the end of onCreate; the lifecycle methods go
     * through this reference only.
     */
    private var activePlayer: SimpleExoPlayer? = null
    private var exoPlayer: SimpleExoPlayer? = null
    private var adContainer: LinearLayout? = null
    private var nameText: TextView? = null
    private var backButtonLayout: RelativeLayout? = null
    private var deleteButtonLayout: RelativeLayout? = null

    /**
     * Last step of the banner chain: no listener is set, so nothing else is tried after a failure
     * here.
     */
    private fun loadMoPubBanner() {
        // Clearing the container drops the banner that failed before, so only the newest banner is
        // shown.
        adContainer?.removeAllViews()
        mopubBannerView = MoPubView(this)
        mopubBannerView!!.adUnitId = AppConfig.moPubAdUnitId()
        mopubBannerView!!.loadAd()
        adContainer?.addView(mopubBannerView)
    }

    private fun loadUnityBanner() {
        adContainer?.removeAllViews()
        // The banner size is fixed at 320 by 50 rather than taken from the screen.
        unityBannerView = BannerView(this, AppConfig.unityBannerPlacement(), 
            UnityBannerSize(320, 50))
        unityBannerView!!.listener = object : BannerView.IListener {
            override fun onBannerLoaded(bannerAdView: BannerView) {
                // Banner loaded successfully
            }

            // A Unity failure hands the slot to MoPub, the next step in the chain.
            override fun onBannerFailedToLoad(bannerAdView: BannerView, errorInfo: BannerErrorInfo) {
                loadMoPubBanner()
            }

            override fun onBannerClick(bannerAdView: BannerView) {
                // Banner clicked
            }

            override fun onBannerLeftApplication(bannerAdView: BannerView) {
                // User left application from banner
            }
        }
        unityBannerView?.load()
        // The view goes into the container right after load is called, before the load result is
        // known.
        adContainer?.addView(unityBannerView)
    }


    /**
     * First step of the banner chain, called from onCreate after initAds.
     */
    fun loadAdMobBanner() {
        adContainer?.removeAllViews()
        val mAdView = AdView(this)
        val adSize = AdSize.BANNER
        mAdView.adSize = adSize
        mAdView.adUnitId = AppConfig.admobBannerId()
        // Added before loading, so the empty AdView holds the slot until it loads or is replaced
        // by the fallback.
        adContainer?.addView(mAdView)
        mAdView.adListener = object : AdListener() {
            // A failed request moves the chain on to the Unity banner.
            override fun onAdFailedToLoad(errorCode: LoadAdError) {
                // Code to be executed when an ad request fails.
                loadUnityBanner()
            }

            override fun onAdClosed() {
            }

            override fun onAdLoaded() {
            }

            override fun onAdClicked() {
            }

            override fun onAdOpened() {
            }
        }
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
    }

    /**
     * Dispatches on the clicked view's id; a null view or any other id does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnBack -> onBackPressed()
            // Deletion only happens after the user confirms with Ok; Cancel closes the dialog
            // without side effects.
            R.id.btnDelet -> try {
                val dialog = AlertDialog.Builder(this)
                dialog.setMessage("Are you sure you want to delete this video ?")
                dialog.setTitle(resources.getString(R.string.app_name))
                dialog.setIcon(R.drawable.appicon)
                dialog.setPositiveButton("Ok") { _: DialogInterface, _: Int ->
                    val file = File(videoUrl)
                    // The activity closes only when the delete succeeds; if it fails the dialog
                    // just closes and playback goes on.
                    if (file.delete()) finish()
                }
                dialog.setNegativeButton("Cancel") { _: DialogInterface, _: Int ->
                }
                dialog.show()
            } catch (e: Exception) {
            }
            // setPackage limits the send to one app; if that app is missing, startActivity throws
            // ActivityNotFoundException, which is caught to show a toast.
            R.id.fab1 -> {
                val uri1 = Uri.parse(videoUrl)
                val whatsappIntent1 = Intent()
                whatsappIntent1.action = Intent.ACTION_SEND
                whatsappIntent1.setPackage("com.whatsapp")
                whatsappIntent1.putExtra("android.intent.extra.STREAM", uri1)
                whatsappIntent1.type = "video/mp4"
                whatsappIntent1.addFlags(1)
                try {
                    startActivity(whatsappIntent1)
                } catch (ex: ActivityNotFoundException) {
                    Toast.makeText(applicationContext, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show()
                }
            }
            // Same targeted-send pattern as above, with an empty text extra added next to the
            // video stream.
            R.id.fab2 -> {
                val uri2 = Uri.parse(videoUrl)
                val facebookIntent = Intent()
                facebookIntent.action = Intent.ACTION_SEND
                facebookIntent.setPackage("com.facebook.katana")
                facebookIntent.putExtra("android.intent.extra.TEXT", "")
                facebookIntent.putExtra("android.intent.extra.STREAM", uri2)
                facebookIntent.type = "video/mp4"
                facebookIntent.addFlags(1)
                try {
                    startActivity(facebookIntent)
                } catch (ex: ActivityNotFoundException) {
                    Toast.makeText(applicationContext, "Facebook Not Installed", Toast.LENGTH_SHORT).show()
                }
            }
            // Same targeted-send pattern again, for a third package.
            R.id.fab3 -> {
                val uri3 = Uri.parse(videoUrl)
                val instagramIntent = Intent()
                instagramIntent.action = Intent.ACTION_SEND
                instagramIntent.setPackage("com.instagram.android")
                instagramIntent.putExtra("android.intent.extra.TEXT", "")
                instagramIntent.putExtra("android.intent.extra.STREAM", uri3)
                instagramIntent.type = "video/mp4"
                instagramIntent.addFlags(1)
                try {
                    startActivity(instagramIntent)
                } catch (ex: ActivityNotFoundException) {
                    Toast.makeText(applicationContext, "Instagram Not Installed", Toast.LENGTH_SHORT).show()
                }
            }
            R.id.fab4 -> {
                val ur = Uri.parse(videoUrl)
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "video/*"
                shareIntent.putExtra(Intent.EXTRA_STREAM, ur)
                try {
                    startActivity(shareIntent)
                } catch (ex: ActivityNotFoundException) {
                }
            }
        }
    }

    @SuppressLint("WrongConstant")
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_video_view)
        context = this
        // getStringExtra returns null for a missing extra, so both name and url can be null here.
        videoName = intent.getStringExtra("name")
        videoUrl = intent.getStringExtra("url")
        nameText = findViewById(R.id.txtName)
        adContainer = findViewById(R.id.layoutAdv)
        var playerView: PlayerView = findViewById(R.id.VideoView)
        backButtonLayout = findViewById(R.id.btnBack)
        deleteButtonLayout = findViewById(R.id.btnDelet)
        backButtonLayout?.setOnClickListener(this)
        deleteButtonLayout?.setOnClickListener(this)
        fabWhatsapp = findViewById(R.id.fab1)
        fabFacebook = findViewById(R.id.fab2)
        fabInstagram = findViewById(R.id.fab3)
        fabShare = findViewById(R.id.fab4)
        fabWhatsapp?.setOnClickListener(this)
        fabFacebook?.setOnClickListener(this)
        fabInstagram?.setOnClickListener(this)
        fabShare?.setOnClickListener(this)
        nameText?.text = videoName
        // context was set to this activity a few lines above, so the !! here does not see null.
        exoPlayer = SimpleExoPlayer.Builder(context!!).setTrackSelector(DefaultTrackSelector()).build()
        if (exoPlayer != null) {
            // A progressive source plays a single media file directly from the parsed URI.
            exoPlayer?.prepare(ProgressiveMediaSource.Factory(DefaultDataSourceFactory(context!!, Util.getUserAgent(context!!, "Mojgari"))).createMediaSource(Uri.parse(videoUrl)))
        }
        // With one item prepared, REPEAT_MODE_ALL replays the same video endlessly.
        exoPlayer?.setRepeatMode(Player.REPEAT_MODE_ALL)
        // This activity is registered as the player's event listener through the
        // Player.EventListener interface it implements.
        exoPlayer?.addListener(this)
        playerView = findViewById(R.id.VideoView)
        playerView.player = exoPlayer
        playerView.resizeMode = 0
        exoPlayer?.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT)
        // Playback starts by itself as soon as enough of the video is buffered.
        exoPlayer?.setPlayWhenReady(true)
        activePlayer = exoPlayer
        // SDK initialization is started before the first banner request so the ad libraries are
        // set up before any load.
        initAds()
        loadAdMobBanner()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Release frees the player's decoders; it can't be used again after this.
        activePlayer?.release()
    }

    override fun onPause() {
        super.onPause()
        // Setting playWhenReady to false pauses without releasing, so the player keeps its
        // position.
        activePlayer?.setPlayWhenReady(false)
    }

    override fun onStop() {
        super.onStop()
        // Repeats the pause from onPause for the case where the activity is stopped.
        activePlayer?.setPlayWhenReady(false)
    }

    fun initAds() {
        val sdkConfiguration =
            SdkConfiguration.Builder(AppConfig.moPubAdUnitId()).build()
        // MoPub is initialized with the banner ad unit id and a listener that does nothing on
        // completion.
        MoPub.initializeSdk(this, sdkConfiguration, createSdkInitListener())
        // Unity Ads is initialized with the game id and test-mode flag from AppConfig.
        UnityAds.initialize(this, AppConfig.unityGameId(), AppConfig.unityTestMode())
    }

    private fun createSdkInitListener(): SdkInitializationListener {
        // The callback is empty, so nothing waits for MoPub to finish initializing before a MoPub
        // banner is requested.
        return SdkInitializationListener {
        }
    }
}
