package fragment

import android.content.Intent
import android.os.Environment
import com.calvolia.samrajya.rajasthanistatus.activity.VideoViewActivity
import model.MediaItem
import utils.UtilsFile
import java.io.File

/**
 * Page 3 of the video home: the videos the feed saved in Download/<folder>/, newest first.
 */
class DownloadsFragment : LatestFragment() {
    override fun loadItems() {
        // This must match the folder the detail screens save into: Download/<folderName> under
        // external storage.
        val folder = File(Environment.getExternalStorageDirectory().path + "/Download/" + UtilsFile.folderName)
        // listFiles gives null for a missing or unreadable folder; orEmpty then shows an empty
        // list.
        val files = folder.listFiles { file -> file.name.endsWith(".mp4") }.orEmpty()
        // Type 0 is never the ad slot (2). The file path serves as both image and video source.
        show(files.sortedByDescending { it.lastModified() }.map { MediaItem(0, it.name, it.path, it.path) })
    }

    // Listed again on return, so a saved or deleted video shows at once.
    override fun onResume() {
        super.onResume()
        loadItems()
    }

    override fun openItem(i: Int) {
        startActivity(
            Intent(context, VideoViewActivity::class.java)
                .putExtra("name", items[i].title)
                .putExtra("url", items[i].videoUrl)
        )
    }
}
