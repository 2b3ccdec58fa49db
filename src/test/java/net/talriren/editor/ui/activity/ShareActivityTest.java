/*
 * Tests ShareActivity, the screen that saving in JobsActivity opens. It previews the EditRes image
 * and offers saving to the gallery, sharing, setting the wallpaper and leaving. setUp puts a 300 x
 * 200 image in EditRes before each start and points the public Pictures directory into the
 * external storage root, so the "Photo Editor" folder the screen writes to lies in shadowed
 * storage. The screen picks its output file, savedFile, when it starts, based on what that folder
 * already holds.
 */
package net.talriren.editor.ui.activity;

import static net.talriren.editor.TestSupport.clearFileProviderCache;
import static net.talriren.editor.TestSupport.quarters;
import static net.talriren.editor.TestSupport.tapAndWait;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import net.talriren.editor.models.EditRes;
import net.talriren.editor.utils.PictureFiles;
import net.talriren.punjabi.turban.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /**
     * The 300 x 200 image that every test expects to see previewed, saved, shared or set as the
     * wallpaper.
     */
    private final Bitmap edited = quarters(300, 200);

    @Before
    public void setUp() {
        clearFileProviderCache();
        // as on a device, the public Pictures folder lies in the external storage root
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // This must be in place before start(), because the preview already shows the image once
        // setup returns.
        EditRes.getInstance().setBitmap(edited);
    }

    private ShareActivity start() {
        return Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    @Test
    public void previewsTheEditedImage() {
        ShareActivity activity = start();
        assertEquals(300, activity.preview.getDrawable().getIntrinsicWidth());
        assertEquals(200, activity.preview.getDrawable().getIntrinsicHeight());
    }

    @Test
    public void saveWritesAJpegInTheAppFolderScansAndToasts() throws IOException {
        ShareActivity activity = start();
        tapAndWait(activity.findViewById(R.id.fab_save_gallery));

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Photo Editor");
        File saved = new File(folder, "photo_editor.jpg");
        assertTrue(saved.exists());
        // A JPEG begins with the start-of-image marker FF D8, so reading the first two bytes
        // checks the format without decoding.
        byte[] start = new byte[2];
        try (FileInputStream in = new FileInputStream(saved)) {
            assertEquals(2, in.read(start));
        }
        assertArrayEquals("a JPEG file", new byte[]{(byte) 0xFF, (byte) 0xD8}, start);
        assertEquals(300, BitmapFactory.decodeFile(saved.getPath()).getWidth());
        // The toast names the full saved path, and the last broadcast asks the media scanner to
        // index that file.
        assertEquals("Saved at : " + saved.getPath(), ShadowToast.getTextOfLatestToast());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());

        // the folder is no longer empty: the next visit saves under a numbered name
        File next = start().savedFile;
        assertEquals(folder, next.getParentFile());
        assertNotEquals(saved, next);
        // Numbered names are photo_editor_ followed by digits, for example photo_editor_48213.jpg.
        assertTrue(next.getName().matches("photo_editor_\\d+\\.jpg"));
    }

    @Test
    public void everySaveNameIsNew() throws IOException {
        // among two thousand random five-digit suffixes one almost surely repeats
        for (int i = 0; i < 2000; i++) {
            // createNewFile returns false when the name already exists, so each of the 2000 calls
            // must produce a name that no earlier file took.
            File file = PictureFiles.createUniqueFile("Photo Editor", "photo_editor", "jpg");
            assertTrue(file.getName(), file.createNewFile());
        }
    }

    @Test
    public void theScreenOpensWhenTheAppFolderCantBeListed() throws IOException {
        // a file stands where the folder should be: it exists, but lists nothing
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Photo Editor");
        // Creates the Pictures directory so the plain file can be created at the folder's path.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        // With the folder unlistable, the screen still starts and keeps its output inside that
        // path.
        assertEquals(folder, start().savedFile.getParentFile());
    }

    @Test
    public void moreSharesTheImageThroughTheFileProvider() {
        ShareActivity activity = start();
        // Sharing first writes the image, then sends it as image/jpeg through a chooser with a
        // content URI under the app's provider authority rather than a file URI.
        tapAndWait(activity.findViewById(R.id.fab_more));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("net.talriren.punjabi.turban.provider", stream.getAuthority());
        assertTrue(activity.savedFile.exists());
    }

    @Test
    public void setsTheWallpaper() {
        ShareActivity activity = start();
        tapAndWait(activity.findViewById(R.id.fab_set_wallpaper));
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
        // The shadow WallpaperManager keeps the bitmap set for the system flag; its width of 300
        // shows that the edited image was used.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(wallpaper);
        assertEquals(300, wallpaper.getWidth());
    }

    @Test
    public void backFinishesAndCrossReturnsHome() {
        ShareActivity activity = start();
        // The cross goes home by starting MainActivity with CLEAR_TOP, checked by mask so other
        // flags may also be set.
        tapAndWait(activity.findViewById(R.id.btn_cross));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName(activity, MainActivity.class), home.getComponent());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The back button only finishes the screen.
        tapAndWait(activity.findViewById(R.id.back_btn));
        assertTrue(activity.isFinishing());
    }
}
