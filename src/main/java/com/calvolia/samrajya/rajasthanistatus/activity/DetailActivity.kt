/*
 * Shows the items of UtilsFile.vData in a vertical RecyclerView that snaps one page at a time,
 * building a new ExoPlayer for the page scrolled into view after releasing the previous one.
 * Scroll events drive the sequence setCurrentPosition, releasePlayer, playVideoAt, and
 * activePlayer is the single reference that the lifecycle callbacks pause and release. Item
 * buttons pause playback, check storage permission and call downloadVideo, which either reuses an
 * existing file or downloads it with PRDownloader behind a progress dialog. downloadTimeMillis
 * ties the download, the partial-file clean-up and the media scan to one file name, and
 * scanAndShare then passes the scanned URI to a share intent chosen by an action tag.
 */
package com.calvolia.samrajya.rajasthanistatus.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaScannerConnection
import android.media.MediaScannerConnection.OnScanCompletedListener
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.adapter.WatchAdapter

import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.downloader.OnCancelListener
import com.downloader.OnDownloadListener
import com.downloader.OnPauseListener
import com.downloader.OnStartOrResumeListener
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import com.calvolia.samrajya.rajasthanistatus.R

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

import com.google.android.exoplayer2.util.Util

import utils.UtilsFile
import model.MediaItem

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback


import java.io.File
import java.util.Locale

/**
 * Full-screen vertical feed that plays one video per page. It also downloads the shown video and
 * shares it to a chosen app. It listens to player state through Player.EventListener and handles the back
 * button through View.OnClickListener.
 */
