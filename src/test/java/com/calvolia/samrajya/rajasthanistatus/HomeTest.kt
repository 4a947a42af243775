/*
 * Drives HomeActivity against the local server. The pager, the bottom navigation and the title
 * must change together, whichever one moves. Each of the three pages lists its own source and
 * opens the right screen with the tapped index and the full list in UtilsFile. The downloads page
 * lists only .mp4 files. The search button starts SearchActivity and the menu button finishes the
 * home screen.
 */
package com.calvolia.samrajya.rajasthanistatus

import android.app.Activity
import android.os.Environment
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.calvolia.samrajya.rajasthanistatus.activity.DetailActivity
import com.calvolia.samrajya.rajasthanistatus.activity.DetailActivity1
import com.calvolia.samrajya.rajasthanistatus.activity.HomeActivity
import com.calvolia.samrajya.rajasthanistatus.activity.SearchActivity
import com.calvolia.samrajya.rajasthanistatus.activity.VideoViewActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.fakes.RoboMenuItem
import utils.UtilsFile
import java.io.File

class HomeTest : AppTest() {
    /**
     * setup gives a resumed activity, so the first page loads at once.
     */
    private fun launch() = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    // The list of the given page of the pager
    private fun HomeActivity.page(position: Int): RecyclerView {
        findViewById<ViewPager>(R.id.view_pager).currentItem = position
        settle(50)
        // Only the page on screen is resumed, so single finds exactly its fragment. That
        // fragment's root view is the list.
        return supportFragmentManager.fragments.single { it is fragment.LatestFragment && it.isResumed }.requireView() as RecyclerView
    }

    private fun HomeActivity.title() = findViewById<TextView>(R.id.title).text.toString()

    @Test
    fun pagesBottomNavigationAndTitleStayInStep() {
        val home = launch()
        val pager = home.findViewById<ViewPager>(R.id.view_pager)
        val navigation = home.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)
        // One page for each HomeSection.
        assertEquals(3, pager.adapter!!.count)
        assertEquals("Latest Status", home.title())

        // Selecting an item in the navigation moves the pager and changes the title.
        navigation.selectedItemId = R.id.nav_popular
        assertEquals(1, pager.currentItem)
        assertEquals("Popular Status", home.title())
        // Moving the pager moves the navigation selection and changes the title.
        pager.currentItem = 2
        assertEquals(R.id.nav_downloads, navigation.selectedItemId)
        assertEquals("My Downloads", home.title())
        pager.currentItem = 0
        assertEquals(R.id.nav_latest, navigation.selectedItemId)
        assertEquals("Latest Status", home.title())

        // A menu id that no section has is refused and leaves the page where it was.
        assertFalse(home.onNavigationItemSelected(RoboMenuItem(12345)))
        assertEquals(0, pager.currentItem)

        home.click(R.id.btnSearch)
        assertEquals(SearchActivity::class.java.name, home.nextStarted()!!.component!!.className)
        home.click(R.id.btnMenu)
        assertTrue(home.isFinishing)
    }

    private fun opensFeed(position: Int, path: String, feed: Class<out Activity>, played: () -> List<*>) {
        // The middle item is an ad slot (type 2).
        list(path, video(1, "Ghoomar"), video(2, ""), video(1, "Holi"))
        val home = launch()
        val rows = home.page(position)
        waitFor { rows.adapter!!.itemCount == 3 }
        // Ad slots get view type 1 and videos get view type 0.
        assertEquals(listOf(0, 1, 0), (0..2).map { rows.adapter!!.getItemViewType(it) })
        assertEquals("Holi", rows.row(2).findViewById<TextView>(R.id.lblTitle).text.toString())
        // Taps the last row's image. row lays the row out first.
        rows.row(2).findViewById<android.view.View>(R.id.image).performClick()
        val intent = home.nextStarted()!!
        assertEquals(feed.name, intent.component!!.className)
        // The index counts the ad slot.
        assertEquals(2, intent.getIntExtra("position", -1))
        // The whole list of three, ad slot included, is handed to the detail screen.
        assertEquals(3, played().size)
    }

    @Test
    fun latestVideosOpenDetailActivity() =
        opensFeed(0, "latest_videos.php", DetailActivity::class.java) { UtilsFile.vData }

    @Test
    fun popularVideosOpenDetailActivity1() =
        opensFeed(1, "popular_videos.php", DetailActivity1::class.java) { UtilsFile.vData1 }

    @Test
    fun myDownloadsListsTheSavedVideosAndOpensOne() {
        val folder = File(Environment.getExternalStorageDirectory(), "Download/" + UtilsFile.folderName)
        folder.mkdirs()
        val saved = File(folder, "Holi1700000000000.mp4").apply { writeText("video") }
        // A .txt file next to the video, which the .mp4 filter must leave out.
        File(folder, "notes.txt").writeText("not a video")
        val home = launch()
        val rows = home.page(2)
        // Only the .mp4 file is listed.
        waitFor { rows.adapter!!.itemCount == 1 }
        rows.row(0).findViewById<android.view.View>(R.id.image).performClick()
        val intent = home.nextStarted()!!
        assertEquals(VideoViewActivity::class.java.name, intent.component!!.className)
        assertEquals(saved.name, intent.getStringExtra("name"))
        // The downloads page passes the file's path as url, not a link fetched from the backend.
        assertEquals(saved.path, intent.getStringExtra("url"))
    }
}
