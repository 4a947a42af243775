/*
 * Covers the downloaded-video player, the exit screen and the privacy page. For each it checks
 * what is shown, the intents the buttons start, file deletion behind a confirm dialog, and that
 * the ad slot ends holding a MoPubView. bannerChainEnds waits for that last state. press answers
 * the newest AlertDialog and gives the click's work a moment to run.
 */
package com.calvolia.samrajya.rajasthanistatus

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.calvolia.samrajya.rajasthanistatus.activity.ExitActivity
import com.calvolia.samrajya.rajasthanistatus.activity.MainHomeActivity
import com.calvolia.samrajya.rajasthanistatus.activity.PrivacyPolicyActivity
import com.calvolia.samrajya.rajasthanistatus.activity.VideoViewActivity
import com.mopub.mobileads.MoPubView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import utils.AppConfig
import utils.UtilsFile
import java.io.File

class OtherScreensTest : AppTest() {
    private fun bannerChainEnds(activity: android.app.Activity) =
        waitFor { activity.findViewById<ViewGroup>(R.id.layoutAdv).getChildAt(0) is MoPubView }

    private fun press(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        settle(50)
    }

    @Test
    fun aDownloadedVideoPlaysSharesAndIsDeletedAfterAsking() {
        // The video is a real file under external storage in Download/<UtilsFile.folderName>, and
        // the screen receives its name and path as extras.
        val video = File(Environment.getExternalStorageDirectory(), "Download/" + UtilsFile.folderName + "/Holi1.mp4")
        video.parentFile!!.mkdirs()
        video.writeText("video")
        val screen = Robolectric.buildActivity(VideoViewActivity::class.java,
            Intent().putExtra("name", "Holi1.mp4").putExtra("url", video.path)).setup().get()
        assertEquals("Holi1.mp4", screen.findViewById<TextView>(R.id.txtName).text.toString())
        bannerChainEnds(screen)

        // The first three buttons target one app each by package; fab4 leaves the package null, so
        // the share goes to any handler.
        val targets = listOf(R.id.fab1 to "com.whatsapp", R.id.fab2 to "com.facebook.katana",
            R.id.fab3 to "com.instagram.android", R.id.fab4 to null)
        for ((fab, app) in targets) {
            screen.click(fab)
            val share = screen.nextStarted()!!
            assertEquals(app, share.`package`)
            assertTrue(share.type!!.startsWith("video/"))
            // The stream extra is the plain file path parsed as a Uri, not a content Uri.
            assertEquals(Uri.parse(video.path), share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        }
        // From here Robolectric refuses intents that no installed activity can handle, so the
        // WhatsApp share fails and the screen shows the toast checked next.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        screen.click(R.id.fab1)
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast())

        screen.click(R.id.btnDelet)
        // Declining the dialog keeps both the file and the screen; only the positive answer
        // deletes the file and finishes the screen.
        press(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(video.exists())
        assertFalse(screen.isFinishing)
        screen.click(R.id.btnDelet)
        press(DialogInterface.BUTTON_POSITIVE)
        assertFalse(video.exists())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun exitShowsMoreAppsAndRates() {
        // The more-apps list is seeded directly, so the exit grid shows this entry without a
        // fetch.
        AppConfig.appList().add(mapOf("name" to "Ghoomar", "store_link" to "market://details?id=g.h", "icon" to "$url/g.png"))
        val exit = Robolectric.buildActivity(ExitActivity::class.java).setup().get()
        val grid = exit.findViewById<RecyclerView>(R.id.listAdv)
        assertEquals("Ghoomar", grid.row(0).findViewById<TextView>(R.id.lblTitle).text.toString())
        grid.row(0).performClick()
        assertEquals("market://details?id=g.h", exit.nextStarted()!!.dataString)
        exit.click(R.id.lblRate)
        assertEquals("market://details?id=" + exit.packageName, exit.nextStarted()!!.dataString)
        bannerChainEnds(exit)
    }

    @Test
    fun exitCancelAndBackOpenTheMenuAndExitFinishesTheTask() {
        // Cancel and back both lead to the menu and close the exit screen; Exit itself finishes
        // without starting anything.
        for (button in listOf(R.id.lblCancel, R.id.btnBack)) {
            val exit = Robolectric.buildActivity(ExitActivity::class.java).setup().get()
            exit.click(button)
            assertEquals(MainHomeActivity::class.java.name, exit.nextStarted()!!.component!!.className)
            assertTrue(exit.isFinishing)
        }
        val exit = Robolectric.buildActivity(ExitActivity::class.java).setup().get()
        exit.click(R.id.lblExit)
        assertTrue(exit.isFinishing)
        assertEquals(null, exit.nextStarted())
    }

    @Test
    fun privacyPolicyLoadsThePage() {
        val screen = Robolectric.buildActivity(PrivacyPolicyActivity::class.java).setup().get()
        assertEquals("http://admin.example/privacy/rajasthanivs/index.php",
            shadowOf(screen.findViewById<WebView>(R.id.webview1)).lastLoadedUrl)
        bannerChainEnds(screen)
        screen.click(R.id.btnBack)
        assertTrue(screen.isFinishing)
    }
}