class DetailActivity : AppCompatActivity(), Player.EventListener, View.OnClickListener {
    /**
     * Holds the share message and the storage permission check, which the item click listener
     * calls through the activity cast.
     */
    companion object {
        /**
         * Built once, when the companion is first initialised, so it uses UtilsFile.appName as it
         * is at that moment; three of the share branches send it as EXTRA_TEXT.
         */
        private var shareText =
            "Hi there, I'm using " + UtilsFile.appName + " Video Status - Short Music Video App. \n click to get it now :- \n \n Created By: https://play.google.com/store/apps/details?id=com.example.myapp"

        /**
         * Returns true when writing is allowed, and otherwise starts a permission request and
         * returns false, so the caller skips the download for that tap and the user has to tap
         * again after granting.
         */
        @SuppressLint("WrongConstant")
        fun checkStoragePermission(activity: Activity): Boolean {
            // Each nested conditional maps DENIED to DENIED and GRANTED to GRANTED, so the whole
            // test is true only on API 23 or higher when the permission check returns non-zero;
            // below API 23 the method returns true without checking.
            return if ((if ((if ((if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (activity.checkSelfPermission(
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                    ) != 0)
                ) PackageManager.PERMISSION_DENIED else PackageManager.PERMISSION_GRANTED) == PackageManager.PERMISSION_DENIED) PackageManager.PERMISSION_DENIED else PackageManager.PERMISSION_GRANTED) == PackageManager.PERMISSION_DENIED) PackageManager.PERMISSION_DENIED else PackageManager.PERMISSION_GRANTED) == PackageManager.PERMISSION_DENIED) {
                // Request code 1; the request runs asynchronously and its answer does not change
                // this call's false result.
                activity.requestPermissions(
                    arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"),
                    1
                )
                false
            } else {
                true
            }
        }
    }


    // views
    private var backButton: ImageButton? = null
    private var progressBar: ProgressBar? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: WatchAdapter? = null
    /**
     * Points at the player of the page currently playing; onPause, onStop, onDestroy and
     * releasePlayer all act through this field, not through player.
     */
    private var activePlayer: SimpleExoPlayer? = null
    /**
     * Receives each newly built player in playVideoAt before it is copied into activePlayer.
     */
    private var player: SimpleExoPlayer? = null

    // ads
    private var viewedCount = 0
    private var interstitialAd: InterstitialAd? = null
    private var adRequest: AdRequest? = null
    /**
     * Advanced on every type 2 item; with adList.size 3 it runs 0, 1, 2, 3, then back to 0.
     */
    private var adIndex: Int = 0

    // context
    private var context: Context? = null

    // dialog
    private var dialog: Dialog? = null
    /**
     * Starts at -1 so that the first onScrolled callback always differs from it and starts
     * playback, whatever page that callback reports.
     */
    private var currentPosition: Int = -1
    fun getCurrentPosition(): Int {
        return currentPosition
    }

    fun getContext(): Context? {
        return context
    }

    private var countDownBar: ProgressBar? = null
    private var countDownText: TextView? = null
    private var downloadingText: TextView? = null
    // Timestamp suffix of the file most recently started for download
    private var downloadTimeMillis = 0L
    /**
     * Loads the ad asynchronously; onAdLoaded stores the ad in interstitialAd and onAdFailedToLoad
     * sets the field to null, so the field stays null until the load finishes.
     */
    private fun loadInterstitialAd() {
        adRequest = AdRequest.Builder().build()

        InterstitialAd.load(this, UtilsFile.interstitialAdId, adRequest!!, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.e("GoogleInterstitial", adError.message)
                this@DetailActivity.interstitialAd = null
            }

            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                Log.e("GoogleInterstitial", "Ad was loaded.")
                this@DetailActivity.interstitialAd = interstitialAd
            }

        })
        interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                Log.e("GoogleInterstitial", "Ad was dismissed.")
            }

            override fun onAdShowedFullScreenContent() {
                Log.e("GoogleInterstitial", "Ad showed fullscreen content.")

                // Don't forget to set the ad reference to null so you
                // don't show the ad a second time.
                interstitialAd = null
            }
        }
    }

    @SuppressLint("WrongConstant")
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // 2: buffering, 3: ready
        when (playbackState) {
            // Other states, such as idle or ended, leave the spinner as it was.
            2 -> progressBar!!.visibility = View.VISIBLE
            3 -> progressBar!!.visibility = View.GONE
        }
    }

    /**
     * index must be within UtilsFile.vData, and vData must be non-null because of the !!. Type 2
     * items swap in the ad layout and build no player, while every other type builds, prepares and
     * starts a player for the page.
     */
    @SuppressLint("WrongConstant")
    fun playVideoAt(index: Int) {
        val newVideo: MediaItem = UtilsFile.vData!![index]
        if (newVideo.type == 2) {
            val relativeLayout: RelativeLayout = findViewById(R.id.layoutAdv)
            val relativeLayoutData: RelativeLayout = findViewById(R.id.layoutData)
            relativeLayout.visibility = View.VISIBLE
            relativeLayoutData.visibility = View.GONE
            // The check runs before the increment, so adIndex can reach adList.size itself before
            // it wraps back to 0.
            if (adIndex < UtilsFile.adList.size) {
                adIndex++
            } else {
                adIndex = 0
            }
        } else {
            val relativeLayout: RelativeLayout = findViewById(R.id.layoutAdv)
            val relativeLayoutData: RelativeLayout = findViewById(R.id.layoutData)
            relativeLayout.visibility = View.GONE
            relativeLayoutData.visibility = View.VISIBLE
            // A new player for every page; the scroll listener releases the previous one through
            // releasePlayer before calling this method.
            player = SimpleExoPlayer.Builder(context!!).setTrackSelector(DefaultTrackSelector()).build()
            player?.let {
                val userAgent = Util.getUserAgent(context!!, "Mojgari")
                val dataSourceFactory = DefaultDataSourceFactory(context!!, userAgent)
                val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(Uri.parse(newVideo.videoUrl))
                // prepare with a media source starts buffering, which fires state 2 in
                // onPlayerStateChanged and shows the spinner.
                it.prepare(mediaSource)
            }
            // Repeat-all makes the single video loop for as long as the page stays in view.
            player?.setRepeatMode(Player.REPEAT_MODE_ALL)
            // Registering the activity as listener is what drives the spinner in
            // onPlayerStateChanged.
            player?.addListener(this)

            val playerView: PlayerView = findViewById(R.id.playerview)
            playerView.player = player
            playerView.resizeMode = 0
            player?.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT)

            val categoryName: TextView = findViewById(R.id.category_name)

            // Cleared first, so an item with a null title does not keep the previous page's title.
            categoryName.text = ""
            newVideo.title?.trim()?.let {
                categoryName.text = it
            }

            // play
            player?.setPlayWhenReady(true)

            // From here on, pause, stop, destroy and release act on this page's player.
            activePlayer = player

            viewedCount++
        }

    }

    // dialog
    fun showDownloadDialog(context: Context, cancelableOnTouchOutside: Boolean, cancelable: Boolean) {
        // Each call builds a new Dialog and overwrites the dialog field; the width is a fixed 900
        // pixels.
        dialog = Dialog(context)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(R.layout.download_dialog)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setLayout(900, ViewGroup.LayoutParams.WRAP_CONTENT)

        // views
        countDownBar = dialog?.findViewById(R.id.progressCountDown)
        countDownText = dialog?.findViewById(R.id.tvCountDownDisplay)
        downloadingText = dialog?.findViewById(R.id.tvDownloading)
        // set attributes
        if (!cancelableOnTouchOutside) dialog?.setCanceledOnTouchOutside(false)
        if (!cancelable) dialog?.setCancelable(false)
        dialog!!.show()
    }

    /**
     * Does nothing until showDownloadDialog has created countDownBar. For example, progress 42
     * sets the bar to 42 and the text to "42%".
     */
    fun updateDownloadProgress(progress: Int) {
        countDownBar?.let {
            countDownBar!!.progress = progress
            countDownText!!.text = "$progress%"
        }
    }

    /**
     * Uses cancel rather than dismiss, and does nothing if no dialog was ever shown.
     */
    fun dismissDownloadDialog() {
        dialog?.let {
            dialog!!.cancel()
        }
    }

    fun setCurrentPosition(current: Int) {
        this.currentPosition = current
    }

    fun getDownloadingText(): TextView? {
        return downloadingText
    }


    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window feature must be requested before setContentView adds content, so this order
        // must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_detail)

        context = this
        // Index of the page to open on; 0 when the caller passes no extra.
        val position = intent.getIntExtra("position", 0)
        progressBar = findViewById(R.id.p_bar)

        backButton = findViewById(R.id.Goback)
        backButton?.setOnClickListener(this)

        recyclerView = findViewById(R.id.recylerview)


        // Next view pager code

        recyclerView!!.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL,
            false
        )
        recyclerView!!.setHasFixedSize(false)
        // Makes every fling settle on exactly one page, which keeps the offset/height page
        // calculation in the scroll listener whole.
        androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(recyclerView)
        val data = UtilsFile.vData
        // click listener
        val listener = object : WatchAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, item: MediaItem?, view: View?) {
                when (view?.id) {
                    R.id.button_download_video_activity -> {
                        // Calls the lifecycle method directly to stop activePlayer before the
                        // download starts.
                        onPause()
                        // The cast works because context was set to this activity in onCreate.
                        if (checkStoragePermission(context as DetailActivity)) {
                            item?.title?.let {
                                downloadVideo(
                                    item.videoUrl,
                                    it,
                                    "save"
                                )
                            }
                        }
                    }
                    R.id.button_fb_video_activity -> {
                        onPause()
                        if (checkStoragePermission(context as DetailActivity)) {
                            item?.title?.let { downloadVideo(item.videoUrl, it, "ShareFB") }
                        }


                    }
                    R.id.button_insta_video_activity -> {
                        onPause()
                        if (checkStoragePermission(context as DetailActivity)) {
                            item?.title
                                ?.let { downloadVideo(item.videoUrl, it, "ShareInsta") }
                        }
                    }
                    R.id.button_share_video_activity -> {
                        onPause()
                        if (checkStoragePermission(context as DetailActivity)) {
                            item?.title?.let {
                                downloadVideo(
                                    item.videoUrl,
                                    it,
                                    "shareToAll"
                                )
                            }
                        }
                    }
                    R.id.button_whatsapp_video_activity -> {
                        onPause()
                        if (checkStoragePermission(context as DetailActivity)) {
                            item?.title
                                ?.let { downloadVideo(item.videoUrl, it, "ShareWhatsapp") }
                        }

                    }
                }
            }

        }
        adapter = WatchAdapter(this, data, listener)
        // Stable ids let RecyclerView match item views to their items across data changes.
        adapter!!.setHasStableIds(true)
        recyclerView!!.adapter = adapter!!
        recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Calculate the scroll position:
                val scrollPosition: Int = recyclerView.computeVerticalScrollOffset() /
                        recyclerView.height

                // Releasing before playVideoAt matters: otherwise the old player would keep
                // playing and stay attached to this listener.
                if (scrollPosition != getCurrentPosition()) {
                    // A new video is shown.
                    // Set the new position:
                    setCurrentPosition(scrollPosition)

                    // Release any previous players:
                    releasePlayer()

                    // Play the video:
                    playVideoAt(getCurrentPosition())
                }
            }
        })
        // Moves to the page chosen by the intent extra; the scroll listener above then starts that
        // page's video.
        recyclerView!!.scrollToPosition(position)

        // The ad load starts last, after the feed is set up.
        loadInterstitialAd()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.Goback -> {
                onBackPressed()
            }
        }
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
    }

    override fun onLoadingChanged(isLoading: Boolean) {
    }

    override fun onPositionDiscontinuity(reason: Int) {
    }

    override fun onSeekProcessed() {
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
    }

    /**
     * Releases only activePlayer; it stops the current page's audio and video and frees its
     * decoders.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Release all possible media from player:
        activePlayer?.release()
    }

    /**
     * Only clears playWhenReady and keeps the buffer. In this class, only playVideoAt sets it back
     * to true, when a new page is shown.
     */
    override fun onPause() {
        super.onPause()
        activePlayer?.setPlayWhenReady(false)
    }

    override fun onStop() {
        super.onStop()
        activePlayer?.setPlayWhenReady(false)
    }

    /**
     * str2 is the title, used as the file name prefix, and str3 is the action tag that
     * scanAndShare reads. The file is named title plus millis plus ".mp4", so "Song" at 123456
     * becomes "Song123456.mp4".
     */
    @SuppressLint("WrongConstant")
    fun downloadVideo(
        videoUrl: String?,
        str2: String,
        str3: String
    ) {
        // Appends the current time in milliseconds to the file name, so repeated downloads of the
        // same title get different files; the scan and the clean-up read the same time back.
        val system = System.currentTimeMillis()
        // Stored so that deletePartialFile and scanAndShare can rebuild this same file name later.
        downloadTimeMillis = system
        val file = File(
            Uri.parse(
                (Environment.getExternalStorageDirectory()
                    .path + "/Download/" + UtilsFile.folderName + "/" + str2 + system + ".mp4")
            ).path
        )
        // An existing file skips the download and goes straight to the scan and share.
        if (file.exists()) {
            Toast.makeText(this, "AllReady Save Into Gallery", Toast.LENGTH_SHORT).show()
            scanAndShare(videoUrl, str2, str3)
        } else {
            // Shown as not cancelable in any way, so it closes only through dismissDownloadDialog
            // on completion or error.
            showDownloadDialog(this, false, false)
            // 30-second connect and read timeouts; the downloader is initialised again on every
            // download.
            val config = PRDownloaderConfig.newBuilder()
                .setReadTimeout(30000)
                .setConnectTimeout(30000)
                .build()

            PRDownloader.initialize(applicationContext, config)


            // The directory and file name passed here give the same path as the file checked
            // above.
            PRDownloader.download(
                videoUrl,
                Environment.getExternalStorageDirectory().path + "/Download/" + UtilsFile.folderName + "/",
                str2 + system + ".mp4"
            )
                .build()
                .setOnStartOrResumeListener(DownloadStartListener())
                .setOnPauseListener(DownloadPauseListener())
                .setOnCancelListener(DownloadCancelListener())
                .setOnProgressListener {
                    downloadingText!!.text = "Downloading..."
                    // Multiplying before dividing keeps the Long integer result precise; 512 of
                    // 2048 bytes gives 25.
                    val progressPercent = it.currentBytes * 100 / it.totalBytes
                    updateDownloadProgress(progressPercent.toInt())
                }.start(object : OnDownloadListener {
                    override fun onDownloadComplete() {
                        dismissDownloadDialog()
                        Toast.makeText(context, "Video Download Successfully", Toast.LENGTH_SHORT)
                            .show()
                        // The share step runs only after the file is complete and the dialog is
                        // closed.
                        scanAndShare(videoUrl, str2, str3)
                    }

                    override fun onError(error: com.downloader.Error) {
                        // Rebuilds the path from downloadTimeMillis, so it relies on no newer
                        // downloadVideo call having overwritten that field in the meantime.
                        deletePartialFile(str2)
                        Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show()
                        dismissDownloadDialog()
                    }
                })
        }
    }

    /**
     * Builds the same directory and title-plus-time name as downloadVideo, and deletes the file
     * only if it exists.
     */
    fun deletePartialFile(str: String) {
        val system = downloadTimeMillis
        val partialFile = File(
            Environment.getExternalStorageDirectory()
                .path + "/Download/" + UtilsFile.folderName + "/" + str + system + ".mp4"

        )
        if (partialFile.exists()) {
            partialFile.delete()
        }
        if (str.equals("save", true)) {
        }
    }

    /**
     * Removes the listener before releasing, so buffering and ready callbacks from the old player
     * cannot toggle the spinner after the next page starts.
     */
    fun releasePlayer() {
        activePlayer?.removeListener(this)
        activePlayer?.release()
    }

    class DownloadStartListener : OnStartOrResumeListener {
        override fun onStartOrResume() {
        }
    }

    class DownloadPauseListener : OnPauseListener {
        override fun onPause() {
        }
    }

    class DownloadCancelListener : OnCancelListener {
    }

    /**
     * The path is built from the title and downloadTimeMillis, matching the file downloadVideo
     * wrote. The scan callback runs off the main thread, hence runOnUiThread before starting
     * activities or showing toasts, and uri is the content URI the scanner assigned, or null if
     * the scan failed.
     */
    @SuppressLint("WrongConstant")
    fun scanAndShare(videoUrl: String?, str2: String, str3: String) {
        val system = downloadTimeMillis
        MediaScannerConnection.scanFile(
            this,
            arrayOf(
                Environment.getExternalStorageDirectory()
                    .path + File.separator + "Download/" + UtilsFile.folderName + File.separator + str2 + system + ".mp4"
            ),
            null,
            OnScanCompletedListener { path, uri -> runOnUiThread {
                Log.i(
                    "ExternalStorage", "Scanned " + path + ":"
                )
                Log.i("ExternalStorage", "-> uri=$uri")
                // Tags are compared ignoring case. "save" and any unknown tag start no activity,
                // so the flow ends after the scan.
                if (str3.equals("shareToAll", ignoreCase = true)) {
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.putExtra(
                        Intent.EXTRA_TEXT,
                        "https://play.google.com/store/apps/details?id=com.example.otherapp"
                    )
                    intent.putExtra(Intent.EXTRA_STREAM, uri)
                    intent.type = "video/*"
                    // Goes through a chooser, so the user picks any app that accepts a video.
                    startActivity(Intent.createChooser(intent, "Share helo Video File"))
                } else if (str3.equals("ShareWhatsapp", ignoreCase = true)) {

                    val whatsappIntent = Intent()
                    whatsappIntent.setAction(Intent.ACTION_SEND)
                    // Pinned to one package, so startActivity throws ActivityNotFoundException
                    // when that app is missing, and the catch turns this into a toast.
                    whatsappIntent.setPackage("com.whatsapp")
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareText)
                    whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri)
                    whatsappIntent.type = "video/*"
                    whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    try {
                        startActivity(whatsappIntent)
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(
                            getContext(),
                            "WhatsApp have not been installed.",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } else if (str3.equals("ShareInsta", ignoreCase = true)) {

                    val share = Intent(Intent.ACTION_SEND)
                    share.type = "video/*"
                    share.putExtra(Intent.EXTRA_TEXT, shareText)
                    share.putExtra(Intent.EXTRA_STREAM, uri)
                    share.setPackage("com.instagram.android")

                    // A second intent for a story action is offered through EXTRA_INITIAL_INTENTS,
                    // so the chooser lists it next to the plain send intent.
                    val intent = Intent("com.instagram.share.ADD_TO_STORY")
                    intent.setDataAndType(uri, "video/mp4")
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.setPackage("com.instagram.android")

                    val packageName = "com.instagram.android"
                    // Read access to the URI is granted to the package before the chooser starts,
                    // because the chooser's initial intent might not carry the grant.
                    grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    val chooser = Intent.createChooser(share, "Share Video")
                    chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(intent))
                    // Catches any Exception, not only ActivityNotFoundException.
                    try {
                        startActivity(chooser)
                    } catch (e: java.lang.Exception) {
                        Toast.makeText(
                            getContext(),
                            "Instagram App is not installed",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } else if (str3.equals("ShareFB", true)) {
                    val intent = Intent("android.intent.action.SEND")
                    intent.putExtra("android.intent.extra.STREAM", uri)
                    intent.putExtra("android.intent.extra.TEXT", shareText)
                    intent.type = "video/*"
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // Walks the activities that accept the send intent and targets the first whose
                    // package name contains the fixed string. If none matches, the loop ends
                    // without starting anything or showing a toast.
                    val it: Iterator<*> =
                        getPackageManager().queryIntentActivities(intent, 0).iterator()
                    while (true) {
                        if (!it.hasNext()) {
                            break
                        }
                        val info = it.next() as ResolveInfo
                        if (info.activityInfo.packageName
                                .lowercase(Locale.getDefault())
                                .contains("com.facebook.katana")
                        ) {
                            intent.setPackage(info.activityInfo.packageName)
                            try {
                                startActivity(intent)
                            } catch (e2: ActivityNotFoundException) {
                                Toast.makeText(
                                    getContext(),
                                    "Facebook have not been installed.",
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                            break
                        }
                    }
                } else {
                    str3.equals("save", true)
                }
            } })
    }
}
