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

/**
 * Lists the stickers of an AssetsInfo as single-choice rows and reports the chosen entry.
 */
class StickerSelectionAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var info: AssetsInfo? = null
    private var listener: TypedCallback<AssetsInfo.Data>? = null


    override fun getItemCount(): Int {
        return info!!.data.size
    }


    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val holder = viewHolder as StickerSelectionHolder
        holder.touch.isSelected = info!!.data[i].isSelected
        // Icon names are relative to the "stickers/" assets folder; the bitmap is loaded again on
        // every bind.
        holder.icon.setImageBitmap(MiscUtils.loadBitmapFromAssets(context, "stickers/" + info!!.data[i].icon))
        holder.text.text = info!!.data[i].name

        // Uses the index captured at bind time; each click ends with a full refresh that rebinds
        // every row with current indices.
        holder.touch.setOnClickListener { v ->
            if (listener != null) {
                listener!!.accept(info!!.data[i])
                // Leaves exactly one entry selected, the clicked one. With no listener set, a
                // click changes nothing.
                for (x in info!!.data.indices) {
                    info!!.data[x].isSelected = x == i
                }
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return StickerSelectionHolder(LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.row_item_sticker_selection_bottom_recycler, null))
    }

    fun setListener(listener: TypedCallback<AssetsInfo.Data>?) {
        this.listener = listener
    }

    fun setInfo(info: AssetsInfo) {
        this.info = info

        // Only entries already marked selected are reported, and only to a listener set before
        // this call.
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
        val icon = itemView.findViewById<View>(butterknife.R.id.icon) as ImageView
        val text = itemView.findViewById<View>(butterknife.R.id.text) as TextView
        val touch = itemView.findViewById<View>(R.id.touch) as LinearLayout

    }
}
