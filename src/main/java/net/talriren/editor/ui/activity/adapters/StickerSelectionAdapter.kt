/*
 * Shows the entries of an AssetsInfo as icon-and-name rows, keeps one entry selected and reports
 * the chosen AssetsInfo.Data to a listener. setInfo supplies the data and at once reports every
 * entry already marked selected, so setListener must be called first for that first report to
 * arrive. The selection state lives in the isSelected flags of the data objects, not in the
 * adapter itself.
 */
package net.talriren.editor.ui.activity.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.talriren.editor.listeners.TypedCallback
import net.talriren.editor.models.AssetsInfo
import net.talriren.editor.utils.MiscUtils
import net.talriren.punjabi.turban.R

class StickerSelectionAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var info: AssetsInfo? = null
    private var listener: TypedCallback<AssetsInfo.Data>? = null


    override fun getItemCount(): Int {
        return info!!.data.size
    }


    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as StickerSelectionHolder
        holder.touch.isSelected = info!!.data[position].isSelected
        // The bitmap comes from the asset path "stickers/" plus the entry's icon and is loaded
        // again on every bind.
        holder.icon.setImageBitmap(MiscUtils.loadBitmapFromAssets(context, "stickers/" + info!!.data[position].icon))
        holder.text.text = info!!.data[position].name

        holder.touch.setOnClickListener {
            if (listener != null) {
                // The listener hears of the tap first; then only the entry at this bound position
                // keeps isSelected true. With no listener set, a tap changes nothing.
                listener!!.accept(info!!.data[position])
                for (i in info!!.data.indices) {
                    info!!.data[i].isSelected = i == position
                }
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return StickerSelectionHolder(LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.row_item_sticker_selection_bottom_recycler, null))
    }

    fun setListener(listener: TypedCallback<AssetsInfo.Data>?) {
        this.listener = listener
    }

    fun setInfo(info: AssetsInfo) {
        this.info = info

        // If several entries are marked selected, each one is reported, in list order.
        for (data in info.data) {
            if (listener != null) {
                if (data.isSelected) {
                    listener!!.accept(data)
                }
            }
        }

        notifyDataSetChanged()
    }

    private inner class StickerSelectionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon = itemView.findViewById<ImageView>(butterknife.R.id.icon)
        val text = itemView.findViewById<TextView>(butterknife.R.id.text)
        val touch = itemView.findViewById<LinearLayout>(R.id.touch)

    }
}
