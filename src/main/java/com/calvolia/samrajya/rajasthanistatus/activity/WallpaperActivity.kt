/*
 * Shows wallpapers in a two-column grid, filled once from the backend in onCreate. openItem hands
 * the tapped item's image URL to any app that can view it, through ACTION_VIEW.
 */
package com.calvolia.samrajya.rajasthanistatus.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.WallpaperAdapter
import com.calvolia.samrajya.rajasthanistatus.R
import model.WallpaperItem
import utils.AppConfig
import utils.AppJsonRequest

/**
 * Grid of wallpapers from the backend; a tap opens the image.
 */
class WallpaperActivity : AppCompatActivity() {
    private val wallpapers = ArrayList<WallpaperItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_list)
        val list: RecyclerView = findViewById(R.id.recyclerView)
        list.layoutManager = GridLayoutManager(this, 2)
        val adapter = WallpaperAdapter(this, wallpapers)
        list.adapter = adapter
        // The items in the answer are appended to the list the adapter already holds, and then the
        // whole grid is redrawn. A failed request leaves the grid empty.
        AppJsonRequest.fetchList(this, AppConfig.wallpaperPath(), emptyMap(), ::WallpaperItem) {
            wallpapers.addAll(it)
            adapter.notifyDataSetChanged()
        }
    }

    fun openItem(i: Int) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(wallpapers[i].imageUrl)))
    }
}
