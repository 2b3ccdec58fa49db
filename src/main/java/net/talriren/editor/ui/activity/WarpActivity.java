/*
 * Warps the shared EditRes bitmap inside a WarpView. onCreate calls the native initArray, hands
 * the bitmap to the view with brush size 100, and schedules a first refresh 500 ms later. The
 * single size tool reports BRUSH actions: those marked SEEKBAR_STOP schedule another refresh, and
 * the rest set the brush size. Saving stores the view's warped bitmap back into EditRes and closes
 * the screen.
 */
package net.talriren.editor.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.talriren.editor.base.activity.BaseActivity2;
import net.talriren.editor.tools.SizeTool;
import net.talriren.editor.tools.ToolItem;
import net.talriren.editor.listeners.ActionCallback;
import net.talriren.editor.models.ActionResponse;
import net.talriren.editor.models.EditRes;
import net.talriren.editor.models.enums.ToolExtra;
import net.talriren.editor.models.enums.ToolType;
import net.talriren.editor.ui.fragments.ToolFragment;
import net.talriren.editor.ui.view.WarpView;
import net.talriren.punjabi.turban.R;

public class WarpActivity extends BaseActivity2 implements ActionCallback {
    @BindView(R.id.warpView)
    WarpView warpView;

    @BindInt(R.integer.random_seekbar_num)
    int seekbarNumber;

    @BindInt(R.integer.ripple_delay)
    int delay;

    private final Handler handler = new Handler();

    EditRes editRes;
    Bitmap bitmap;

    private List<ToolItem> createTools() {
        List<ToolItem> toolItems = new ArrayList<>();
        toolItems.add(new SizeTool());
        return toolItems;
    }

    private void startWarp(){
        warpView.refresh();
    }

    /**
     * Stores whatever bitmap the view returns at save time into EditRes before finishing.
     */
    private void applyWarp(){
        Bitmap bitmap = warpView.getWarpBitmap();
        editRes.setBitmap(bitmap);
        finish();
    }


    @OnClick(R.id.btn_back)
    void back() {
        handler.postDelayed(this::finish, delay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warp);
        ButterKnife.bind(this);
        // initArray runs before the bitmap is handed to the view, and its return value is ignored.
        initArray();
        editRes = EditRes.getInstance();
        bitmap = editRes.getBitmap();


        warpView.setWarpBitmap(bitmap);
        warpView.setBrushSize(100);
        handler.postDelayed(this::startWarp, 500);

        ToolFragment fragment = ToolFragment.createFragment(createTools(), this);
        replaceFragment(fragment, R.id.bottom_tools_container);

    }

    @OnClick(R.id.btn_save)
    void save() {
        handler.postDelayed(this::applyWarp, delay);
    }

    @Override
    public void onResponse(ActionResponse action) {
        // Only BRUSH actions are handled, and any other type is ignored.
        if(action.getType() == ToolType.BRUSH){
            if(action.getExtra() == ToolExtra.SEEKBAR_STOP){
                // The refresh is posted to run 200 ms after the seekbar stops.
                handler.postDelayed(warpView::refresh, 200);
            }else {
                // Any other extra carries the new size as text; for example, "150" sets brush size
                // 150. Non-numeric text throws NumberFormatException.
                warpView.setBrushSize(Integer.parseInt(action.getValue().toString()));
            }
        }
    }
    public native int initArray();
}
