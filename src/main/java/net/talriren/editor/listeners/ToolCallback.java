/*
 * Single-method callback that receives a Tools value and can serve as a lambda target.
 */
package net.talriren.editor.listeners;

import net.talriren.editor.models.enums.Tools;

public interface ToolCallback {
    void accept(Tools tool);
}
