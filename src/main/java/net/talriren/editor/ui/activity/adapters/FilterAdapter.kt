/*
 * Shows one thumbnail per filter, with the filter's name under it. Each thumbnail is the source
 * bitmap run through the native filter whose index equals the row position. setData supplies the
 * list and the bitmap together and must come before layout, because counting and binding read both
 * with !!. A tap reports the row's adapter position to the TypedCallback rather than a FilterItem.
 * Taps are ignored while no listener is set.
 */
package net.talriren.editor.ui.activity.adapters

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.talriren.editor.listeners.TypedCallback
import net.talriren.editor.models.FilterItem
import net.talriren.editor.utils.NativeProcessing
import net.talriren.punjabi.turban.R

class FilterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var filters: List<FilterItem>? = null
    private var listener: TypedCallback<Int>? = null
    private var bitmap: Bitmap? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        @SuppressLint("InflateParams") val v = LayoutInflater.from(parent.context).inflate(R.layout.row_filter_bottom_recycler_item, null)
        return FilterViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as FilterViewHolder
        // The row position doubles as the filter index, so filters must follow the native filter
        // order. Every bind copies the full source bitmap to a mutable ARGB_8888 copy and filters it
        // on the UI thread.
        viewHolder.icon.setImageBitmap(NativeProcessing.applyFilter(bitmap!!.copy(Bitmap.Config.ARGB_8888, true), position))
        viewHolder.text.text = filters!![position].name
        // The index is taken at tap time, and it is the same number used as the filter index when
        // the row was bound. The caller can therefore pass it straight back to apply the filter
        // shown in the thumbnail.
        viewHolder.touch.setOnClickListener {
            if (listener != null) {
                listener!!.accept(holder.getAdapterPosition())
            }
        }
    }

    override fun getItemCount(): Int {
        return filters!!.size
    }

    fun setListener(listener: TypedCallback<Int>?) {
        this.listener = listener
    }

    /**
     * A new bitmap re-filters every visible row, since notifyDataSetChanged rebinds them all. The
     * row count comes from filters, so the bitmap must be non-null whenever that list is
     * non-empty.
     */
    fun setData(filters: List<FilterItem>?, bitmap: Bitmap?) {
        this.filters = filters
        this.bitmap = bitmap
        notifyDataSetChanged()
    }

    private class FilterViewHolder(
        itemView: View,
        val icon: ImageView = itemView.findViewById(butterknife.R.id.icon),
        val text: TextView = itemView.findViewById(butterknife.R.id.text),
        val touch: RelativeLayout = itemView.findViewById(R.id.touch)
    ) :
        RecyclerView.ViewHolder(itemView)

}
