/*
 * Generic single-method callback for a value of type T; AdjustmentActivity implements it for
 * filter lists.
 */
package net.talriren.editor.listeners;

public interface TypedCallback<T> {
    void accept(T value);
}
