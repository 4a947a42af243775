/*
 * Lists QuoteItem text entries in a RecyclerView and turns items of type 2 into native ad rows.
 * getItemViewType maps each item to view type 0 or 1, and onCreateViewHolder inflates either the
 * text row or the text-sized ad template. onBindViewHolder either sets the quote text and a tap
 * handler, or starts loading an ad into the template. Taps call TextActivity.openItem with the
 * row's position.
 */
package app.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.calvolia.samrajya.rajasthanistatus.R
import com.calvolia.samrajya.rajasthanistatus.activity.TextActivity
import model.AdUnits
import model.QuoteItem
import java.util.ArrayList

/**
 * Description:     Adapter class to Populate list of TextActivity in App
 * Activity:        TextActivity
 */
class TextAdapter(val context: Context, private val quotes: ArrayList<QuoteItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object

    inner class TextViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView
        val templateView: TemplateView

        init {
            // The text view is found by the id textview, not lblTitle as in the image-row
            // adapters.
            textView = view.findViewById<TextView>(R.id.textview)
            templateView = view.findViewById(R.id.my_template)
        }
    }

    override fun getItemCount(): Int {
        return quotes.size
    }

    // Items of type 2 are shown as native ads
    override fun getItemViewType(position: Int): Int {
        // Example: quote type 2 gives 1 (ad layout); any other type gives 0 (text row).
        return if (quotes[position].type == 2) 1 else 0
    }

    private fun bindNativeAd(viewHolder: TextViewHolder, ad: NativeAd) {
        val styles = NativeTemplateStyle.Builder().build()
        viewHolder.templateView.setStyles(styles)
        viewHolder.templateView.setNativeAd(ad)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") i: Int) {
        when (getItemViewType(i)) {
            0 -> {
                (holder as TextViewHolder).textView.text = quotes[i].text
                holder.textView.setOnClickListener(View.OnClickListener {
                    this.onTextClick(this, i, it)
                })
            }
            1 -> {
                val viewHolder = holder as TextViewHolder
                // Every bind of an ad row sends a new ad request; bindNativeAd fills this holder's
                // template when an ad comes back.
                val builder = AdLoader.Builder(context, AdUnits.nativeAdUnitId())
                builder.forNativeAd { ad ->
                    bindNativeAd(viewHolder, ad)
                }
                val adLoader = builder.build()
                adLoader.loadAd(AdRequest.Builder().build())
            }
            else -> {
                (holder as TextViewHolder).textView.text = quotes[i].text
            }
        }
    }

    private fun onTextClick(adapter: TextAdapter, i: Int, view: View) {
        // Opening needs the context to be a TextActivity; otherwise the tap does nothing.
        if (adapter.context is TextActivity) (adapter.context as TextActivity).openItem(i)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_textstatus, parent, false)
                return TextViewHolder(view)
            }
            1 -> {
                // Ad rows here use their own template layout rather than the new_native_template
                // used by the media adapters.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.new_native_text_tamplate, parent, false)
                return TextViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_textstatus, parent, false)
                return TextViewHolder(view)
            }
        }
    }
}
