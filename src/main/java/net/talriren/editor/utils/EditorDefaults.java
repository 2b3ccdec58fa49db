/*
 * Builds fresh lists of the editor's fixed choices: crop ratios, filter entries, font paths,
 * sticker tint colors and tool entries. Nothing is cached, and every call constructs new item
 * objects. Callers may therefore change selection state on the returned items without affecting
 * later calls or other callers. Within each list, order is exactly the order of the add calls.
 */
package net.talriren.editor.utils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.talriren.editor.models.FilterItem;
import net.talriren.editor.models.FontItem;
import net.talriren.editor.models.JobItem;
import net.talriren.editor.models.RatioItem;
import net.talriren.editor.models.StickerColorItem;
import net.talriren.editor.models.enums.Tools;
import net.talriren.punjabi.turban.R;

public class EditorDefaults {
    /**
     * Each entry pairs a label, a width-over-height ratio and an icon resource. For example, 16 :
     * 9 gives about 1.778, and 9 : 16 gives 0.5625.
     */
    public static List<RatioItem> ratios() {
        List<RatioItem> items = new ArrayList<>();
        // The free entry uses -1, which no real width-over-height ratio can equal. It is also the
        // only entry marked selected from the start.
        RatioItem free = new RatioItem("free", -1f, R.drawable.crop_free);
        free.setSelected(true);
        items.add(free);

        items.add(new RatioItem("1 : 1", 1f, R.drawable.crop_1x1));
        items.add(new RatioItem("4 : 3", 4f / 3f, R.drawable.crop_4x3));
        // 6 : 4 is 1.5, the same ratio as 3 : 2. Each landscape ratio here has a portrait mirror
        // below it, for example 4 : 6.
        items.add(new RatioItem("6 : 4", 6f / 4f, R.drawable.crop_6x4));
        items.add(new RatioItem("16 : 9", 16f / 9f, R.drawable.crop_16x9));
        items.add(new RatioItem("3 : 4", 3f / 4f, R.drawable.crop_3x4));
        items.add(new RatioItem("4 : 6", 4f / 6f, R.drawable.crop_4x6));
        items.add(new RatioItem("9 : 16", 9f / 16f, R.drawable.crop_9x16));
        return items;
    }


    /**
     * There are twelve filters. Each id from 0 to 11 equals its index in the list, so a position
     * and an id can be used interchangeably only while this ordering is kept.
     */
    public static List<FilterItem> filters() {
        List<FilterItem> filters = new LinkedList<>();
        filters.add(new FilterItem(0, "Original"));
        filters.add(new FilterItem(1, "Instafix"));
        filters.add(new FilterItem(2, "Ansel"));
        filters.add(new FilterItem(3, "Testino"));
        filters.add(new FilterItem(4, "XPro"));
        filters.add(new FilterItem(5, "Retro"));
        filters.add(new FilterItem(6, "B & W"));
        filters.add(new FilterItem(7, "Sepia"));
        filters.add(new FilterItem(8, "Cyano"));
        filters.add(new FilterItem(9, "Georgia"));
        filters.add(new FilterItem(10, "Sahara"));
        filters.add(new FilterItem(11, "HDR"));
        return filters;
    }


    /**
     * Each path is passed to FontItem unchanged. font_7 comes first and is the only entry built
     * with the second argument true. The numbering has gaps, for example 11 and 16 to 18, so only
     * the paths written here appear in the list.
     */
    public static List<FontItem> fonts() {
        List<FontItem> fonts = new ArrayList<>();

        fonts.add(new FontItem("fonts/font_7.ttf", true));
        fonts.add(new FontItem("fonts/font_1.ttf"));
        fonts.add(new FontItem("fonts/font_2.ttf"));
        fonts.add(new FontItem("fonts/font_3.ttf"));
        fonts.add(new FontItem("fonts/font_4.ttf"));
        fonts.add(new FontItem("fonts/font_5.ttf"));
        fonts.add(new FontItem("fonts/font_6.ttf"));


        fonts.add(new FontItem("fonts/font_8.ttf"));
        fonts.add(new FontItem("fonts/font_9.ttf"));

        fonts.add(new FontItem("fonts/font_10.ttf"));
        fonts.add(new FontItem("fonts/font_12.ttf"));
        fonts.add(new FontItem("fonts/font_13.ttf"));
        fonts.add(new FontItem("fonts/font_14.ttf"));
        fonts.add(new FontItem("fonts/font_15.ttf"));
        fonts.add(new FontItem("fonts/font_19.ttf"));
        fonts.add(new FontItem("fonts/font_20.ttf"));
        fonts.add(new FontItem("fonts/font_21.ttf"));
        fonts.add(new FontItem("fonts/font_22.ttf"));
        fonts.add(new FontItem("fonts/font_23.ttf"));
        fonts.add(new FontItem("fonts/font_26.ttf"));
        fonts.add(new FontItem("fonts/font_28.ttf"));
        fonts.add(new FontItem("fonts/font_29.ttf"));
        fonts.add(new FontItem("fonts/font_30.ttf"));
        return fonts;
    }

