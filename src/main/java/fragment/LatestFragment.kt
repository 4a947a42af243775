/*
 * Builds a list page whose contents come from loadItems. Subclasses override loadItems to fetch
 * another path or to read local files, and every source ends in show, which replaces items and
 * redraws the list. openItem copies the list into UtilsFile.vData before it starts DetailActivity
 * at the tapped index.
 */
package fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.LatestAdapter
import com.calvolia.samrajya.rajasthanistatus.R
import com.calvolia.samrajya.rajasthanistatus.activity.DetailActivity
import model.MediaItem
import utils.AppConfig
import utils.AppJsonRequest
import utils.UtilsFile

/**
 * Page 1 of the video home: the latest videos from the backend.
 */
open class LatestFragment : Fragment() {
    /**
     * Protected so that subclasses can read the tapped item. Only show changes it.
     */
    protected val items = ArrayList<MediaItem>()
    private lateinit var adapter: LatestAdapter

    /**
     * loadItems runs after the adapter is created, because show calls notifyDataSetChanged on it.
     * Each new view, for example after the page is recreated, loads the items again.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.layout_list, container, false)
        val list: RecyclerView = view.findViewById(R.id.recyclerView)
        list.layoutManager = LinearLayoutManager(context)
        adapter = LatestAdapter(requireContext(), items, this)
        list.adapter = adapter
        loadItems()
        return view
    }

    protected open fun loadItems() {
        fetch(AppConfig.latestPath())
    }

    protected fun fetch(path: String) {
        // A failed request calls nothing back, so the page keeps whatever it showed before.
        AppJsonRequest.fetchList(requireContext(), path, emptyMap(), ::MediaItem) { show(it) }
    }

    protected fun show(list: List<MediaItem>) {
        items.clear()
        items.addAll(list)
        adapter.notifyDataSetChanged()
    }

    open fun openItem(i: Int) {
        // This is a copy, so reloading this page later does not change the list DetailActivity is
        // playing.
        UtilsFile.vData = ArrayList(items)
        startActivity(Intent(context, DetailActivity::class.java).putExtra("position", i))
    }
}
