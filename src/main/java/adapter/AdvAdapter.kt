/*
 * Shows each map of the apps list in a row_adv row: the "name" entry becomes the label, Glide
 * loads the "icon" entry into the image, and a tap starts an ACTION_VIEW intent on the
 * "store_link" entry. The adapter keeps the list it was given rather than a copy, so whoever fills
 * that list must also tell the adapter it changed.
 */
package adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calvolia.samrajya.rajasthanistatus.R

/**
 * The exit screen's "more apps" grid: each app's icon and name; a tap opens its store link.
 */
class AdvAdapter(private val context: Context, private val apps: ArrayList<Map<String, String>>) :
    RecyclerView.Adapter<AdvAdapter.AdvViewHolder>() {

    /**
     * Looks both views up once for each row view, so binding a recycled row only sets what they
     * show.
     */
    inner class AdvViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconView: ImageView = view.findViewById(R.id.image)
        val nameView: TextView = view.findViewById(R.id.lblTitle)
    }

    override fun getItemCount(): Int = apps.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdvViewHolder =
        AdvViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_adv, parent, false))

    override fun onBindViewHolder(holder: AdvViewHolder, i: Int) {
        val app = apps[i]
        holder.nameView.text = app["name"]
        Glide.with(context).load(app["icon"]).into(holder.iconView)
        // The listener is set again on every bind, so a recycled row opens the link of the app it
        // now shows, not the one it showed before.
        holder.itemView.setOnClickListener {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(app["store_link"])))
        }
    }
}
