/*
 * Checks the main menu activity: it fetches the more-apps list into AppConfig, fills its ad slot,
 * shows the disclaimer and rate dialogs, and starts an intent from each button. launch clears
 * ShadowDialog's record before each build so that dialogs() reports only what that launch showed.
 * Settings and AppConfig.appList() are not cleared between launches inside one test, and the
 * dialog test counts launches through that carried-over state.
 */
package com.calvolia.samrajya.rajasthanistatus

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.calvolia.samrajya.rajasthanistatus.activity.ExitActivity
import com.calvolia.samrajya.rajasthanistatus.activity.HomeActivity
import com.calvolia.samrajya.rajasthanistatus.activity.MainHomeActivity
import com.calvolia.samrajya.rajasthanistatus.activity.PrivacyPolicyActivity
import com.calvolia.samrajya.rajasthanistatus.activity.TextActivity
import com.calvolia.samrajya.rajasthanistatus.activity.WallpaperActivity
import com.mopub.mobileads.MoPubView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import utils.AppConfig
import utils.Settings

class MainMenuTest : AppTest() {
    /**
     * Builds one more-apps JSON entry whose store link and icon URL are both derived from the
     * name.
     */
    private fun app(name: String) = """{"name":"$name","store_link":"market://details?id=$name","icon":"$url/$name.png"}"""

    private fun launch(): MainHomeActivity {
        ShadowDialog.reset()
        return Robolectric.buildActivity(MainHomeActivity::class.java).setup().get()
    }

    // The messages of the dialogs on screen
    private fun dialogs() = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .map { it.findViewById<TextView>(android.R.id.message).text.toString() }

    /**
     * Answers the newest AlertDialog, then settles briefly so the click's effects land before the
     * next assertion.
     */
    private fun press(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        settle(50)
    }

    @Test
    fun theMenuFetchesMoreAppsAndOpensEachScreenAfterTheAdChains() {
        // This value is what goes out as application_id in the request checked below.
        AppConfig.setNativeValue("rajasthanistatus")
        AppConfig.setToken("tok42")
        list("more_apps.php", app("Ghoomar"), app("Chirmi"))
        val menu = launch()
        // The list is filled after the activity starts, so the test waits until both fetched
        // entries are in AppConfig.
        waitFor { AppConfig.appList().size == 2 }
        // Exactly one more-apps request is made, sent as POST and carrying both the application id
        // and the token.
        assertTrue(requests.single { it.contains("/api/more_apps.php") }
            .let { it.startsWith("POST") && "application_id=rajasthanistatus" in it && "secure_token_key=tok42" in it })
        assertEquals("Ghoomar", AppConfig.appList()[0]["name"])
        // The ad container's first child ends as a MoPubView; the button checks only run after
        // this wait and a settle.
        waitFor { menu.findViewById<ViewGroup>(R.id.layoutAdv).getChildAt(0) is MoPubView }
        // On a first launch the only dialog showing is the disclaimer.
        assertTrue(dialogs().single().startsWith("All videos/images"))

        val screens = mapOf(
            R.id.btnVideo to HomeActivity::class.java, R.id.btnWallpaper to WallpaperActivity::class.java,
            R.id.btnText to TextActivity::class.java, R.id.btnPrivacy to PrivacyPolicyActivity::class.java
        )
        settle()
        // Each of the four buttons starts exactly the screen paired with it, checked by class
        // name.
        for ((button, screen) in screens) {
            menu.click(button)
            assertEquals(screen.name, menu.nextStarted()!!.component!!.className)
        }
        // Back does not simply close the menu; it starts ExitActivity.
        menu.onBackPressed()
        assertEquals(ExitActivity::class.java.name, menu.nextStarted()!!.component!!.className)

        // Rate opens the store page of the app's own package.
        menu.click(R.id.btnRate)
        assertEquals("market://details?id=" + menu.packageName, menu.nextStarted()!!.dataString)
        menu.click(R.id.btnShare)
        val share = menu.nextStarted()!!
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals(Intent.ACTION_SEND, share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        menu.click(R.id.btnMore)
        assertEquals(Intent.ACTION_VIEW, menu.nextStarted()!!.action)
    }

    @Test
    fun theDisclaimerShowsUntilOkAndTheRatePromptEverySixthLaunchUntilRated() {
        launch()
        assertEquals(1, dialogs().size)
        ShadowDialog.getLatestDialog().cancel()
        launch()
        press(DialogInterface.BUTTON_POSITIVE)
        launch()
        assertEquals(emptyList<String>(), dialogs())

        val settings = Settings.getInstance(RuntimeEnvironment.getApplication())
        // Starting from a count of 4, the first launch shows nothing and the second shows the rate
        // prompt, after which rateCount() reads 0.
        settings.putInt(Settings.KEY_RATE_COUNT, 4)
        launch()
        assertEquals(emptyList<String>(), dialogs())
        val menu = launch()
        assertTrue(dialogs().single().startsWith("If you are enjoying"))
        settings.init()
        assertEquals(0, Settings.rateCount())
        press(DialogInterface.BUTTON_POSITIVE)
        // Answering the rate prompt with the positive button opens the app's own store page.
        assertEquals("market://details?id=" + menu.packageName, menu.nextStarted()!!.dataString)

        // Once the user has rated, even a count of 5 brings no prompt.
        settings.putInt(Settings.KEY_RATE_COUNT, 5)
        launch()
        assertEquals(emptyList<String>(), dialogs())
    }

    @Test
    fun theAppListIsFetchedOnlyWhileShortAndAMalformedEntryEndsIt() {
        AppConfig.appList().add(mapOf("name" to "a"))
        AppConfig.appList().add(mapOf("name" to "b"))
        launch()
        settle()
        assertTrue(requests.none { it.contains("more_apps") })

        // With only one entry left the fetch runs again. Fetched entries are appended after the
        // existing "a", and reading stops at the entry lacking store_link and icon, so "Chirmi" is
        // never added.
        AppConfig.appList().removeAt(1)
        list("more_apps.php", app("Ghoomar"), """{"name":"broken"}""", app("Chirmi"))
        launch()
        waitFor { requests.any { it.contains("more_apps") } }
        settle()
        assertEquals(listOf("a", "Ghoomar"), AppConfig.appList().map { it["name"] })
    }
}
