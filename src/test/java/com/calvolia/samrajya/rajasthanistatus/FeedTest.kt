/*
 * Checks the two detail screens against the local server. Each screen plays the item at the
 * intent's position and saves the video into the download folder under its title plus digits, then
 * scans the file and shows a toast. An ad-slot item shows the ad layout instead. Without storage
 * permission, the download asks for it, and a download cut off midway leaves no file. A shadow
 * delivers the scan callback on a thread that has no looper.
 */
package com.calvolia.samrajya.rajasthanistatus

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.TextView
import com.calvolia.samrajya.rajasthanistatus.activity.DetailActivity
import com.calvolia.samrajya.rajasthanistatus.activity.DetailActivity1
import com.google.android.exoplayer2.ui.PlayerView
import model.MediaItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowToast
import utils.UtilsFile
import java.io.File

/**
 * The media scan as Android before 10 reports it: on a binder thread, which has no looper.
 */
@Implements(MediaScannerConnection::class)
class ScanOnBinderThread {
    companion object {
        @JvmStatic
        @Implementation
        fun scanFile(context: Context, paths: Array<String>, mimeTypes: Array<String>?,
                     callback: MediaScannerConnection.OnScanCompletedListener) {
            // Only the first path is reported, on a plain new thread. The test then checks that
            // the toast that follows the scan still appears.
            Thread { callback.onScanCompleted(paths[0], Uri.fromFile(File(paths[0]))) }.start()
        }
    }
}

class FeedTest : AppTest() {
    /**
     * A getter, so each use resolves against the current external storage directory.
     */
    private val folder get() = File(Environment.getExternalStorageDirectory(), "Download/" + UtilsFile.folderName)
    /**
     * 64 KiB of a repeating byte pattern, so a byte-for-byte compare shows a truncated or altered
     * copy.
     */
    private val clip = ByteArray(64 * 1024) { it.toByte() }

    private fun open(feed: Class<out Activity>, position: Int): Activity {
        // Index 0 is a playable video. Index 1 is an ad slot (type 2) with empty fields.
        val items = arrayListOf(MediaItem(1, "Ghoomar", "$url/g.png", "$url/media/ghoomar.mp4"), MediaItem(2, "", "", ""))
        UtilsFile.vData = items
        // DetailActivity reads vData and DetailActivity1 reads vData1, so both lists are set. Each
        // screen gets its own copy.
        UtilsFile.vData1 = ArrayList(items)
        // setup runs create, start and resume, so the screen is fully shown before the checks.
        val activity = Robolectric.buildActivity(feed, Intent().putExtra("position", position)).setup().get()
        // Lets the startup work posted to the main looper run.
        settle(100)
        return activity
    }

    private fun grantStorage() = shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    private fun downloadsAndScansTheVideo(feed: Class<out Activity>) {
        // Empties the folder so that the single call below finds only this download.
        folder.listFiles()?.forEach { it.delete() }
        // Forgets paths saved by an earlier run of this helper.
        ShadowMediaScannerConnection.reset()
        answer("/media/ghoomar.mp4", clip)
        grantStorage()
        val activity = open(feed, 0)
        assertEquals("Ghoomar", activity.findViewById<TextView>(R.id.category_name).text.toString())
        assertNotNull(activity.findViewById<PlayerView>(R.id.playerview).player)

        activity.click(R.id.button_download_video_activity)
        // The scan comes last, so once it is seen the file should be complete.
        waitFor { ShadowMediaScannerConnection.getSavedPaths().isNotEmpty() }
        val saved = folder.listFiles()!!.single()
        // For example, Ghoomar1700000000000.mp4: the title followed only by digits.
        assertTrue(saved.name.matches(Regex("Ghoomar\\d+\\.mp4")))
        assertTrue(clip.contentEquals(saved.readBytes()))
        // There is exactly one scan, and it is of the saved file.
        assertEquals(listOf(saved.path), ShadowMediaScannerConnection.getSavedPaths().toList())
        assertEquals("Video Download Successfully", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun bothFeedsPlayTheVideoAndDownloadTheFileTheyScan() {
        // The helper runs for both screens in one test and empties the folder in between.
        downloadsAndScansTheVideo(DetailActivity::class.java)
        downloadsAndScansTheVideo(DetailActivity1::class.java)
    }

    @Test
    @Config(shadows = [ScanOnBinderThread::class])
    fun aShareToAMissingAppSaysSoAfterTheScan() {
        answer("/media/ghoomar.mp4", clip)
        grantStorage()
        // With checkActivities on, starting an activity that no app handles throws, as it would on
        // a device without WhatsApp.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        for (feed in listOf(DetailActivity::class.java, DetailActivity1::class.java)) {
            ShadowToast.reset()
            open(feed, 0).click(R.id.button_whatsapp_video_activity)
            // Sharing needs the saved file first, so the toast can only come after the download
            // and the scan.
            waitFor { ShadowToast.getTextOfLatestToast() == "WhatsApp have not been installed." }
        }
    }

    @Test
    fun anAdSlotShowsTheAdLayoutAndCreatesNoPlayer() {
        // Position 1 is the ad slot.
        val activity = open(DetailActivity::class.java, 1)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layoutAdv).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.layoutData).visibility)
        // No player is built for an ad slot.
        assertNull(activity.findViewById<PlayerView>(R.id.playerview).player)
    }

    @Test
    fun withoutStorageItAsksAndAFailedDownloadLeavesNoFile() {
        val activity = open(DetailActivity::class.java, 0)
        // Storage is not yet granted in this test, so the click should only ask for it.
        activity.click(R.id.button_download_video_activity)
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        // Waits, then checks that nothing was saved.
        settle()
        assertFalse(folder.exists() && folder.list()!!.isNotEmpty())

        // The server breaks off after part of the file.
        route("/media/ghoomar.mp4") {
            // Announces the full length but sends only the first 1000 bytes.
            it.sendResponseHeaders(200, clip.size.toLong())
            it.responseBody.write(clip, 0, 1000)
            it.responseBody.flush()
            // The pause lets the client read the first part before the break.
            Thread.sleep(100)
            // The exception leaves the handler before close is called, so the connection drops
            // mid-body.
            throw java.io.IOException("broken off")
        }
        grantStorage()
        activity.click(R.id.button_download_video_activity)
        waitFor { ShadowToast.getTextOfLatestToast() == "Error" }
        // The folder still exists, but the partial file is gone.
        assertEquals(emptyList<String>(), folder.list()!!.toList())
    }
}
