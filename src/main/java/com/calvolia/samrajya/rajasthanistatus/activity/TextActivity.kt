/*
 * Fetches the text statuses once in onCreate and appends them to quotes, which TextAdapter shows.
 * openItem shares the text of the tapped item through a chooser of apps that take plain text.
 */
package com.calvolia.samrajya.rajasthanistatus.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.TextAdapter
import com.calvolia.samrajya.rajasthanistatus.R
import model.QuoteItem
import utils.AppConfig
import utils.AppJsonRequest

/**
 * Text statuses from the backend; a tap shares the text.
 */
class TextActivity : AppCompatActivity() {
    private val quotes = ArrayList<QuoteItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_list)
        val list: RecyclerView = findViewById(R.id.recyclerView)
        list.layoutManager = LinearLayoutManager(this)
        val adapter = TextAdapter(this, quotes)
        list.adapter = adapter
        // The items are appended, not swapped in. That works because the fetch runs only here,
        // while the list is still empty. A failed request leaves the list empty.
        AppJsonRequest.fetchList(this, AppConfig.textPath(), emptyMap(), ::QuoteItem) {
            quotes.addAll(it)
            adapter.notifyDataSetChanged()
        }
    }

    fun openItem(i: Int) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_TEXT, quotes[i].text)
        // createChooser shows the app picker each time, even if the user has set a default app for
        // ACTION_SEND.
        startActivity(Intent.createChooser(shareIntent, "Share via"))
    }
}
