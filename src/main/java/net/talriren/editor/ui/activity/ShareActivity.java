/*
 * Final screen after editing. It previews the bitmap held by the EditRes singleton and lets the
 * user save it to a file the gallery can index, share it as a JPEG, set it as wallpaper, go back,
 * or return to MainActivity. The output file is chosen once in onCreate, so repeated saves and
 * shares during one visit write to the same path. Every button posts its action on a Handler after
 * the ripple_delay milliseconds, and a banner ad is shown only once it loads.
 */
package net.talriren.editor.ui.activity;

import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import butterknife.BindInt;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.io.IOException;

import net.talriren.editor.models.EditRes;
import net.talriren.editor.utils.MiscUtils;
import net.talriren.editor.utils.PictureFiles;
import net.talriren.punjabi.turban.R;

public class ShareActivity extends AppCompatActivity
{


	/**
	 * Together with appName, passed to PictureFiles.createUniqueFile to choose the output file.
	 */
	@BindString(R.string.app_save_file_name)
	String saveName;

	@BindString(R.string.app_name)
	String appName;

	@BindInt(R.integer.ripple_delay)
	int delay;

	@BindView(R.id.iv_preview)
	RoundedImageView preview;

	/**
	 * Shared holder of the current edited bitmap, read on each action rather than copied, so it
	 * always reflects the latest edit.
	 */
	EditRes editRes;

	/**
	 * Target of both saveToGallery and shareImage; each call overwrites it with the current
	 * bitmap.
	 */
	File savedFile;

	private final Handler handler = new Handler();
	private AdView adView;


	@OnClick(R.id.btn_cross)
	void cross()
	{
		// The cross button returns to the home screen, while back only closes this screen.
		handler.postDelayed(this::returnToMainActivity, delay);
	}


	private void logEvent(String event)
	{
		// The event name is "event" joined directly to the argument; for example, "share_image"
		// logs "eventshare_image" under "ShareEvent".
		MiscUtils.logEvent(this, "ShareEvent", "event" + event);
	}

	private void returnToMainActivity()
	{
		// FLAG_ACTIVITY_CLEAR_TOP finishes every activity above an existing MainActivity in the
		// task instead of stacking a new copy on top of them.
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}


	private void shareImage()
	{
		this.logEvent("share_image");
		// Writes the bitmap first, so the shared file holds the current image even if it was never
		// saved.
		MiscUtils.saveBitmap(this.editRes.getBitmap(), this.savedFile.getPath());

		// The authority is a fixed string; FileProvider only resolves it if a provider with that
		// authority is declared for the app.
		Uri uri = FileProvider.getUriForFile(this, "net.talriren.punjabi.turban.provider", this.savedFile);
		Intent share = new Intent();
		share.setAction(Intent.ACTION_SEND);
		share.putExtra(Intent.EXTRA_STREAM, uri);
		share.setType("image/jpeg");
		startActivity(Intent.createChooser(share, "Share Image"));
	}

	@OnClick(R.id.back_btn)
	void back()
	{
		this.handler.postDelayed(this::finish, delay);
	}

	private void saveToGallery()
	{
		this.logEvent("save_gallery");
		// Same write as shareImage, into the same file.
		MiscUtils.saveBitmap(this.editRes.getBitmap(), this.savedFile.getPath());
		// The scan broadcast with a file Uri lets the media scanner index the new file so gallery
		// apps can list it.
		Intent im = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		im.setData(Uri.fromFile(this.savedFile));
		sendBroadcast(im);

		Toast toast = Toast.makeText(this, "Saved at : " + this.savedFile.getPath(), Toast.LENGTH_LONG);
		toast.show();

	}

	@OnClick(R.id.fab_save_gallery)
	void save()
	{
		this.handler.postDelayed(this::saveToGallery, delay);
	}

	@OnClick(R.id.fab_set_wallpaper)
	void setWallpaper()
	{
		this.handler.postDelayed(this::applyWallpaper, delay);
	}

	private void applyWallpaper()
	{
		logEvent("set_wallpaper");
		WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
		try
		{
			// WallpaperManager can throw IOException here; it is caught below and reported with a
			// toast.
			wallpaperManager.setBitmap(this.editRes.getBitmap());
			Toast.makeText(this, "Wallpaper set successfully", Toast.LENGTH_SHORT).show();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			Toast.makeText(this, "Problem while setting wallpaper.", Toast.LENGTH_SHORT).show();
		}
	}

	@OnClick(R.id.fab_more)
	void more()
	{
		this.handler.postDelayed(this::shareImage, delay);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Fetched before any view work, so the bitmap is ready for the preview.
		this.editRes = EditRes.getInstance();
		setContentView(R.layout.activity_share);
		// Binding fills appName, saveName, delay and preview, which the following lines depend on,
		// and it must follow setContentView so the views exist.
		ButterKnife.bind(this);
		// file the edited image is written to
		this.savedFile = PictureFiles.createUniqueFile(this.appName, this.saveName, "jpg");

		// Shows the same bitmap object that the save, share and wallpaper actions use.
		this.preview.setImageBitmap(this.editRes.getBitmap());

		this.adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		this.adView.loadAd(adRequest);
		// The banner becomes visible only in onAdLoaded; until then it keeps the visibility from
		// the layout.
		this.adView.setAdListener(new AdListener()
		{
			@Override
			public void onAdLoaded()
			{
				super.onAdLoaded();

				adView.setVisibility(View.VISIBLE);
			}
		});

	}
}
