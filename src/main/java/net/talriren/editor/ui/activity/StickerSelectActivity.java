/*
 * Lets the user pick a sticker. Categories read from a JSON asset fill a horizontal strip. Tapping
 * a category fills a three-column grid and sets the header, and tapping a sticker opens
 * StickerActivity with that sticker's path. Both adapters report taps through method references,
 * so showCategory and launchSticker are the only paths by which the grid or the next screen
 * change.
 */
package net.talriren.editor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import net.talriren.editor.base.activity.BaseActivity;
import net.talriren.editor.models.AssetsInfo;
import net.talriren.editor.ui.activity.adapters.StickerSelectionAdapter;
import net.talriren.editor.ui.activity.adapters.StickerAdapter;
import net.talriren.editor.utils.MiscUtils;
import net.talriren.punjabi.turban.R;

public class StickerSelectActivity extends BaseActivity {
    @BindView(R.id.sticker_bottom_recycler)
    RecyclerView bottomRecycler;

    @BindView(R.id.sticker_item_recycler)
    RecyclerView stickerRecycler;

    @BindView(R.id.tv_sticker_header)
    TextView headerText;

    @BindInt(R.integer.ripple_delay)
    int delay;

    StickerAdapter stickerAdapter;
    StickerSelectionAdapter categoryAdapter;

    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_select);
        // Binding must come before the adapter setup below, because that setup uses the bound
        // recyclers.
        ButterKnife.bind(this);

        initScreen();

        // Reading Json file in asset folder
        String jsonString = MiscUtils.readAssetText(this, "stickers/data.json");

        //Creating our Sticker data object using GSON
        AssetsInfo info =  new Gson().fromJson(jsonString, AssetsInfo.class);

        // Setting our main sticker view
        stickerAdapter = new StickerAdapter(this);
        stickerRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        stickerRecycler.setAdapter(stickerAdapter);

        // Creating listener when user selects a sticker
        stickerAdapter.setListener(this::launchSticker);


        // Setting the sticker category adapter on the bottom of the view
        bottomRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The sticker adapter is created before this listener is set because showCategory loads
        // stickers into it. In this file the grid gets stickers only through showCategory.
        categoryAdapter = new StickerSelectionAdapter(this);
        categoryAdapter.setListener(this::showCategory);
        categoryAdapter.setInfo(info);
        bottomRecycler.setAdapter(categoryAdapter);
    }

    /**
     * Logs the chosen path and hands it to StickerActivity under the "path" extra. It then
     * finishes, so this picker is no longer on the back stack when StickerActivity closes.
     */
    private void launchSticker(String path) {
        MiscUtils.logEvent(this, "StickerNameEvent",
                "sticker:" + path);
        Intent intent = new Intent(this, StickerActivity.class);
        intent.putExtra("path", path);
        startActivity(intent);
        this.finish();
    }

    /**
     * The header text and the grid contents come from the same category entry, so they change
     * together.
     */
    private void showCategory(AssetsInfo.Data data){
        MiscUtils.logEvent(this, "StickerCategoryEvent",
                "category:" + data.getName());
        headerText.setText(data.getName());
        stickerAdapter.loadStickers(data.getPath());
    }

    @OnClick(R.id.back_btn)
    void back() {
        // Finishing waits for the bound ripple_delay value in milliseconds instead of happening at
        // once.
        handler.postDelayed(this::finish, delay);

    }
}
