/*
 * Binds MediaItem entries to full-size watch pages, each holding a player view and five action
 * buttons for download, share, WhatsApp, Instagram and Facebook. onCreateViewHolder inflates one
 * page layout sized to fill the list, and onBindViewHolder hands the position and item to the
 * holder. bindItem then wires every button to the single OnItemClickListener given to the
 * constructor. That listener receives the position, the item and the view of the button that was
 * pressed.
 */
package app.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.PlayerView
import com.like.LikeButton
import com.calvolia.samrajya.rajasthanistatus.R
import model.MediaItem
import java.util.ArrayList

/**
 * Description: Adapter for the watch list, each item with download and share buttons
 */
class WatchAdapter(context: Context, private val items: ArrayList<MediaItem>, private val onItemClickListener: OnItemClickListener) : RecyclerView.Adapter<WatchAdapter.WatchViewHolder>() {

    /**
     * One callback serves all five buttons; the view argument is the clicked button, which is what
     * tells the receiver which action was chosen.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int, item: MediaItem?, view: View?)
    }

    override fun onBindViewHolder(customViewHolder: WatchViewHolder, @SuppressLint("RecyclerView") i: Int) {
        try {
            customViewHolder.bindItem(i, items[i], this.onItemClickListener)
            // With recycling turned off, RecyclerView does not return this holder to its pool for
            // reuse at another position.
            customViewHolder.setIsRecyclable(false)
        } catch (e: Exception) {
            // Exceptions thrown while binding are logged under the tag error rather than passed
            // on.
            Log.e("error", e.message!!)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): WatchViewHolder {
        // Inflating with a null root drops the layout's root params, so they are set by hand just
        // below.
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_watch_layout, null)
        // MATCH_PARENT in both directions makes each item fill the RecyclerView, giving one page
        // per item.
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return WatchViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class WatchViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val downloadButton: LikeButton
        private val shareButton: LikeButton
        private val whatsAppButton: LikeButton
        private val instaButton: LikeButton
        private val facebookButton: LikeButton

        init {
            val layout: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.layoutAdv)
            val layout2: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.layoutData)
            val exoPlayerView: PlayerView = view.findViewById<PlayerView>(R.id.playerview)
            downloadButton = view.findViewById(R.id.button_download_video_activity)
            shareButton = view.findViewById(R.id.button_share_video_activity)
            whatsAppButton = view.findViewById(R.id.button_whatsapp_video_activity)
            instaButton = view.findViewById(R.id.button_insta_video_activity)
            facebookButton = view.findViewById(R.id.button_fb_video_activity)
        }

        fun bindItem(i: Int, item: MediaItem?, onItemClickListener: OnItemClickListener) {
            // setOnClickListener replaces any earlier listener, so rebinding with a new position
            // and item leaves only the latest values in the handlers.
            this.downloadButton.setOnClickListener { v: View ->
                this.invokeDownloadClick(
                    onItemClickListener,
                    i,
                    item,
                    v
                )
            }
            this.shareButton.setOnClickListener { v: View ->
                this.invokeShareClick(
                    onItemClickListener,
                    i,
                    item,
                    v
                )
            }
            this.whatsAppButton.setOnClickListener { v: View ->
                this.invokeWhatsAppClick(
                    onItemClickListener,
                    i,
                    item,
                    v
                )
            }
            this.instaButton.setOnClickListener { v: View ->
                this.invokeInstaClick(
                    onItemClickListener,
                    i,
                    item,
                    v
                )
            }
            facebookButton.setOnClickListener { v: View ->
                invokeFbClick(
                    onItemClickListener,
                    i,
                    item,
                    v
                )
            }
        }

        /**
         * Each invoke method makes the same call; only the view passed along differs from button
         * to button.
         */
        private fun invokeDownloadClick(onItemClickListener: OnItemClickListener, i: Int, item: MediaItem?, view: View) {
            onItemClickListener.onItemClick(i, item, view)
        }

        private fun invokeShareClick(onItemClickListener: OnItemClickListener, i: Int, item: MediaItem?, view: View) {
            onItemClickListener.onItemClick(i, item, view)
        }

        private fun invokeWhatsAppClick(onItemClickListener: OnItemClickListener, i: Int, item: MediaItem?, view: View) {
            onItemClickListener.onItemClick(i, item, view)
        }

        private fun invokeInstaClick(onItemClickListener: OnItemClickListener, i: Int, item: MediaItem?, view: View) {
            onItemClickListener.onItemClick(i, item, view)
        }

        private fun invokeFbClick(onItemClickListener: OnItemClickListener, i: Int, item: MediaItem?, view: View) {
            onItemClickListener.onItemClick(i, item, view)
        }
    }
}
