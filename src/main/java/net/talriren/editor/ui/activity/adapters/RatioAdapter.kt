/*
 * Shows crop ratio choices, each with an image resource and a label from RatioItem. A tap hands
 * the RatioItem itself to a TypedCallback. setRatios must be called before layout, because
 * counting and binding read the list with !!. Unlike the color and font adapters, it keeps no
 * selection state and does not redraw on tap.
 */
package net.talriren.editor.ui.activity.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.talriren.editor.listeners.TypedCallback
import net.talriren.editor.models.RatioItem
import net.talriren.punjabi.turban.R

class RatioAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var ratios: List<RatioItem>? = null

    private var listener: TypedCallback<RatioItem>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        @SuppressLint("InflateParams") val v = LayoutInflater.from(parent.context).inflate(R.layout.row_crop_item, null)
        return RatioViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as RatioViewHolder
        viewHolder.icon.setImageResource(ratios!![position].imageId)
        viewHolder.text.text = ratios!![position].text
        viewHolder.touch.setOnClickListener {
            if (listener != null) {
                // The item is looked up by adapter position at tap time, so it matches the row's
                // current place. The listener receives the object held in the list.
                listener!!.accept(ratios!![holder.getAdapterPosition()])
            }
        }
    }

    override fun getItemCount(): Int {
        return ratios!!.size
    }

    fun setListener(listener: TypedCallback<RatioItem>?) {
        this.listener = listener
    }

    /**
     * Passing null makes the next getItemCount throw, since the list is read with !!.
     */
    fun setRatios(ratios: List<RatioItem>?) {
        this.ratios = ratios
        notifyDataSetChanged()
    }

    private class RatioViewHolder(
        itemView: View,
        val icon: ImageView = itemView.findViewById(butterknife.R.id.icon),
        val text: TextView = itemView.findViewById(butterknife.R.id.text),
        val touch: LinearLayout = itemView.findViewById(R.id.touch)
    ) :
        RecyclerView.ViewHolder(itemView)

}
