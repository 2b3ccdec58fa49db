/*
 * Callback that is handed an ObjectCallback, so the receiver can supply a value later by calling
 * it.
 */
package net.talriren.editor.listeners;

public interface ValueCallback {
    void accept(ObjectCallback callback);
}
