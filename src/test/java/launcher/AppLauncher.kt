package launcher

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calvolia.samrajya.rajasthanistatus.activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The host's part of the start command (start.sh), not a test: launches MainActivity as the
 * launcher does, grants what it asks for, follows the screen it opens and prints each screen.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test
    fun start() {
        var activity: Activity = Robolectric.buildActivity(MainActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        show(activity)
        var next: Intent? = null
        var granted = false
        // A cancelled token read leaves the splash up; the launcher gives up after 20 s.
        for (tick in 1..200) {
            if (next != null) break
            run(100)
            val request = shadowOf(activity).lastRequestedPermission
            // Permissions are granted only once, for the first request.
            if (request != null && !granted) {
                granted = true
                // The grant is recorded before the answer is delivered, so later permission checks
                // pass too.
                shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
                // Covers the 1500 ms delay before the splash opens the next screen.
                run(1600)
            }
            // Only explicit intents are followed; a started intent with no component is read and
            // dropped.
            next = shadowOf(activity).nextStartedActivity?.takeIf { it.component != null }
        }
        if (next == null) return
        @Suppress("UNCHECKED_CAST")
        activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        run(2000)
        show(activity)
    }

    // Lets the app's threads and the main looper run for about the given time.
    private fun run(millis: Long) {
        // Whole 50 ms steps, rounded down: 1600 gives 32. Each real sleep lets background threads
        // run while the looper clock moves 50 ms.
        repeat((millis / 50).toInt()) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    private fun show(activity: Activity) {
        println("== " + activity.javaClass.simpleName)
        texts(activity.window.decorView).forEach { println("  " + it) }
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { dialog ->
            println("  [dialog]")
            texts(dialog.window!!.decorView).forEach { println("    " + it) }
        }
    }

    private fun texts(view: View): List<String> = when {
        // Hidden views and everything under them print nothing.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
