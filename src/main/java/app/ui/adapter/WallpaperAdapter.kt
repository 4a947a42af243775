/*
 * Shows WallpaperItem images in a RecyclerView, with items of type 2 shown as native ad rows
 * instead. getItemViewType picks VIEW_TYPE_AD or VIEW_TYPE_ITEM, and onCreateViewHolder inflates
 * either the wallpaper-sized ad template or the wallpaper row. onBindViewHolder either loads the
 * image with Glide and wires a tap to WallpaperActivity, or requests an ad and draws it on
 * arrival. Rows carry no title, only the image.
 */
package app.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.calvolia.samrajya.rajasthanistatus.R
import com.calvolia.samrajya.rajasthanistatus.activity.WallpaperActivity
import model.AdUnits
import model.WallpaperItem
import java.util.ArrayList

/**
 * Description:     Adapter class to Populate list of WallpaperActivity in App
 * Activity:        WallpaperActivity
 */
class WallpaperAdapter(val context: Context, private val wallpapers: ArrayList<WallpaperItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * These are the only values getItemViewType produces; onCreateViewHolder and
         * onBindViewHolder both branch on them.
         */
        private const val VIEW_TYPE_ITEM = 0
        private const val VIEW_TYPE_AD = 1
    }

    inner class WallpaperViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView
        val templateView: TemplateView

        init {
            // The image id is looked up in both row layouts, so both must hold a
            // view with that id.
            imageView = itemView.findViewById<ImageView>(R.id.image)
            templateView = view.findViewById(R.id.my_template)
        }
    }

    override fun getItemCount(): Int {
        return wallpapers.size
    }

    // Items of type 2 are shown as native ads
    override fun getItemViewType(position: Int): Int {
        // Example: type 2 maps to 1 and the ad template; types 0 or 3 map to 0 and row_wallpaper.
        return if (wallpapers[position].type == 2) VIEW_TYPE_AD else VIEW_TYPE_ITEM
    }

    /**
     * Runs inside the AdLoader callback registered in onBindViewHolder, applying a default-built
     * style before the ad is handed to the template.
     */
    private fun bindNativeAd(viewHolder: WallpaperViewHolder, ad: NativeAd) {
        val styles = NativeTemplateStyle.Builder().build()
        viewHolder.templateView.setStyles(styles)
        viewHolder.templateView.setNativeAd(ad)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") i: Int) {
        when (getItemViewType(i)) {
            VIEW_TYPE_AD -> {
                val viewHolder = holder as WallpaperViewHolder
                // Ad rows get a new loader and request on every bind, for the ad unit id from
                // AdUnits.
                val builder = AdLoader.Builder(context, AdUnits.nativeAdUnitId())
                builder.forNativeAd { ad ->
                    bindNativeAd(viewHolder, ad)
                }
                val adLoader = builder.build()
                adLoader.loadAd(AdRequest.Builder().build())
            }
            VIEW_TYPE_ITEM -> {
                val viewHolder = holder as WallpaperViewHolder
                // Glide fetches the URL asynchronously and fills the image view when the load
                // completes.
                Glide.with(context).load(wallpapers[i].imageUrl).into(viewHolder.imageView)
                viewHolder.imageView.setOnClickListener(View.OnClickListener {
                    // The index given to openItem is the position this row was bound at.
                    this.onWallpaperClick(this, i, it)
                })
            }
            else -> {
                val viewHolder = holder as WallpaperViewHolder
                Glide.with(context).load(wallpapers[i].imageUrl).into(viewHolder.imageView)
            }
        }
    }

    private fun onWallpaperClick(adapter: WallpaperAdapter, i: Int, view: View) {
        // Only a WallpaperActivity context opens the wallpaper; any other context ignores the tap.
        if (adapter.context is WallpaperActivity) (adapter.context as WallpaperActivity).openItem(i)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_AD) {
            // Inflating against the parent with attach set to false keeps the layout's params;
            // RecyclerView attaches the view itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.new_wallpaper_tamplate, parent, false)
            return WallpaperViewHolder(view)
        } else if (viewType == VIEW_TYPE_ITEM) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.row_wallpaper, parent, false)
            return WallpaperViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.row_wallpaper, parent, false)
            return WallpaperViewHolder(view)
        }
    }
}
