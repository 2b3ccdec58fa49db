/*
 * Fonts tool item whose FontTool menu is built from the given context; it starts checked.
 */
package net.talriren.editor.tools

import android.content.Context
import net.talriren.editor.tools.options.FontTool
import net.talriren.punjabi.turban.R

class FontsTool(context: Context?) : ToolItem(R.drawable.ic_subtool_fonts, "Fonts", FontTool(context), true)