    /**
     * Each color is a 32-bit ARGB int with FF in the top byte, so every entry is fully opaque. The
     * string beside it is the entry's name, and the first entry is named None.
     */
    public static List<StickerColorItem> stickerColors() {
        List<StickerColorItem> items = new LinkedList<>();
        items.add(new StickerColorItem(0xFFFFFFFF, "None"));
        items.add(new StickerColorItem(0xFFFF8000, "GoldenRed"));
        items.add(new StickerColorItem(0xFFF0E68C, "CopperBlown"));
        items.add(new StickerColorItem(0xFF00EEEE, "OceanBlue"));
        items.add(new StickerColorItem(0xFFFF83FA, "Orchid"));
        items.add(new StickerColorItem(0xFFE6CEA8, "LightBlonde"));
        items.add(new StickerColorItem(0xFFA56B46, "LightRed"));
        items.add(new StickerColorItem(0xFFB55239, "LightGrey"));
        items.add(new StickerColorItem(0xFFFFAEB9, "LightPink"));
        items.add(new StickerColorItem(0xFF8D4A43, "DarkRed"));
        items.add(new StickerColorItem(0xFFEEE9E9, "Snow"));
        items.add(new StickerColorItem(0xFF91553D, "DarkBrown"));
        items.add(new StickerColorItem(0xFFEEE0E5, "LevenderBlu"));
        items.add(new StickerColorItem(0xFFFF4040, "Brown"));
        items.add(new StickerColorItem(0xFFD02090, "VioletRed"));
        items.add(new StickerColorItem(0xFF8E8E38, "OliveDrab"));
        items.add(new StickerColorItem(0xFF71635A, "DarkGrey"));
        items.add(new StickerColorItem(0XFFD8BFD8, "Thistle"));
        items.add(new StickerColorItem(0XFF71C671, "Chartreuse"));
        items.add(new StickerColorItem(0XFF7D9EC0, "LightBlue"));
        items.add(new StickerColorItem(0XFFAB82FF, "MediumPurp"));
        items.add(new StickerColorItem(0xFFFFB90F, "GoldEnrod"));
        return items;
    }

    /**
     * Seven entries, each pairing a Tools constant with an icon resource and a lowercase key
     * string. Inserting or reordering entries changes the position at which each tool is found.
     */
    public static List<JobItem> tools() {
        List<JobItem> jobItems = new ArrayList<>();
        jobItems.add(new JobItem(Tools.CROP, R.drawable.ic_subtool_crop, "crop"));
        jobItems.add(new JobItem(Tools.ADJUSTMENT, R.drawable.ic_subtool_adjustments, "adjustment"));
        jobItems.add(new JobItem(Tools.FILTER, R.drawable.ic_subtool_filters, "filters"));
        jobItems.add(new JobItem(Tools.WARP, R.drawable.ic_subtool_warp, "warp"));
        jobItems.add(new JobItem(Tools.STICKER, R.drawable.ic_submenu_sticker, "stickers"));
        jobItems.add(new JobItem(Tools.FRAME, R.drawable.ic_menu_frame, "frames"));
        jobItems.add(new JobItem(Tools.TEXT, R.drawable.ic_subtool_add_text, "text"));

        return jobItems;
    }
}
