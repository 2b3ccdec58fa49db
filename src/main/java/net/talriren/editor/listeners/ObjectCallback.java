/*
 * Single-method callback that receives an untyped value and can serve as a lambda target.
 */
package net.talriren.editor.listeners;

public interface ObjectCallback {
    void accept(Object value);
}
