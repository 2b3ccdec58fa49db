package net.talriren.editor.tools

import net.talriren.punjabi.turban.R

/**
 * Full name picks options.OpacityTool over this same-named class; starts unchecked.
 */
class OpacityTool : ToolItem(R.drawable.ic_subtool_opacity, "Opacity", net.talriren.editor.tools.options.OpacityTool())
