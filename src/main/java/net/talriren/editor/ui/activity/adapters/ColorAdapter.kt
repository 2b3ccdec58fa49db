/*
 * Shows ColorItem swatches in a RecyclerView and reports taps on them. setColors must run before
 * the list is laid out, because counting and binding read the list with !!. A tap sends the color
 * to the listener inherited from BaseAdapter. It then marks only the tapped row selected and
 * redraws every row. With no listener set, taps do nothing.
 */
package net.talriren.editor.ui.activity.adapters

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import net.talriren.editor.common.adapters.BaseAdapter
import net.talriren.editor.models.ColorItem
import net.talriren.punjabi.turban.R

class ColorAdapter : BaseAdapter() {

    private var colors: List<ColorItem>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        @SuppressLint("InflateParams") val v = LayoutInflater.from(parent.context).inflate(R.layout.row_color_item, null)
        return ColorViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ColorViewHolder
        viewHolder.icon.isSelected = colors!![position].isSelected
        val color = colors!![position].color
        // -2 marks the color picker entry
        if (color == -2) {
            viewHolder.icon.setImageResource(R.drawable.ic_color_picker)
        } else {
            viewHolder.icon.setImageDrawable(ColorDrawable(color))
        }
        // The position is read at tap time, not bind time, so the reported color matches the row's
        // current place. The selection loop changes the ColorItem objects handed to setColors, so
        // the caller's items see the new flags.
        viewHolder.touch.setOnClickListener {
            if (getListener() != null) {
                getListener()!!.accept(colors!![holder.adapterPosition].color)
                for (i in colors!!.indices) {
                    colors!![i].isSelected = i == holder.adapterPosition
                }
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        // Throws if setColors was never called or was given null.
        return colors!!.size
    }

    fun setColors(colors: List<ColorItem>?) {
        this.colors = colors
        notifyDataSetChanged()
    }

    private class ColorViewHolder(
        itemView: View,
        val icon: ImageView = itemView.findViewById(butterknife.R.id.icon),
        val touch: LinearLayout = itemView.findViewById(R.id.touch)
    ) :
        RecyclerView.ViewHolder(itemView)

}
