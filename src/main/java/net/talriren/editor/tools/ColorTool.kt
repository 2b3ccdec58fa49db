package net.talriren.editor.tools

import net.talriren.punjabi.turban.R

/**
 * Full name picks options.ColorTool over this same-named class; starts unchecked.
 */
class ColorTool : ToolItem(R.drawable.ic_subtool_color, "Color", net.talriren.editor.tools.options.ColorTool())
