/*
 * Size tool item that uses the brush icon and a BrushTool menu, and starts checked.
 */
package net.talriren.editor.tools

import net.talriren.editor.tools.options.BrushTool
import net.talriren.punjabi.turban.R

class SizeTool : ToolItem(R.drawable.ic_tool_brush, "Size", BrushTool(), true)
