/*
 * Recycler tool that lists sticker colors over a hair drawable. A StickerColorAdapter receives the
 * decoded base bitmap and the default sticker colors. It reports ToolType.COLOR, the same type
 * ColorTool uses.
 */
package net.talriren.editor.tools.options;

import android.content.Context;
import android.graphics.BitmapFactory;

import net.talriren.editor.models.enums.ToolType;
import net.talriren.editor.tools.options.base.RecyclerTool;
import net.talriren.editor.ui.activity.adapters.StickerColorAdapter;
import net.talriren.editor.utils.EditorDefaults;
import net.talriren.punjabi.turban.R;

public class HairTool extends RecyclerTool {

    public HairTool(Context context) {
        super(ToolType.COLOR);
        StickerColorAdapter stickerColorAdapter = new StickerColorAdapter();
        // The drawable is decoded again on each construction, on the calling thread.
        stickerColorAdapter.setBaseBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.hair_1));
        stickerColorAdapter.setColors(EditorDefaults.stickerColors());
        setAdapter(stickerColorAdapter);
    }
}
