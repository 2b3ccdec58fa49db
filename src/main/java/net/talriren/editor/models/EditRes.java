/*
 * Process-wide holder for the image being edited. Activities read the current bitmap when they
 * start and write the edited bitmap back before finishing, so the next screen picks it up. The
 * single instance is created lazily on the first getInstance() call and then shared by every
 * caller.
 */
package net.talriren.editor.models;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;

public class EditRes {
    private static EditRes instance;
    private Bitmap bitmap;
    private Uri path;
    private RectF rect;
    private String savePath;

    public static EditRes getInstance() {
        if (instance == null) {
            instance = new EditRes();
        }
        return instance;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public Uri getPath() {
        return this.path;
    }

    public RectF getRect() {
        return this.rect;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setPath(Uri path) {
        this.path = path;
    }

    public void setRect(RectF rect) {
        this.rect = rect;
    }
}
