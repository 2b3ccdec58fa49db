/*
 * Edit tool item with an EditTextTool menu that starts unchecked and disabled.
 */
package net.talriren.editor.tools

import net.talriren.punjabi.turban.R

class EditTool : ToolItem(R.drawable.ic_subtool_edit, "Edit", false, false, net.talriren.editor.tools.options.EditTextTool())
