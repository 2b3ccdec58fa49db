package net.talriren.editor.ui.activity.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import net.talriren.editor.listeners.TypedCallback
import net.talriren.punjabi.turban.R

import java.io.File
import java.io.IOException

class StickerAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val paths: MutableList<String>
    /**
     * Built once in init: images stay in the memory cache, and ic_sticker_loader is shown while an
     * image loads.
     */
    private val options: DisplayImageOptions
    var listener: TypedCallback<String>? = null

    init {
        paths = ArrayList()
        val builder = DisplayImageOptions.Builder()
        builder.cacheInMemory(true)
        builder.showImageOnLoading(R.drawable.ic_sticker_loader)
        this.options = builder.build()
    }

    /**
     * Clears the list first, so paths from the previous folder never remain; if listing throws
     * IOException, the list stays empty and the view still refreshes.
     */
    private fun loadPaths(path: String) {
        paths.clear()
        try {
            for (file in context.assets.list(path)!!) {
                paths.add(path + File.separator + file)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return paths.size
    }


    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as StickerHolder
        val path = paths[position]
        ImageLoader.getInstance().displayImage("assets://" + path, holder.icon, options)
        // The tag stores the path bound to this recycled view, so a click reads the path shown now
        // rather than one from an earlier bind.
        holder.icon.tag = path

        holder.touch.setOnClickListener {
            if (listener != null) {
                listener!!.accept(holder.icon.tag as String)
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return StickerHolder(LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.row_sticker_item, null))
    }

    fun loadStickers(name: String) {
        loadPaths("stickers" + File.separator + name)
    }

    inner class StickerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon = itemView.findViewById<ImageView>(butterknife.R.id.icon)
        val touch = itemView.findViewById<LinearLayout>(R.id.touch)

    }
}
