/*
 * Lists sticker color choices, draws each one as a flat swatch or as a tinted copy of a base
 * bitmap, and keeps one choice marked selected. setColors supplies the items and setBaseBitmap the
 * optional image. A tap sends the color to dispatcher from BaseAdapter and moves the isSelected
 * flag to the tapped item. setColors must be given a non-null list before the list is laid out,
 * because getItemCount dereferences it.
 */
package net.talriren.editor.ui.activity.adapters

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.talriren.editor.common.adapters.BaseAdapter
import net.talriren.editor.models.StickerColorItem
import net.talriren.punjabi.turban.R

class StickerColorAdapter : BaseAdapter() {
    private var colors: List<StickerColorItem>? = null
    private var baseBitmap: Bitmap? = null


    // Multiplies a mutable copy of the bitmap with the given color
    private fun tintBitmap(bitmap: Bitmap, tintColor: Int): Bitmap {
        // The ARGB_8888 copy keeps the alpha channel, so transparent parts of the base bitmap
        // stay transparent.
        val newBitmap = Bitmap.createBitmap(bitmap).copy(Bitmap.Config.ARGB_8888, true)
        val paint = Paint()
        paint.colorFilter = PorterDuffColorFilter(tintColor, PorterDuff.Mode.MULTIPLY)
        val canvas = Canvas(newBitmap)
        // Drawing the copy onto itself through the MULTIPLY filter scales each channel by the
        // tint: with tint 0xFFFF0000 a white pixel (255,255,255) becomes red (255,0,0), and a
        // black pixel stays black.
        canvas.drawBitmap(newBitmap, 0f, 0f, paint)
        return newBitmap
    }

    override fun getItemCount(): Int {
        return colors!!.size
    }


    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as StickerColorHolder

        holder.text.text = colors!![position].text
        holder.touch.isSelected = colors!![position].isSelected

        // Without a base bitmap the icon is a plain ColorDrawable. setBaseBitmap does not refresh
        // the list, so a new bitmap shows only at the next bind.
        if (baseBitmap == null) {
            holder.icon.setImageDrawable(ColorDrawable(colors!![position].color))
        } else {
            holder.icon.setImageBitmap(tintBitmap(baseBitmap!!, colors!![position].color))
        }

        holder.touch.setOnClickListener {
            if (dispatcher != null) {
                // adapterPosition is read at click time, so the dispatched color and the new
                // selection match the row's current place even if the list has shifted since
                // binding.
                dispatcher!!.accept(colors!![holder.adapterPosition].color)
                for (i in colors!!.indices) {
                    colors!![i].isSelected = i == holder.adapterPosition
                }
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return StickerColorHolder(LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.row_sticker_color_item, null))
    }

    fun setColors(colors: List<StickerColorItem>?) {
        this.colors = colors
        notifyDataSetChanged()
    }

    fun setBaseBitmap(baseBitmap: Bitmap?) {
        this.baseBitmap = baseBitmap
    }

    private inner class StickerColorHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon = itemView.findViewById<ImageView>(butterknife.R.id.icon)
        val text = itemView.findViewById<TextView>(butterknife.R.id.text)
        val touch = itemView.findViewById<LinearLayout>(R.id.touch)

    }
}
