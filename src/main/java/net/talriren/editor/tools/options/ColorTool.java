/*
 * Recycler tool that offers a fixed palette of color swatches. The constructor builds the palette
 * once and hands it to a ColorAdapter. The palette is a list of ARGB ints in display order.
 * Exactly one entry, white, uses the two-argument ColorItem constructor with true.
 */
package net.talriren.editor.tools.options;

import android.graphics.Color;

import java.util.LinkedList;
import java.util.List;

import net.talriren.editor.models.ColorItem;
import net.talriren.editor.models.enums.ToolType;
import net.talriren.editor.tools.options.base.RecyclerTool;
import net.talriren.editor.ui.activity.adapters.ColorAdapter;

public class ColorTool extends RecyclerTool {

    /**
     * The adapter is created and filled before setAdapter is called, so getAdapter() returns it as
     * soon as construction finishes.
     */
    public ColorTool() {
        super(ToolType.COLOR);
        ColorAdapter adapter = new ColorAdapter();
        adapter.setColors(buildColorItems());
        setAdapter(adapter);
    }

    /**
     * Builds the swatch list in the order the adapter shows it, so the list index matches the
     * adapter position. The list is rebuilt for each new ColorTool.
     */
    private List<ColorItem> buildColorItems() {
        List<ColorItem> colors = new LinkedList<>();
        colors.add(new ColorItem(-2));
        // The only entry built with the flag set to true. Every other entry uses the one-argument
        // constructor.
        colors.add(new ColorItem(Color.WHITE, true));
        // The literals are signed ints. An ARGB color whose top byte is 0xFF has its sign bit set,
        // so every opaque color written this way is negative.
        colors.add(new ColorItem(-6381922));
        colors.add(new ColorItem(-12434878));
        colors.add(new ColorItem(Color.BLACK));
        colors.add(new ColorItem(-6008238));
        colors.add(new ColorItem(-13027023));
        colors.add(new ColorItem(-2209190));
        colors.add(new ColorItem(-619620));
        colors.add(new ColorItem(-13879));
        colors.add(new ColorItem(-44462));
        colors.add(new ColorItem(-59580));
        colors.add(new ColorItem(-2818048));
        colors.add(new ColorItem(-5635841));
        colors.add(new ColorItem(-2817799));
        colors.add(new ColorItem(-5381377));
        colors.add(new ColorItem(-3342349));
        colors.add(new ColorItem(-5767189));
        colors.add(new ColorItem(-10158118));
        colors.add(new ColorItem(-3735808));
        colors.add(new ColorItem(-1114303));
        colors.add(new ColorItem(-721023));
        colors.add(new ColorItem(-458842));
        colors.add(new ColorItem(-721023));
        colors.add(new ColorItem(-458842));
        colors.add(new ColorItem(-6785));
        colors.add(new ColorItem(-10432));
        colors.add(new ColorItem(-15360));
        colors.add(new ColorItem(-21760));
        colors.add(new ColorItem(-2282496));
        colors.add(new ColorItem(-49920));
        colors.add(new ColorItem(-37312));
        colors.add(new ColorItem(-24960));
        colors.add(new ColorItem(-9007));
        colors.add(new ColorItem(-2817799));
        colors.add(new ColorItem(-2080517));
        colors.add(new ColorItem(-1408772));
        colors.add(new ColorItem(-1921537));
        colors.add(new ColorItem(-4670209));
        colors.add(new ColorItem(-7561473));
        colors.add(new ColorItem(-11309570));
        colors.add(new ColorItem(-12756226));
        colors.add(new ColorItem(-13611010));
        colors.add(new ColorItem(-16739862));
        colors.add(new ColorItem(-16731905));
        colors.add(new ColorItem(-12532481));
        colors.add(new ColorItem(-8333057));
        colors.add(new ColorItem(-5381377));
        colors.add(new ColorItem(-3342349));
        colors.add(new ColorItem(-5767189));
        return colors;
    }
}
