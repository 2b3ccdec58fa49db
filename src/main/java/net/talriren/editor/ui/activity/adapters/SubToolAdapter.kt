/*
 * Shows the sub-tools of a tool as icon rows and reports the Tool of an item that is tapped or
 * already checked. setSubTools and setListener both call dispatchSelected, so whichever of the two
 * runs last reports every checked item, and any later call of either reports them again. Binding
 * and clicks read and write the isChecked flags inside the ToolItem list, which hold the
 * selection.
 */
package net.talriren.editor.ui.activity.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.talriren.editor.listeners.TypedCallback
import net.talriren.editor.tools.ToolItem
import net.talriren.editor.tools.options.base.Tool
import net.talriren.punjabi.turban.R

class SubToolAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var subTools: List<ToolItem>? = null
    private var listener: TypedCallback<Tool>? = null

    /**
     * Does nothing until both a list and a listener exist; then it passes on the menu of each
     * checked item, in list order.
     */
    private fun dispatchSelected() {
        if (subTools != null && listener != null) {
            for (item in subTools!!) {
                if (item.isChecked) {
                    listener!!.accept(item.menu)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return subTools!!.size
    }


    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as SubToolHolder
        holder.icon.isSelected = subTools!![position].isChecked
        holder.icon.setImageResource(subTools!![position].iconId)
        holder.text.text = subTools!![position].title

        holder.touch.setOnClickListener {
            if (listener != null) {
                // The listener gets the tapped item's menu even when that item is disabled, before
                // any checked flag changes.
                listener!!.accept(subTools!![holder.adapterPosition].menu)
                // The enabled test does not depend on i, so this loop either rewrites every flag,
                // leaving only the tapped item checked, or stops at the first item and changes
                // none.
                for (i in subTools!!.indices) {
                    val item = subTools!![i]
                    // A disabled tool leaves the rest of the selection as it is
                    if (!subTools!![holder.adapterPosition].isEnabled) break
                    item.isChecked = i == holder.adapterPosition
                }
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SubToolHolder(LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.row_sub_tool_item, null))
    }

    fun setListener(listener: TypedCallback<Tool>?) {
        this.listener = listener
        dispatchSelected()
    }

    fun setSubTools(subTools: List<ToolItem>?) {
        this.subTools = subTools
        dispatchSelected()
        notifyDataSetChanged()
    }

    private inner class SubToolHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon = itemView.findViewById<ImageView>(butterknife.R.id.icon)
        val text = itemView.findViewById<TextView>(butterknife.R.id.text)
        val touch = itemView.findViewById<LinearLayout>(R.id.touch)

    }
}
