/*
 * Lists font assets, drawing each row's text in its own typeface, and keeps one font selected.
 * setFonts must come before layout, because counting and binding read the list with !!. When a
 * listener is attached, setListener replays the current selection by passing it each selected
 * font's path. A tap sends the tapped path, marks only that row selected, and rebinds all rows.
 */
package net.talriren.editor.ui.activity.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.talriren.editor.common.adapters.BaseAdapter
import net.talriren.editor.listeners.ObjectCallback
import net.talriren.editor.models.FontItem
import net.talriren.punjabi.turban.R

class FontAdapter(private val context: Context) : BaseAdapter() {

    private var fonts: List<FontItem>? = null

    /**
     * If fonts is still null the replay is skipped, so call setFonts first to deliver an initial
     * selection. If several items are marked selected, the listener gets one call per item, in
     * list order.
     */
    override fun setListener(listener: ObjectCallback) {
        super.setListener(listener)
        if (fonts != null) {
            for (item in fonts!!) {
                if (item.isSelected) {
                    listener.accept(item.path)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        @SuppressLint("InflateParams") val v = LayoutInflater.from(parent.context).inflate(R.layout.row_font_item, null)
        return FontViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as FontViewHolder
        // The typeface is loaded from assets again on every bind, with no caching. The path must
        // name a font file inside the app's assets.
        val typeFace = Typeface.createFromAsset(context.assets, fonts!![position].path)
        viewHolder.text.typeface = typeFace
        viewHolder.text.isSelected = fonts!![position].isSelected
        viewHolder.touch.setOnClickListener {
            if (getListener() != null) {
                getListener()!!.accept(fonts!![holder.getAdapterPosition()].path)
                for (i in fonts!!.indices) {
                    fonts!![i].isSelected = i == holder.getAdapterPosition()
                }
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return fonts!!.size
    }

    fun setFonts(fonts: List<FontItem>?) {
        this.fonts = fonts
        notifyDataSetChanged()
    }

    private class FontViewHolder(
        itemView: View,
        val text: TextView = itemView.findViewById(butterknife.R.id.text),
        val touch: LinearLayout = itemView.findViewById(R.id.touch)
    ) :
        RecyclerView.ViewHolder(itemView)

}
