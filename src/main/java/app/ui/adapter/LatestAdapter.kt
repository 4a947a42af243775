/*
 * Backs a RecyclerView of MediaItem entries that mixes image rows with native ad rows.
 * getItemViewType turns each item's type into view type 1 for ads or 0 for content, and
 * onCreateViewHolder inflates the matching layout into one holder class. onBindViewHolder either
 * fills the title and image, or requests an ad that is drawn into the row when it arrives. Image
 * taps go to whichever of the two fragment types was passed in.
 */
package app.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.calvolia.samrajya.rajasthanistatus.R
import fragment.LatestFragment
import fragment.LatestPageFragment
import model.AdUnits
import model.MediaItem
import java.util.ArrayList

/**
 * Description:     Adapter class to Populate list of LatestFragment and LatestPageFragment in App
 */
class LatestAdapter(private val context: Context, private val quotes: ArrayList<MediaItem>, val fragment: Fragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object

    /**
     * A single holder type serves both content rows and ad rows, so onBindViewHolder can cast any
     * holder to it without checking the view type.
     */
    inner class LatestViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView
        val imageView: ImageView
        val templateView: TemplateView

        init {
            textView = view.findViewById<TextView>(R.id.lblTitle)
            // The image id is looked up in both row layouts, so each must declare
            // a view with it.
            imageView = view.findViewById<ImageView>(R.id.image)
            templateView = view.findViewById(R.id.my_template)
        }
    }

    override fun getItemCount(): Int {
        return quotes.size
    }

    // Items of type 2 are shown as native ads
    override fun getItemViewType(position: Int): Int {
        // Example: an item with type 2 gets view type 1 and the ad layout; types 0, 1 or any other
        // value get view type 0 and row_latest.
        return if (quotes[position].type == 2) 1 else 0
    }

    /**
     * Runs only from the forNativeAd callback, once the request started in onBindViewHolder has
     * returned an ad.
     */
    private fun bindNativeAd(viewHolder: LatestViewHolder, ad: NativeAd) {
        val styles = NativeTemplateStyle.Builder().build()
        viewHolder.templateView.setStyles(styles)
        viewHolder.templateView.setNativeAd(ad)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") i: Int) {
        when (getItemViewType(i)) {
            0 -> {
                val viewHolder = holder as LatestViewHolder
                viewHolder.textView.text = quotes[i].title
                Glide.with(context).load(quotes[i].imageUrl).into(viewHolder.imageView)
                viewHolder.imageView.setOnClickListener(View.OnClickListener {
                    // The position captured here is the one at bind time, so openItem receives the
                    // index into quotes that this row showed when it was bound.
                    this.onLatestClick(this, i, it)
                })
            }
            1 -> {

                val viewHolder = holder as LatestViewHolder

                // Each bind of an ad row builds a new loader for the native ad unit and sends one
                // request.
                val builder = AdLoader.Builder(context, AdUnits.nativeAdUnitId())
                builder.forNativeAd { ad ->
                    bindNativeAd(viewHolder, ad)
                }
                val adLoader = builder.build()
                adLoader.loadAd(AdRequest.Builder().build())
            }
            else -> {
                val viewHolder = holder as LatestViewHolder
                viewHolder.textView.text = quotes[i].title
                Glide.with(context).load(quotes[i].imageUrl)
                    .into(viewHolder.imageView)
            }
        }
    }

    private fun onLatestClick(adapter: LatestAdapter, i: Int, view: View) {
        // Dispatch depends on the fragment's runtime type; with any other Fragment the tap does
        // nothing.
        if (adapter.fragment is LatestFragment) {
            (adapter.fragment as LatestFragment).openItem(i)
        } else if (adapter.fragment is LatestPageFragment) {
            (adapter.fragment as LatestPageFragment).openItem(i)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            1 -> {
                // Inflating with the parent and false gives the row the parent's layout params
                // without attaching it; RecyclerView adds the view itself.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.new_native_template, parent, false)
                return LatestViewHolder(view)
            }
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_latest, parent, false)
                return LatestViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_latest, parent, false)
                return LatestViewHolder(view)
            }
        }
    }
}
