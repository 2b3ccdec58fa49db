/*
 * Holds a 3x3 float matrix as nine values, where indices 0 and 4 are scales and indices 2 and 5
 * are translations, as inverse treats them. toArray and copy both return new arrays or objects, so
 * callers cannot change the held values through them.
 */
package net.talriren.editor.utils;

public class Matrix3 {

    private final float[] values = new float[9];

    public float[] toArray() {
        final int length = 9;
        float[] result = new float[length];
        System.arraycopy(values, 0, result, 0, length);
        return result;
    }

    // Inverts a matrix that only scales (values 0 and 4) and translates (values 2 and 5)
    public Matrix3 inverse() {
        float[] v = copy().toArray();

        float scaleX = v[0];
        float scaleY = v[4];

        v[0] = 1f / scaleX;
        v[1] = 0;
        // Example: scale 2 with translation 10 inverts to scale 0.5 and translation -10 / 2 = -5.
        v[2] = values[2] / scaleX * -1;
        v[3] = 0;
        v[4] = 1f / scaleY;
        v[5] = values[5] / scaleY * -1;
        v[6] = 0;
        v[7] = 0;
        v[8] = 1;

        return new Matrix3(v);
    }

    public void setValues(float values[]) {
        // Copies as many values as the argument has. More than nine throws
        // ArrayIndexOutOfBoundsException, and fewer leave the remaining values as they were.
        int l = values.length;
        for (int i = 0; i < l; ++i) {
            this.values[i] = values[i];
        }
    }

    public Matrix3(float[] v) {
        this();
        setValues(v);
    }

    public Matrix3() {

    }

    public Matrix3 copy() {
        return new Matrix3(toArray());
    }

}
