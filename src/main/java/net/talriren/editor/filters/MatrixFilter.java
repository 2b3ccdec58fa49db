/*
 * Contract for filters that turn their setting into a ColorMatrix.
 */
package net.talriren.editor.filters;

import android.graphics.ColorMatrix;

public interface MatrixFilter {
    ColorMatrix apply(ColorMatrix colorMatrix);
}
