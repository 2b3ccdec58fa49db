/*
 * Shows tools as icon-and-title rows built from JobItem entries and passes the type of a tapped
 * entry to a ToolCallback. setItems replaces the list and refreshes it; it must be given a
 * non-null list before the list is laid out, because getItemCount dereferences it. The callback is
 * read at tap time, so setListener may be called before or after setItems.
 */
package net.talriren.editor.ui.activity.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.talriren.editor.listeners.ToolCallback
import net.talriren.editor.models.JobItem
import net.talriren.punjabi.turban.R

class ToolAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: List<JobItem>? = null
    private var listener: ToolCallback? = null

    override fun getItemCount(): Int {
        return items!!.size
    }


    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ToolHolder
        // The JobItem id is used directly as a drawable resource id.
        holder.icon.setImageResource(items!![position].id)
        holder.text.text = items!![position].name

        holder.touch.setOnClickListener {
            if (listener != null) {
                // adapterPosition is taken at tap time, so the type sent matches the row's current
                // position.
                listener!!.accept(items!![holder.adapterPosition].type)
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ToolHolder(LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.row_tool_item, null))
    }

    fun setListener(listener: ToolCallback?) {
        this.listener = listener
    }

    fun setItems(items: List<JobItem>?) {
        this.items = items
        notifyDataSetChanged()
    }

    private inner class ToolHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon = itemView.findViewById<ImageView>(butterknife.R.id.icon)
        val text = itemView.findViewById<TextView>(butterknife.R.id.text)
        val touch = itemView.findViewById<LinearLayout>(R.id.touch)

    }
}
