/*
 * Color tool item that opens a HairTool menu and starts checked; the context must be non-null.
 */
package net.talriren.editor.tools

import android.content.Context
import net.talriren.editor.tools.options.HairTool
import net.talriren.punjabi.turban.R

class ContextColorTool(context: Context?) : ToolItem(R.drawable.ic_subtool_color, "Color", HairTool(context!!), true)
