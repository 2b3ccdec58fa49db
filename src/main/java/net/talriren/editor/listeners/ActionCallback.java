/*
 * Callback contract through which a tool action hands an ActionResponse to a listener.
 */
package net.talriren.editor.listeners;

import net.talriren.editor.models.ActionResponse;

public interface ActionCallback {
    void onResponse(ActionResponse response);
}
