package fragment

import android.content.Intent
import com.calvolia.samrajya.rajasthanistatus.activity.DetailActivity1
import utils.AppConfig
import utils.UtilsFile

/**
 * Page 2 of the video home: the popular videos, played by DetailActivity1.
 */
class LatestPageFragment : LatestFragment() {
    override fun loadItems() {
        fetch(AppConfig.popularPath())
    }

    override fun openItem(i: Int) {
        // DetailActivity1 reads vData1, so the latest page's vData is left as it was.
        UtilsFile.vData1 = ArrayList(items)
        startActivity(Intent(context, DetailActivity1::class.java).putExtra("position", i))
    }
}
