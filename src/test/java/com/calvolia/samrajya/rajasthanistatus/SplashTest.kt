/*
 * Drives MainActivity, started as the launcher would start it, through three paths. On the first
 * launch of the day it reads the token from /users.json. Later the same day it reuses the token
 * and date stored through SettingsManager. The third path is a failed read. The tests check
 * AppConfig, SettingsManager and permission requests, and they time the hop to MainHomeActivity by
 * stepping the main looper with idle.
 */
package com.calvolia.samrajya.rajasthanistatus

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import com.calvolia.samrajya.rajasthanistatus.activity.MainActivity
import com.calvolia.samrajya.rajasthanistatus.activity.MainHomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import util.SettingsManager
import utils.AppConfig
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date

class SplashTest : AppTest() {
    /**
     * The stored date must equal this string exactly, so the format has to match the
     * day/month/year form the splash writes.
     */
    private val today = SimpleDateFormat("dd/MM/yyyy").format(Date())

    private fun launch() = Robolectric.buildActivity(
        MainActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
    ).setup().get()

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun firstLaunchOfTheDayReadsTheTokenAndOpensTheMenuWhateverThePermissionAnswer() {
        answer("/users.json", """{"token":"tok42"}""".toByteArray())
        val splash = launch()
        // The permission request comes only after the token read has finished, so waiting for it
        // also waits for the read.
        waitFor { shadowOf(splash).lastRequestedPermission != null }

        // The application id is set by the splash itself; nothing in this test sets it.
        assertEquals("rajasthanistatus", AppConfig.applicationId())
        assertEquals("tok42", AppConfig.secureTokenKey())
        val stored = SettingsManager.getInstance(splash).apply { load() }
        assertEquals("tok42", stored.getString(SettingsManager.tokenKey(), ""))
        assertEquals(today, stored.getString(SettingsManager.dateKey(), ""))

        val request = shadowOf(splash).lastRequestedPermission
        // Every permission is denied, yet the menu still opens.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        // Earlier started activities are cleared so the peek below can only see one started after
        // the permission answer.
        shadowOf(splash).clearNextStartedActivities()
        // 1499 ms after the answer nothing has started and one more millisecond starts the menu,
        // so the delay is exactly 1500 ms.
        idle(1499)
        assertNull(shadowOf(splash).peekNextStartedActivity())
        idle(1)
        assertEquals(MainHomeActivity::class.java.name, splash.nextStarted()!!.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun laterThatDayTheStoredTokenIsUsedWithoutReadingTheDatabase() {
        SettingsManager.getInstance(RuntimeEnvironment.getApplication()).apply {
            // A stored date equal to today is what makes the splash skip the database read and use
            // the stored token.
            putString(SettingsManager.dateKey(), today)
            putString(SettingsManager.tokenKey(), "stored")
        }
        // With all four permissions already granted, the splash asks for none.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.GET_TASKS
        )
        val splash = launch()
        assertEquals("stored", AppConfig.secureTokenKey())
        idle(1500)
        assertEquals(MainHomeActivity::class.java.name, splash.nextStarted()!!.component!!.className)
        assertNull(shadowOf(splash).lastRequestedPermission)
        settle()
        assertTrue(requests.none { it.contains("/users.json") })
    }

    @Test
    fun aCancelledReadLeavesTheSplash() {
        // A 503 reply makes the read fail.
        answer("/users.json", "down".toByteArray(), status = 503)
        val splash = launch()
        waitFor { requests.any { it.contains("/users.json") } }
        settle()
        // 3000 ms is twice the 1500 ms delay, yet the splash neither moves on, asks for
        // permissions nor finishes, and the token stays empty.
        idle(3000)
        assertNull(splash.nextStarted())
        assertNull(shadowOf(splash).lastRequestedPermission)
        assertEquals("", AppConfig.secureTokenKey())
        assertFalse(splash.isFinishing)
    }
}
