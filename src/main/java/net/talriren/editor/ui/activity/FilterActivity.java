/*
 * Shows the shared working bitmap from EditRes and lets the user preview filters picked from a
 * horizontal list of thumbnails. On save it writes the previewed bitmap back into EditRes before
 * closing. Each preview starts again from the EditRes bitmap, so filters never stack, and back
 * closes without writing anything.
 */
package net.talriren.editor.ui.activity;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.talriren.editor.models.EditRes;
import net.talriren.editor.ui.activity.adapters.FilterAdapter;
import net.talriren.editor.ui.view.imagezoom.ImageViewTouch;
import net.talriren.editor.ui.view.imagezoom.ImageZoomConfig;
import net.talriren.editor.utils.EditorDefaults;
import net.talriren.editor.utils.NativeProcessing;
import net.talriren.punjabi.turban.R;

public class FilterActivity extends AppCompatActivity {
    @BindView(R.id.iv_filter)
    ImageViewTouch imageView;

    @BindView(R.id.filter_recycler)
    RecyclerView recyclerView;

    EditRes editRes;
    FilterAdapter filterAdapter;

    /**
     * Number of milliseconds to wait before acting on a button press; both buttons post their
     * action through handler with this delay.
     */
    @BindInt(R.integer.ripple_delay)
    int delay;
    /**
     * The bitmap currently on screen, which is either the EditRes bitmap itself or a filtered copy
     * of it.
     */
    Bitmap bitmap;
    private final Handler handler = new Handler();

    @OnClick(R.id.btn_back)
    void back(){
        handler.postDelayed(this::finish, delay);
    }

    @OnClick(R.id.btn_save)
    void save(){
        handler.postDelayed(this::returnResult, delay);
    }

    /**
     * Only this path changes EditRes; back leaves the shared bitmap as it was.
     */
    private void returnResult() {
        editRes.setBitmap(bitmap);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_filter);
        ButterKnife.bind(this);

        editRes = EditRes.getInstance();
        // Until a filter is picked, saving writes this same bitmap back unchanged.
        bitmap = editRes.getBitmap();
        imageView.setDisplayType(ImageZoomConfig.DisplayType.FIT_TO_SCREEN);
        imageView.setImageBitmap(bitmap);
        filterAdapter = new FilterAdapter();
        // The adapter reports the tapped position, which is passed straight through as the filter
        // type.
        filterAdapter.setListener(position -> previewFilter(position));
        // Thumbnails come from a copy of the working image scaled and centre-cropped to 170 by
        // 170, so the list stays small whatever the photo size.
        filterAdapter.setData(EditorDefaults.filters(), ThumbnailUtils.extractThumbnail(editRes.getBitmap(), 170, 170));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(filterAdapter);
    }

    private void previewFilter(int type){

        // Type 0 shows the unfiltered image. Other types work on a mutable ARGB_8888 copy, so the
        // native filter never receives the EditRes bitmap itself.
        if(type == 0){
            bitmap = editRes.getBitmap();
        }else{
            Bitmap copy = editRes.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
            copy = Bitmap.createBitmap(copy);
            bitmap = NativeProcessing.applyFilter(copy, type);
        }
        imageView.setImageBitmap(bitmap);
    }
}
