/*
 * Feeds a RecyclerView of search results: MediaItem rows show a title and image, and items of type
 * 2 are replaced by native ad rows. The view type from getItemViewType picks both the layout in
 * onCreateViewHolder and the branch in onBindViewHolder, and both layouts share one holder class.
 * Content rows load their image with Glide and report taps back to SearchActivity. Ad rows start
 * an ad request and fill the template when the ad arrives.
 */
package app.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.calvolia.samrajya.rajasthanistatus.R
import com.calvolia.samrajya.rajasthanistatus.activity.SearchActivity
import model.AdUnits
import model.MediaItem
import java.util.ArrayList

/**
 * Description:     Adapter class to Populate list of SearchActivity in App
 * Activity:        SearchActivity
 */
class SearchAdapter(val context: Context, private val items: ArrayList<MediaItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * These two values are the only ones getItemViewType returns.
         */
        private const val VIEW_TYPE_ITEM = 0
        private const val VIEW_TYPE_AD = 1
    }

    inner class SearchViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView
        val imageView: ImageView
        val templateView: TemplateView

        init {
            textView = view.findViewById<TextView>(R.id.lblTitle)
            imageView = view.findViewById<ImageView>(R.id.image)
            templateView = view.findViewById(R.id.my_template)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    // Items of type 2 are shown as native ads
    override fun getItemViewType(position: Int): Int {
        // Example: type 2 yields VIEW_TYPE_AD (1); type 0, 1 or 7 yields VIEW_TYPE_ITEM (0).
        return if (items[position].type == 2) VIEW_TYPE_AD else VIEW_TYPE_ITEM
    }

    /**
     * Called from the forNativeAd callback set up in onBindViewHolder, so it runs only once an ad
     * has loaded.
     */
    private fun bindNativeAd(viewHolder: SearchViewHolder, ad: NativeAd) {
        val styles = NativeTemplateStyle.Builder().build()
        viewHolder.templateView.setStyles(styles)
        viewHolder.templateView.setNativeAd(ad)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") i: Int) {

        when (getItemViewType(i)) {
            VIEW_TYPE_AD -> {
                val viewHolder = holder as SearchViewHolder
                // A fresh loader and request are made on each bind of an ad row; until the
                // callback fires, nothing is set on the template.
                val builder = AdLoader.Builder(context, AdUnits.nativeAdUnitId())
                builder.forNativeAd { ad ->
                    bindNativeAd(viewHolder, ad)
                }
                val adLoader = builder.build()
                adLoader.loadAd(AdRequest.Builder().build())
            }
            VIEW_TYPE_ITEM -> {
                val viewHolder = holder as SearchViewHolder
                viewHolder.textView.text = items[i].title
                Glide.with(context).load(items[i].imageUrl).into(viewHolder.imageView)
                viewHolder.imageView.setOnClickListener(View.OnClickListener {
                    // Passes the position this row had when it was bound, as an index into items.
                    this.onSearchClick(this, i, it)
                })
            }
            else -> {
                val viewHolder = holder as SearchViewHolder
                viewHolder.textView.text = items[i].title
                Glide.with(context).load(items[i].imageUrl).into(viewHolder.imageView)
            }
        }
    }

    private fun onSearchClick(adapter: SearchAdapter, i: Int, view: View) {
        // Tap handling requires the adapter's context to be a SearchActivity; with any other
        // context the tap is ignored.
        if (adapter.context is SearchActivity) (adapter.context as SearchActivity).openItem(i)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_AD) {
            // Ad rows use the native template layout; every other view type falls back to
            // row_latest, the same row layout LatestAdapter uses.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.new_native_template, parent, false)
            return SearchViewHolder(view)
        } else if (viewType == VIEW_TYPE_ITEM) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.row_latest, parent, false)
            return SearchViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.row_latest, parent, false)
            return SearchViewHolder(view)
        }
    }
}
