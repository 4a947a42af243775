/*
 * Drives the search, wallpaper and text-status list screens under Robolectric against canned list
 * responses, checking what each screen requests and which intent a tap inside a row starts. Each
 * test registers the response with list before building the activity. It then waits until the
 * RecyclerView adapter holds the expected rows, clicks a view in row 0 and reads the next started
 * intent. The search test also checks that a blank query sends nothing, and that UtilsFile.vData
 * holds the results in the order matching the position extra.
 */
package com.calvolia.samrajya.rajasthanistatus

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calvolia.samrajya.rajasthanistatus.activity.DetailActivity
import com.calvolia.samrajya.rajasthanistatus.activity.SearchActivity
import com.calvolia.samrajya.rajasthanistatus.activity.TextActivity
import com.calvolia.samrajya.rajasthanistatus.activity.WallpaperActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import utils.AppConfig
import utils.UtilsFile

class ListScreensTest : AppTest() {
    @Test
    fun searchSendsTheQueryAndOpensAResultInTheFeed() {
        // The token set here must travel with the search request, as the check on the single
        // search request below shows.
        AppConfig.setToken("tok42")
        // The second result has an empty title, yet the wait below expects two rows, so an
        // untitled video is still listed.
        list("search_videos.php", video(1, "Holi in Jaipur"), video(2, ""))
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val query = search.findViewById<EditText>(R.id.etSearch)
        // Two spaces count as no query: after settling, no request at all has been recorded.
        query.setText("  ")
        search.click(R.id.btnSearch)
        // Settling first means the empty check cannot pass merely because a request had not
        // arrived yet.
        settle()
        assertEquals(emptyList<String>(), requests)

        query.setText("holi")
        search.click(R.id.btnSearch)
        val results = search.findViewById<RecyclerView>(R.id.recyclerView)
        // The rows are not there right after the click, so the test waits until the adapter holds
        // both results.
        waitFor { results.adapter!!.itemCount == 2 }
        assertTrue(requests.single { "search_videos" in it }.let { "search=holi" in it && "secure_token_key=tok42" in it })
        assertEquals("Holi in Jaipur", results.row(0).findViewById<TextView>(R.id.lblTitle).text.toString())
        results.row(0).findViewById<View>(R.id.image).performClick()
        val intent = search.nextStarted()!!
        assertEquals(DetailActivity::class.java.name, intent.component!!.className)
        assertEquals(0, intent.getIntExtra("position", -1))
        // Position 0 in the intent matches index 0 of UtilsFile.vData, which holds the tapped
        // result.
        assertEquals("Holi in Jaipur", UtilsFile.vData[0].title)
    }

    @Test
    fun wallpapersOpenTheImage() {
        // The second entry says type 2 and has no image, but getItemViewType(1) below is 1, so the
        // adapter's view type is not copied from the JSON type field.
        list("wallpapers.php", """{"type":1,"image":"$url/w1.png"}""", """{"type":2,"image":""}""")
        val screen = Robolectric.buildActivity(WallpaperActivity::class.java).setup().get()
        val grid = screen.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { grid.adapter!!.itemCount == 2 }
        assertEquals(1, grid.adapter!!.getItemViewType(1))
        grid.row(0).findViewById<View>(R.id.image).performClick()
        val intent = screen.nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("$url/w1.png", intent.dataString)
    }

    @Test
    fun textStatusesShareTheText() {
        list("text_status.php", """{"type":1,"text":"Khamma ghani sa"}""")
        val screen = Robolectric.buildActivity(TextActivity::class.java).setup().get()
        val texts = screen.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { texts.adapter!!.itemCount == 1 }
        // The text row shares rather than views: the started intent is a chooser whose
        // EXTRA_INTENT is an ACTION_SEND carrying the status text.
        texts.row(0).findViewById<View>(R.id.textview).performClick()
        val chooser = screen.nextStarted()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("Khamma ghani sa", share.getStringExtra(Intent.EXTRA_TEXT))
    }
}
