/*
 * Recycler tool that lists the default fonts from EditorDefaults through a FontAdapter. The
 * caller's Context is passed to the adapter, and the list is filled before setAdapter is called.
 */
package net.talriren.editor.tools.options;

import android.content.Context;

import net.talriren.editor.models.enums.ToolType;
import net.talriren.editor.tools.options.base.RecyclerTool;
import net.talriren.editor.ui.activity.adapters.FontAdapter;
import net.talriren.editor.utils.EditorDefaults;

public class FontTool extends RecyclerTool {

    public FontTool(Context context) {
        super(ToolType.FONT);
        FontAdapter fontAdapter = new FontAdapter(context);
        fontAdapter.setFonts(EditorDefaults.fonts());
        setAdapter(fontAdapter);
    }
}
