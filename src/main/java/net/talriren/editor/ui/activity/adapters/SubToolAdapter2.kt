/*
 * Shows a list of BaseFilter items as tappable rows and lets one be chosen. Tapping a row passes
 * that row's filter to the listener, enables only that filter and redraws every row. Setting the
 * items or the listener passes any filters that are already enabled to the listener. The click
 * handler does nothing while no listener is set.
 */
package net.talriren.editor.ui.activity.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.talriren.editor.filters.BaseFilter
import net.talriren.editor.listeners.TypedCallback
import net.talriren.punjabi.turban.R

class SubToolAdapter2 : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until setItems is called; getItemCount and binding dereference it without a check.
     */
    private var items: List<BaseFilter>? = null
    private var listener: TypedCallback<BaseFilter?>? = null

    private inner class ItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(butterknife.R.id.icon)
        val title: TextView = itemView.findViewById(butterknife.R.id.text)
        val touch: LinearLayout = itemView.findViewById(R.id.touch)
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val cell = LayoutInflater
            .from(viewGroup.context)
            .inflate(R.layout.row_sub_tool_item, null)
        return ItemViewHolder(cell)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val viewHolder = holder as ItemViewHolder
        // The icon's selected state follows the filter's enabled flag.
        viewHolder.icon.isSelected = items!![position].isEnabled()
        viewHolder.icon.setImageResource(items!![position].getIconResId())
        viewHolder.title.text = items!![position].getName()
        viewHolder.touch.setOnClickListener {
            if (listener != null) {
                // Reads adapterPosition at click time, so the row's current index is used rather
                // than the position captured at bind.
                listener!!.accept(items!![holder.adapterPosition])
                // Enables only the tapped index; for example, tapping row 2 of 4 disables indices
                // 0, 1 and 3.
                for (i in items!!.indices) {
                    items!![i].setEnabled(i == holder.adapterPosition)
                }
                // A full refresh, because any row's selected state may have changed.
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return items!!.size
    }

    fun setListener(listener: TypedCallback<BaseFilter?>?) {
        this.listener = listener
        // A newly set listener receives the filters already enabled, without waiting for a tap.
        notifySelected()
    }

    fun setItems(items: List<BaseFilter>?) {
        this.items = items
        notifySelected()
        notifyDataSetChanged()
    }

    // Passes every enabled item to the listener.
    private fun notifySelected() {
        if (items != null && listener != null) {
            for (entry in items!!) {
                if (entry.isEnabled()) {
                    listener!!.accept(entry)
                }
            }
        }
    }
}
