package net.talriren.editor.tools

import net.talriren.editor.tools.options.base.Tool
import net.talriren.punjabi.turban.R

/**
 * Class help to easily create tool items objects
 */
abstract class ToolItem {
    /**
     * Icon image id of the tool item
     */
    var iconId: Int = R.drawable.icon_tick_ok
        /**
         * Only the constructors below can change the icon; nothing else in this class assigns it.
         */
        private set
    /**
     * Text label for the icon
     */
    var title: String = "Sample"
        private set
    /**
     * Tool menu associated with the tool item
     */
    var menu: Tool
        private set

    /**
     * Check if the tool item is enabled or not
     */
    var isEnabled = true
        private set

    /**
     * Check if the tool item is checked or not
     */
    var isChecked: Boolean = false

    /**
     * Constructor to call while creating the object of ToolItem
     *
     * @param iconId Icon image id
     * @param name   Name of the tool.
     * @param menu   Tool menu associated with the tool item.
     */
    constructor(iconId: Int, name: String, menu: Tool) {
        // Leaves isChecked false and isEnabled true. menu has no default, so every constructor
        // must assign it before returning.
        this.iconId = iconId
        title = name
        this.menu = menu
    }

    /**
     * Constructor to call while creating the object of ToolItem
     *
     * @param iconId  Icon image id
     * @param name    Name of the tool.
     * @param menu    Tool menu associated with the tool item.
     * @param checked Check option of the tool item
     */
    constructor(iconId: Int, name: String, menu: Tool, checked: Boolean) {
        // Same as the three-argument form but also sets isChecked; isEnabled stays true.
        this.iconId = iconId
        title = name
        isChecked = checked
        this.menu = menu
    }

    /**
     * Constructor to call while creating the object of ToolItem
     *
     * @param iconId  Icon image id
     * @param name    Name of the tool.
     * @param checked Check option of the tool item
     * @param enabled Whether the tool item is enabled
     * @param menu    Tool menu associated with the tool item.
     */
    constructor(iconId: Int, name: String, checked: Boolean, enabled: Boolean, menu: Tool) {
        // Only constructor that can disable the item, because isEnabled has a private setter.
        this.iconId = iconId
        title = name
        isChecked = checked
        isEnabled = enabled
        this.menu = menu
    }
}
