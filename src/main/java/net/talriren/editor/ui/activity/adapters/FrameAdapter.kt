package net.talriren.editor.ui.activity.adapters

import android.annotation.SuppressLint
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

class FrameAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var listener: TypedCallback<String>? = null
    private val options: DisplayImageOptions
    private val frames: MutableList<String> = ArrayList()

    init {
        val builder = DisplayImageOptions.Builder()
        builder.cacheInMemory(true)
        builder.showImageOnLoading(R.drawable.ic_sticker_loader)
        options = builder.build()
        // Runs after options is built and before any RecyclerView is attached, so the adapter
        // starts with its full list.
        loadFrames("frame/thumb")
    }

    /**
     * Clears the list, then builds each entry as parent, separator, file name; for example, a.png
     * becomes frame/thumb/a.png. If listing the folder throws an IOException, the exception is
     * printed and the list is left empty.
     */
    private fun loadFrames(parent: String) {
        frames.clear()
        try {
            for (v in context.assets.list(parent)!!) {
                frames.add(parent + File.separator + v)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        @SuppressLint("InflateParams") val v = LayoutInflater.from(parent.context).inflate(R.layout.item_frame, null)
        return FrameViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as FrameViewHolder
        val frame = frames[position]
        ImageLoader.getInstance().displayImage("assets://" + frame, viewHolder.icon, options)
        // Recycled holders get their tag overwritten, so a tap always uses the frame bound to that
        // row last.
        viewHolder.icon.tag = frame
        // the thumbnail path maps to the matching border image
        viewHolder.touch.setOnClickListener {
            if (getListener() != null) {
                // replace swaps every occurrence of thumb, so frame/thumb/a.png becomes
                // frame/border/a.png. A file name that itself contains thumb is changed too.
                getListener()!!.accept(viewHolder.icon.tag.toString().replace("thumb", "border"))
            }
        }
    }

    override fun getItemCount(): Int {
        return frames.size
    }

    /**
     * Null means taps are ignored.
     */
    fun getListener(): TypedCallback<String>? {
        return listener
    }

    fun setListener(listener: TypedCallback<String>?) {
        this.listener = listener
    }

    inner class FrameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(butterknife.R.id.icon)
        val touch: LinearLayout = itemView.findViewById(R.id.touch)
    }

}
