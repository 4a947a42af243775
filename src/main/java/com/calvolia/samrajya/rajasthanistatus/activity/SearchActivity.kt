/*
 * When search is called (its View parameter fits a layout onClick handler), it trims the text of
 * etSearch, posts it as the "search" field to the backend's search path and replaces the results
 * with the items in the answer, which SearchAdapter shows. openItem copies the results into
 * UtilsFile.vData and opens DetailActivity at the tapped index, so the detail screen plays the
 * same list the user saw.
 */
package com.calvolia.samrajya.rajasthanistatus.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.SearchAdapter
import com.calvolia.samrajya.rajasthanistatus.R
import model.MediaItem
import utils.AppConfig
import utils.AppJsonRequest
import utils.UtilsFile

/**
 * Sends the query to the backend's search and lists the videos found.
 */
class SearchActivity : AppCompatActivity() {
    private val results = ArrayList<MediaItem>()
    private lateinit var adapter: SearchAdapter
    private lateinit var queryText: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        queryText = findViewById(R.id.etSearch)
        val list: RecyclerView = findViewById(R.id.recyclerView)
        list.layoutManager = LinearLayoutManager(this)
        adapter = SearchAdapter(this, results)
        list.adapter = adapter
    }

    fun search(view: View) {
        val query = queryText.text.toString().trim()
        // An empty query sends nothing.
        if (query.isEmpty()) return
        // The old results are cleared only when an answer arrives. A failed request calls nothing
        // back, so the earlier list stays on screen.
        AppJsonRequest.fetchList(this, AppConfig.searchPath(), mapOf("search" to query), ::MediaItem) {
            results.clear()
            results.addAll(it)
            adapter.notifyDataSetChanged()
        }
    }

    fun openItem(i: Int) {
        // This is a copy, so a later search cannot change the list the detail screen is playing.
        UtilsFile.vData = ArrayList(results)
        startActivity(Intent(this, DetailActivity::class.java).putExtra("position", i))
    }
}
