/*
 * Shows a full-screen, vertically paged list of videos from UtilsFile.vData1 and lets the user
 * download or share each one. When a scroll settles on a new page, the scroll listener releases
 * the current ExoPlayer and calls playItem, which builds a fresh looping player for that item, or
 * shows the ad layout for type 2 items. The adapter's buttons pause playback, check storage
 * permission and call downloadAndShare. That method downloads the video with PRDownloader into
 * Download/<folderName>/ under a timestamped name, showing progress in a dialog, then calls
 * scanAndShare; the media scan hands the scanned URI to shareScannedFile. The file name depends on
 * downloadTimeMillis, so scanAndShare and deleteVideoFile only find the file from the latest
 * downloadAndShare call.
 */
package com.calvolia.samrajya.rajasthanistatus.activity

import app.ui.adapter.WatchAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.calvolia.samrajya.rajasthanistatus.R
import androidx.appcompat.app.AppCompatActivity
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.downloader.OnDownloadListener
import com.downloader.OnProgressListener
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import com.downloader.Progress
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import java.io.File
import utils.UtilsFile
import model.MediaItem as VideoItem

class DetailActivity1 : AppCompatActivity(), View.OnClickListener, Player.EventListener {
    companion object {
        /**
         * Text sent as EXTRA_TEXT with the WhatsApp, Instagram and Facebook shares; the general
         * share sends a fixed store link instead.
         */
        private var shareMessage = ("Hi there, I'm using " + UtilsFile.appName + " Video Status - Short Music Video App. " + "\n click to get it now :- " + "\n \n " + "Created By: https://play.google.com/store/apps/details?id=com.calvolia.samrajya.rajasthanistatus")

        /**
         * Returns true below API 23 or when the permission is granted (0 is PERMISSION_GRANTED).
         * Otherwise it starts the system prompt with request code 1 and returns false, so the
         * caller skips its action; this class does not retry the action after the prompt.
         */
        @SuppressLint("WrongConstant")
        fun checkStoragePermission(activity: Activity): Boolean {
            if (Build.VERSION.SDK_INT < 23 || activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                return true
            }
            activity.requestPermissions(arrayOf<String>("android.permission.WRITE_EXTERNAL_STORAGE"), 1)
            return false
        }

        /**
         * Picks the share target by comparing shareType without regard to case; a value matching
         * no branch, including "save", does nothing beyond the scan that already ran.
         */
        private fun shareScannedFile(
            shareType: String, activity: DetailActivity1, path: String?, uri: Uri?
        ) {
            Log.i("ExternalStorage", "Scanned $path:")
            Log.i("ExternalStorage", "-> uri=$uri")
            if (shareType.equals("shareToAll", ignoreCase = true)) {
                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.putExtra(
                    Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.videostatus"
                )
                sharingIntent.putExtra(Intent.EXTRA_STREAM, uri)
                sharingIntent.type = "video/*"
                activity.startActivity(Intent.createChooser(sharingIntent, "Share helo Video File"))
            } else if (shareType.equals("ShareWhatsapp", ignoreCase = true)) {
                val whatsappIntent = Intent()
                whatsappIntent.action = Intent.ACTION_SEND
                whatsappIntent.setPackage("com.whatsapp")
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
                whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri)
                whatsappIntent.type = "video/*"
                // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, so WhatsApp can read the scanned video
                // URI.
                whatsappIntent.addFlags(1)
                try {
                    activity.startActivity(whatsappIntent)
                } catch (ex: ActivityNotFoundException) {
                    // Toast duration 1 is LENGTH_LONG.
                    Toast.makeText(activity.getAppContext(), "WhatsApp have not been installed.", 1).show()
                }
            } else if (shareType.equals("ShareInsta", ignoreCase = true)) {
                val igIntent = Intent("android.intent.action.SEND")
                igIntent.type = "video/*"
                igIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
                igIntent.putExtra(Intent.EXTRA_STREAM, uri)
                igIntent.setPackage("com.instagram.android")
                val shareIntent = Intent("com.instagram.share.ADD_TO_STORY")
                shareIntent.setDataAndType(uri, "video/mp4")
                shareIntent.addFlags(1)
                shareIntent.setPackage("com.instagram.android")
                // Grants read access (mode 1) directly to the Instagram package, because the story
                // intent travels inside the chooser's extras rather than being started itself.
                activity.grantUriPermission("com.instagram.android", uri, 1)
                val chooserIntent = Intent.createChooser(igIntent, "Share Video")
                // EXTRA_INITIAL_INTENTS adds the story intent as an extra choice next to the
                // normal send targets in the chooser.
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(shareIntent))
                try {
                    activity.startActivity(chooserIntent)
                } catch (e: Exception) {
                    Toast.makeText(activity.getAppContext(), "Instagram App is not installed", 1).show()
                }
            } else if (shareType.equals("ShareFB", ignoreCase = true)) {
                val facebookIntent = Intent(Intent.ACTION_SEND)
                facebookIntent.putExtra(Intent.EXTRA_STREAM, uri)
                facebookIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
                facebookIntent.type = "video/*"
                facebookIntent.addFlags(1)
                // Looks through every app that accepts a video send and targets the first whose
                // package name contains the Facebook package; if none matches, the loop ends and
                // nothing is shared or shown.
                for (resInfo in activity.getPackageManager().queryIntentActivities(
                    facebookIntent,
                    0
                )) {
                    if (resInfo.activityInfo.packageName.lowercase().contains(
                            "com.facebook.katana"
                        )
                    ) {
                        facebookIntent.setPackage(resInfo.activityInfo.packageName)
                        try {
                            activity.startActivity(facebookIntent)
                            return
                        } catch (ex2: ActivityNotFoundException) {
                            Toast.makeText(activity.getAppContext(), "Facebook have not been installed.", 1).show()
                            return
                        }
                    }
                }
            } else if (shareType.equals("save", ignoreCase = true)) {
            }
        }
    }

    private var adRequest: AdRequest? = null
    /**
     * Counts ad pages shown. It runs from 0 up to UtilsFile.pages.size and then wraps back to 0.
     */
    private var adIndex = 0
    private lateinit var appContext: Context
    private var backButton: ImageButton? = null
    private var countDownBar: ProgressBar? = null
    private var countDownText: TextView? = null
    /**
     * The player that releasePlayer, onPause, onStop and onDestroy act on; playItem sets it
     * together with player.
     */
    private var currentPlayer: SimpleExoPlayer? = null
    private var downloadDialog: Dialog? = null
    // Timestamp suffix of the file most recently started for download
    private var downloadTimeMillis = 0L
    private var downloadingText: TextView? = null
    private var interstitialAd: InterstitialAd? = null
    private lateinit var loadingBar: ProgressBar
    private var player: SimpleExoPlayer? = null
    private var playCount = 0
    private lateinit var recyclerView: RecyclerView
    /**
     * Starts at -1 so that the first computed page, which is never negative, always differs from
     * it and starts playback.
     */
    private var scrollPosition = -1
    private lateinit var videoAdapter: WatchAdapter

    /**
     * Requests an interstitial with UtilsFile.interstitialAdId; the load callbacks store the
     * loaded ad in interstitialAd, or null on failure.
     */
    private fun loadInterstitialAd() {
        this.adRequest = AdRequest.Builder().build()
        InterstitialAd.load(this, UtilsFile.interstitialAdId, this.adRequest, object :
            InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(interstitialAdError: LoadAdError) {
                Log.e("GoogleInterstitial", interstitialAdError.message)
                this@DetailActivity1.interstitialAd = null
            }

            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                Log.e("GoogleInterstitial", "Ad was loaded.")
                this@DetailActivity1.interstitialAd = interstitialAd
            }
        })
        val loadedAd = this.interstitialAd
        loadedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                Log.e("GoogleInterstitial", "Ad was dismissed.")
            }

            override fun onAdShowedFullScreenContent() {
                Log.e("GoogleInterstitial", "Ad showed fullscreen content.")
                this@DetailActivity1.interstitialAd = null
            }
        }
    }

    fun getAppContext(): Context {
        return this.appContext
    }

    @SuppressLint("WrongConstant")
    fun playItem(position: Int) {
        // Throws if vData1 is null, and the index must be within the list.
        val videoData = UtilsFile.vData1!![position]
        // Type 2 items show the ad layout instead of a video
        if (videoData.type == 2) {
            val adLayout: RelativeLayout = findViewById(R.id.layoutAdv)
            val dataLayout: RelativeLayout = findViewById(R.id.layoutData)
            adLayout.visibility = View.VISIBLE
            dataLayout.visibility = View.GONE
            // Advances the ad counter on each ad page and resets it once it has reached
            // pages.size. For example, with pages.size 2 it goes 0 → 1 → 2 → 0.
            if (this.adIndex < UtilsFile.pages.size) {
                this.adIndex++
                return
            }
            this.adIndex = 0
            return
        }
        val adLayout2: RelativeLayout = findViewById(R.id.layoutAdv)
        val dataLayout2: RelativeLayout = findViewById(R.id.layoutData)
        adLayout2.visibility = View.GONE
        dataLayout2.visibility = View.VISIBLE
        // Builds a new player on every call, so the caller must release the previous one first;
        // the scroll listener calls releasePlayer just before this.
        val player2 = SimpleExoPlayer.Builder(this.appContext).setTrackSelector(DefaultTrackSelector()).build()
        this.player = player2
        if (player2 != null) {
            val userAgent = Util.getUserAgent(this.appContext, "Mojgari")
            val dataSourceFactory = DefaultDataSourceFactory(this.appContext, userAgent)
            player2.prepare(
                ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(Uri.parse(videoData.videoUrl))
            )
        }
        // REPEAT_MODE_ALL with a single progressive source loops the current video.
        player2?.setRepeatMode(Player.REPEAT_MODE_ALL)
        // Registering the activity lets onPlayerStateChanged show or hide loadingBar for this
        // player.
        player2?.addListener(this)
        val playerView: PlayerView = findViewById(R.id.playerview)
        playerView.player = player2
        // 0 is the PlayerView fit mode, which keeps the whole frame visible at its aspect ratio.
        playerView.resizeMode = 0
        player2?.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT)
        val title: TextView = findViewById(R.id.category_name)
        title.text = ""
        title.text = videoData.title?.trim()
        player2?.setPlayWhenReady(true)
        this.currentPlayer = this.player
        this.playCount++
    }

    /**
     * Builds the progress dialog and keeps its bar and text views in fields, so
     * updateDownloadProgress and getDownloadingText work only after this has run. Passing true for
     * either flag keeps the Dialog default instead of changing it.
     */
    fun showDownloadDialog(context: Context, canceledOnTouchOutside: Boolean, cancelable: Boolean) {
        val d = Dialog(context)
        this.downloadDialog = d
        // Feature 1 is FEATURE_NO_TITLE; the transparent background and setLayout(900, -2) then
        // give a 900-pixel-wide, wrap-content-high window.
        d.requestWindowFeature(1)
        d.setContentView(R.layout.download_dialog)
        d.window!!.setBackgroundDrawable(ColorDrawable(0))
        d.window!!.setLayout(900, -2)
        this.countDownBar = d.findViewById(R.id.progressCountDown)
        this.countDownText = d.findViewById(R.id.tvCountDownDisplay)
        this.downloadingText = d.findViewById(R.id.tvDownloading)
        if (!canceledOnTouchOutside) {
            d.setCanceledOnTouchOutside(false)
        }
        if (!cancelable) {
            d.setCancelable(false)
        }
        d.show()
    }

    fun updateDownloadProgress(progress: Int) {
        // Only the bar is null-checked; the text view is assumed to have been set by the same
        // showDownloadDialog call.
        if (this.countDownBar != null) {
            this.countDownBar!!.progress = progress
            this.countDownText!!.text = "$progress%"
        }
    }

    fun dismissDownloadDialog() {
        if (this.downloadDialog != null) {
            this.downloadDialog!!.cancel()
        }
    }

    fun getScrollPosition(): Int {
        return this.scrollPosition
    }

    fun getDownloadingText(): TextView? {
        return this.downloadingText
    }

    fun setScrollPosition(scrollPosition: Int) {
        this.scrollPosition = scrollPosition
    }

    // Show the loading bar while buffering (2), hide it once ready (3)
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Idle (1) and ended (4) leave the loading bar unchanged.
        if (playbackState != 2) {
            if (playbackState == 3) {
                this.loadingBar.visibility = View.GONE
                return
            }
            return
        }
        this.loadingBar.visibility = View.VISIBLE
    }

    override fun onClick(view: View?) {
        if (view?.id == R.id.Goback) {
            onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(1)
        // Flag 1024 is FLAG_FULLSCREEN, which hides the status bar.
        window.setFlags(1024, 1024)
        setContentView(R.layout.activity_detail)
        appContext = this
        val position = intent.getIntExtra("position", 0)
        loadingBar = findViewById(R.id.p_bar)
        backButton = findViewById(R.id.Goback)
        backButton?.setOnClickListener(this)
        recyclerView = findViewById(R.id.recylerview)
        // Orientation 1 is VERTICAL. Together with the PagerSnapHelper, each item fills one page,
        // which the offset-to-index arithmetic in onScrolled relies on.
        val layoutManager = LinearLayoutManager(appContext, 1, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(false)
        androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(recyclerView)
        videoAdapter = WatchAdapter(
            appContext,
            UtilsFile.vData1,
            object : WatchAdapter.OnItemClickListener {
                override fun onItemClick(position: Int, item: VideoItem?, view: View?) {
                    when (view?.id) {
                        R.id.button_download_video_activity -> {
                            // Calls the activity's own onPause so the current video stops while
                            // the download and share run.
                            this@DetailActivity1.onPause()
                            // appContext is set to this activity in onCreate, so the cast
                            // succeeds. Items without a title start no download.
                            if (checkStoragePermission(this@DetailActivity1.getAppContext() as DetailActivity1)) {
                                item?.title?.let {
                                    this@DetailActivity1.downloadAndShare(
                                        item.videoUrl, it, "save"
                                    )
                                }
                            }
                        }

                        R.id.button_fb_video_activity -> {
                            this@DetailActivity1.onPause()
                            if (checkStoragePermission(this@DetailActivity1.getAppContext() as DetailActivity1)) {
                                item?.title?.let {
                                    this@DetailActivity1.downloadAndShare(
                                        item.videoUrl, it, "ShareFB"
                                    )
                                }
                            }
                        }

                        R.id.button_insta_video_activity -> {
                            this@DetailActivity1.onPause()
                            if (checkStoragePermission(this@DetailActivity1.getAppContext() as DetailActivity1)) {
                                item?.title?.let {
                                    this@DetailActivity1.downloadAndShare(
                                        item.videoUrl, it, "ShareInsta"
                                    )
                                }
                            }
                        }

                        R.id.button_share_video_activity -> {
                            this@DetailActivity1.onPause()
                            if (checkStoragePermission(this@DetailActivity1.getAppContext() as DetailActivity1)) {
                                item?.title?.let {
                                    this@DetailActivity1.downloadAndShare(
                                        item.videoUrl, it, "shareToAll"
                                    )
                                }
                            }
                        }

                        R.id.button_whatsapp_video_activity -> {
                            this@DetailActivity1.onPause()
                            if (checkStoragePermission(this@DetailActivity1.getAppContext() as DetailActivity1)) {
                                item?.title?.let {
                                    this@DetailActivity1.downloadAndShare(
                                        item.videoUrl, it, "ShareWhatsapp"
                                    )
                                }
                            }
                        }
                    }
                }
            })
        videoAdapter.setHasStableIds(true)
        recyclerView.setAdapter(videoAdapter)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Converts the scroll offset into a page index by integer division. For example,
                // with a height of 2000 and an offset of 4100, the index is 2. A change of index
                // releases the old player and plays the new page.
                val pos: Int = recyclerView.computeVerticalScrollOffset() / recyclerView.height
                if (pos != this@DetailActivity1.getScrollPosition()) {
                    this@DetailActivity1.setScrollPosition(pos)
                    this@DetailActivity1.releasePlayer()
                    this@DetailActivity1.playItem(this@DetailActivity1.getScrollPosition())
                }
            }
        })
        // Playback is not started directly here. The resulting onScrolled call computes a page
        // that differs from the initial -1 and plays it.
        recyclerView.scrollToPosition(position)
        loadInterstitialAd()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (this.currentPlayer != null) {
            currentPlayer!!.release()
        }
    }

    override fun onPause() {
        super.onPause()
        if (this.currentPlayer != null) {
            currentPlayer!!.setPlayWhenReady(false)
        }
    }

    override fun onStop() {
        super.onStop()
        if (this.currentPlayer != null) {
            currentPlayer!!.setPlayWhenReady(false)
        }
    }

    /**
     * Replaces both slash characters so a title cannot add directories to the save path. For
     * example, "Song/Part 1" becomes "Song_Part 1".
     */
    private fun fileNameTitle(title: String): String {
        return title.replace('/', '_').replace('\\', '_')
    }

    fun deleteVideoFile(str: String) {
        // Rebuilds the same path downloadAndShare wrote to, including downloadTimeMillis, so it
        // removes the file of the latest download.
        val file2 =
            File(Environment.getExternalStorageDirectory().path + "/Download/" + UtilsFile.folderName + "/" + fileNameTitle(str) + downloadTimeMillis + ".mp4")
        if (file2.exists()) {
            file2.delete()
        }
        str.equals("save", ignoreCase = true)
    }

    fun releasePlayer() {
        if (this.currentPlayer != null) {
            currentPlayer!!.removeListener(this)
            currentPlayer!!.release()
        }
    }

    @SuppressLint("WrongConstant")
    fun downloadAndShare(sel_video_url: String?, str2: String, str3: String) {
        // Stores the timestamp in the field as well as using it here, because scanAndShare and
        // deleteVideoFile rebuild the file name from it later. For example, title "Dance" at 12345
        // ms gives "Dance12345.mp4".
        val currentTimeMillis = System.currentTimeMillis()
        downloadTimeMillis = currentTimeMillis
        val fileTitle = fileNameTitle(str2)
        val file2 =
            File(Uri.parse(Environment.getExternalStorageDirectory().path + "/Download/" + UtilsFile.folderName + "/" + fileTitle + currentTimeMillis + ".mp4").path)
        if (file2.exists()) {
            Toast.makeText(this, "AllReady Save Into Gallery", 0).show()
            scanAndShare(sel_video_url, str2, str3)
            return
        }
        // The dialog can be neither cancelled nor dismissed by an outside touch;
        // onDownloadComplete or onError closes it.
        showDownloadDialog(this, false, false)
        // Initializes the downloader on each call, with 30-second read and connect timeouts.
        PRDownloader.initialize(
            applicationContext, PRDownloaderConfig.newBuilder().setReadTimeout(30000).setConnectTimeout(30000).build()
        )
        PRDownloader.download(
            sel_video_url, Environment.getExternalStorageDirectory().path + "/Download/" + UtilsFile.folderName + "/",
            fileTitle + currentTimeMillis + ".mp4"
        ).build().setOnStartOrResumeListener(DownloadStartListener()).setOnPauseListener(DownloadPauseListener()).setOnCancelListener(DownloadCancelListener())
            .setOnProgressListener(object : OnProgressListener {
                override fun onProgress(progress: Progress) {
                    getDownloadingText()!!.text = "Downloading..."
                    // Gives an integer percentage. For example, 2,500,000 of 10,000,000 bytes
                    // gives 25.
                    val progressPercent: Long = (progress.currentBytes * 100) / progress.totalBytes
                    updateDownloadProgress(progressPercent.toInt())
                }
            }).start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    dismissDownloadDialog()
                    Toast.makeText(getAppContext(), "Video Download Successfully", 0).show()
                    scanAndShare(sel_video_url, str2, str3)
                }

                override fun onError(error: com.downloader.Error) {
                    // Deletes the partial file under the same timestamped name before reporting
                    // the failure.
                    deleteVideoFile(str2)
                    Toast.makeText(getAppContext(), "Error", 0).show()
                    dismissDownloadDialog()
                }
            })
    }

    @SuppressLint("WrongConstant")
    fun scanAndShare(sel_video_url: String?, str2: String, str3: String) {
        // The scanned path uses downloadTimeMillis, so it must still hold the value set by the
        // downloadAndShare call that led here.
        val activity: DetailActivity1 = this
        // The scan completes asynchronously, off the UI thread; the share and its toasts run back
        // on the UI thread.
        MediaScannerConnection.scanFile(
            this,
            arrayOf(Environment.getExternalStorageDirectory().path + "/Download/" + UtilsFile.folderName + "/" + fileNameTitle(str2) + downloadTimeMillis + ".mp4"),
            null
        ) { path, uri -> activity.runOnUiThread { shareScannedFile(str3, activity, path, uri) } }
    }

    /**
     * The remaining Player.EventListener callbacks either do nothing or defer to the interface
     * defaults; only onPlayerStateChanged reacts to playback.
     */
    override fun onPositionDiscontinuity(reason: Int) {
    }

    override fun onLoadingChanged(isLoading: Boolean) {
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
        super.onIsLoadingChanged(isLoading)
    }

    override fun onSeekProcessed() {
    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
        super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason)
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        super.onPlayerError(error)
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        super.onPlayWhenReadyChanged(playWhenReady, reason)
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        super.onMediaItemTransition(mediaItem, reason)
    }

    override fun onEvents(player: Player, events: Player.Events) {
        super.onEvents(player, events)
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
    }

    override fun onStaticMetadataChanged(metadata: MutableList<Metadata>) {
        super.onStaticMetadataChanged(metadata)
    }

    override fun onPlaybackStateChanged(state: Int) {
        super.onPlaybackStateChanged(state)
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
    }

    override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {
        super.onTimelineChanged(timeline, manifest, reason)
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        super.onTimelineChanged(timeline, reason)
    }

    override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
        super.onTracksChanged(trackGroups, trackSelections)
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        super.onPlaybackParametersChanged(playbackParameters)
    }
}
