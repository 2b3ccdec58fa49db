package net.talriren.editor.tools

import net.talriren.punjabi.turban.R

/**
 * Full name picks options.StrokeTool over this same-named class; starts unchecked.
 */
class StrokeTool : ToolItem(R.drawable.ic_subtool_stroke, "Stroke", net.talriren.editor.tools.options.StrokeTool())
