/*
 * Runs a photo-editing screen that shows a photo and a frame drawing in one layout, with tools for
 * GPU filters, brightness, horizontal flip, image and text stickers, frame choice and gallery
 * re-pick, and then saves the composed layout as a PNG. An image URI from the intent, or from
 * AppState when it comes from the camera, is loaded by Glide into the photo view for display and,
 * on a worker thread, into loadedBitmap. That bitmap then feeds baseBitmap and originalBitmap,
 * which the filters and the flip read. Each tool button hides the other panels before toggling its
 * own, and back presses close open panels one at a time. Saving captures the edit layout's drawing
 * cache, writes the file, asks the media scanner to index it, and opens SaveActivity straight
 * away, or once an interstitial ad closes or fails, using the savePending flag.
 */
package com.solrevel.photoframe;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ias.shyarionphotoeditor.R;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.define.Define;
import com.solrevel.photoframe.FilterFactory.FilterType;
import com.solrevel.photoframe.sticker.OverlayPanel;
import com.solrevel.photoframe.sticker.StickerView;
import com.solrevel.photoframe.sticker.TextStickerView;
import com.thuytrinh.android.collageviews.MultiTouchListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class MainActivity extends Activity implements View.OnClickListener {

	/**
	 * Unfiltered image that the "none" effect shows again; a flip replaces it with a mirrored
	 * bitmap.
	 */
	private Bitmap originalBitmap;
	/**
	 * Input to every GPU filter; after a load or a flip it references the same object as
	 * originalBitmap.
	 */
	private Bitmap baseBitmap;
	/**
	 * Written by the background Glide load and read in onPostExecute; if a load fails it keeps its
	 * previous value, which is null on the first load.
	 */
	private Bitmap loadedBitmap;

	private ImageView backButton;
	/**
	 * Drawable id of the current frame, taken from the "Drawable" intent extra (default f1) and
	 * replaced when a frame thumbnail is tapped.
	 */
	private int frameResId;
	/**
	 * Holds the photo, the frame and every sticker view; saveImage writes this layout's drawing
	 * cache, so anything added here ends up in the saved file.
	 */
	private RelativeLayout editLayout;
	private ImageView frameImage;
	private TextView saveButton;
	private ImageView brightnessButton;
	private SeekBar brightnessBar;
	private ImageView effectsButton;
	private HorizontalScrollView effectsScroll;
	private ImageView textButton;
	private ImageView stickerButton;
	private ImageView frameSelectButton;
	private ImageView galleryButton;
	private ImageView flipButton;
	private CollageView photoView;
	private RecyclerView stickerList;
	String imageUri;
	/**
	 * Thirty frame entries built in onCreate; FrameAdapter holds this same list, so changes to it
	 * show up in the adapter.
	 */
	public ArrayList<FrameItem> frameItems = new ArrayList<FrameItem>();
	RecyclerView frameList;
	FrameAdapter frameAdapter;
	/**
	 * Created anew on each effect click and dismissed by a delayed post one second later.
	 */
	ProgressDialog progressDialog;
	LinearLayout bottomPanel;

	private String placeholder = "";

	/**
	 * Given resource string name return the corresponding integer id
	 */
	private int getDrawableId(String name) {
		// The full "package:drawable/name" form lets getIdentifier run with null type and package
		// arguments; a name with no matching drawable yields 0.
		return getResources().getIdentifier(getPackageName() + ":drawable/"
				+ name, null, null);
	}

	/** Create a copy of a bitmap */
	public static Bitmap copyBitmap(Bitmap bitmap) {
		Matrix matrix = new Matrix();
		// A unit scale keeps the source's width and height and leaves the pixels in place.
		matrix.preScale(1, 1);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
	}

	/** Flip a bitmap: 1 flips vertically, 2 horizontally, anything else gives null */
	public static Bitmap flipBitmap(Bitmap bitmap, int direction) {
		Matrix matrix = new Matrix();
		// A -1 scale on one axis mirrors along that axis, and createBitmap moves the result back
		// into positive coordinates. For example, with direction 2 on a 100-pixel-wide image, the
		// pixel at x=0 ends up at x=99 and the size stays the same.
		if (direction == 1) {
			matrix.preScale(1, -1);
		} else if (direction == 2) {
			matrix.preScale(-1, 1);
		} else {
			return null;
		}
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
	}

	private InterstitialAd interstitialAd;
	private AdView bannerAd;

	/**
	 * Called once from onCreate after the listener is attached, so a load failure reaches the
	 * save-screen fallback in onAdFailedToLoad.
	 */
	private void loadAd() {
		AdRequest desiredAd = new AdRequest.Builder().build();
		interstitialAd.loadAd(desiredAd);

	}

	/**
	 * Sticker views in the order they were added; onTop moves a sticker to the end of this list.
	 */
	private ArrayList<View> overlays;
	/**
	 * The sticker currently in edit mode; selectOverlay and onEdit clear the previous one before
	 * marking the new one.
	 */
	private StickerView activeOverlay;
	private TextStickerView activeTextOverlay;
	/**
	 * Owned by the activity but found and wired in TextDialog.onCreate, so it stays null until a
	 * text dialog has been created.
	 */
	private DiscreteSeekBar textSizeBar;

	/**
	 * For image stickers imageResource is the drawable and rendered is null; text stickers pass 0
	 * with a pre-rendered bitmap. Each new sticker fills the edit layout, joins the overlays list
	 * and becomes the selected one.
	 */
	private void addOverlay(final int imageResource, Bitmap rendered) {

		final StickerView overlay = new StickerView(this);
		if (rendered == null) {
			overlay.setImageResource(imageResource);
		} else {
			overlay.setBitmap(rendered);
		}
		overlay.setOperationListener(new StickerView.OperationListener() {
			@Override
			public void onDeleteClick() {
				// Removes the sticker both from the bookkeeping list and from the layout, so it is
				// no longer drawn or saved.
				overlays.remove(overlay);
				editLayout.removeView(overlay);
			}

			@Override
			public void onEdit(StickerView overlay) {
				if (activeTextOverlay != null) {
					activeTextOverlay.setInEdit(false);
				}
				// activeOverlay is non-null here because addOverlay selects every sticker as it is
				// added.
				activeOverlay.setInEdit(false);
				activeOverlay = overlay;
				activeOverlay.setInEdit(true);
			}

			@Override
			public void onTop(StickerView overlay) {
				// Moves the sticker to the end of the list unless it is already last; for example,
				// [a, b, c] with onTop(a) becomes [b, c, a].
				int position = overlays.indexOf(overlay);
				if (position == overlays.size() - 1) {
					return;
				}
				StickerView sticker = (StickerView) overlays.remove(position);
				overlays.add(overlays.size(), sticker);
			}
		});
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		editLayout.addView(overlay, params);

		overlays.add(overlay);

		selectOverlay(overlay);
	}

	/**
	 * Clears edit mode on both the image and the text selection before marking the new sticker.
	 */
	private void selectOverlay(StickerView overlay) {
		if (activeOverlay != null) {
			activeOverlay.setInEdit(false);
		}
		if (activeTextOverlay != null) {
			activeTextOverlay.setInEdit(false);
		}
		activeOverlay = overlay;
		activeOverlay.setInEdit(true);
	}

	private void showBitmap(Bitmap bitmap) {
		photoView.setImageBitmap(bitmap);
	}

	/**
	 * Set only when an interstitial is shown during a save; the ad callbacks clear it and open the
	 * save screen.
	 */
	private boolean savePending = false;

	/**
	 * Returns false while no ad has loaded, and saveImage then opens the save screen at once.
	 */
	private boolean showInterstitial() {
		boolean shown;
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
			shown = true;
		} else {
			shown = false;
		}
		return shown;
	}

	/**
	 * Path of the last PNG written, handed to SaveActivity under the "filepath123" extra.
	 */
	String savedPath;

	private void openSaveScreen() {
		Intent in = new Intent(MainActivity.this, SaveActivity.class);
		in.putExtra("filepath123", savedPath);
		startActivity(in);
	}

	private void saveImage() {

		// With the cache enabled, getDrawingCache returns a bitmap of the whole layout: photo,
		// color filter, frame and stickers.
		editLayout.setDrawingCacheEnabled(true);
		Bitmap returnBitmap = editLayout.getDrawingCache();
		// The folder lies under external storage and is named by a string resource; mkdirs does
		// nothing if it already exists.
		File myDir = new File(Environment.getExternalStorageDirectory()
				.toString()
				+ "/"
				+ this.getResources().getString(R.string.folder_name));
		myDir.mkdirs();

		// The name is the img_name prefix plus the current milliseconds, so saves made in
		// different milliseconds never share a file.
		File file = new File(myDir, this.getResources().getString(
				R.string.img_name)
				+ System.currentTimeMillis() + ".png");
		// The path is taken before writing; a write that throws ends the save before the media
		// scan and the save screen.
		final String path = file.getPath();
		if (file.exists())
			file.delete();
		try {
			if (!file.exists())
				file.createNewFile();

			try (FileOutputStream ostream = new FileOutputStream(file)) {
				// PNG is lossless, so Android ignores the quality value 10 here;
				// try-with-resources closes the stream even when compress throws.
				returnBitmap.compress(Bitmap.CompressFormat.PNG, 10, ostream);
			}
			editLayout.setDrawingCacheEnabled(false);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
			return;
		}

		// The scan broadcast makes the new file show up in gallery apps.
		Intent intent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri uri = Uri.fromFile(new File(path));
		intent.setData(uri);
		sendBroadcast(intent);
		savedPath = path;

		// The save screen opens once the interstitial is closed or fails to load
		if (showInterstitial()) {
			savePending = true;
		} else {
			openSaveScreen();
		}

	}

	/**
	 * Always filters baseBitmap rather than the displayed bitmap, so choosing a second effect
	 * replaces the first instead of stacking on it. This does nothing until the background load
	 * has set baseBitmap, and it runs on the calling (UI) thread.
	 */
	public void applyFilter(FilterType f) {
		if (baseBitmap != null) {
			GPUImage imageFilter = new GPUImage(this);
			imageFilter.setImage(baseBitmap);

			imageFilter.setFilter(FilterFactory.createFilter(this, f));

			showBitmap(imageFilter.getBitmapWithFilterApplied());
		}
	}

	/**
	 * The future's get() blocks, which is why both loads run inside doInBackground. The camera
	 * path loads AppState.selectedImageUri without an override, and the gallery path uses the same
	 * 640x480 override as the display load in onCreate.
	 */
	public void loadImage(final boolean fromCam) {
		new AsyncTask<Void, Void, Void>() {
			protected Void doInBackground(Void... params) {
				try {

					if (fromCam) {
						loadedBitmap = Glide.with(MainActivity.this)
								.load(AppState.selectedImageUri).asBitmap()
								.into(-1, -1).get();
					} else {
						loadedBitmap = Glide.with(MainActivity.this).load(imageUri).asBitmap()
								.override(640, 480).into(-1, -1).get();
					}
				} catch (ExecutionException | InterruptedException e) {

				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				if (loadedBitmap != null) {

					// On the gallery path the photo view was already filled by a separate Glide
					// call, so only camera images are displayed from here.
					if (fromCam) {
						photoView.setImageBitmap(loadedBitmap);
					}

					baseBitmap = copyBitmap(loadedBitmap);
					// Both fields now reference one object; the flip replaces both with one
					// flipped copy.
					originalBitmap = baseBitmap;
				}
			}

		}.execute();
	}

	/**
	 * Shows the progress dialog and hides the brightness bar, then maps the clicked view id to a
	 * filter as written. effect_none restores originalBitmap, and an unmatched id changes nothing.
	 * applyFilter finishes before the dismiss is posted.
	 */
	public void buttonClicked(View v) {
		progressDialog = new ProgressDialog(MainActivity.this);
		progressDialog.setMessage("Applying Effect");
		progressDialog.show();
		brightnessBar.setVisibility(View.GONE);

		if (v.getId() == R.id.effect_none) {
			showBitmap(originalBitmap);
		} else if (v.getId() == R.id.e_amatorka) {
			applyFilter(FilterType.LOOKUP_AMATORKA);
		} else if (v.getId() == R.id.e_colorbalance) {
			applyFilter(FilterType.COLOR_BALANCE);
		} else if (v.getId() == R.id.e_contrast) {
			applyFilter(FilterType.CONTRAST);
		} else if (v.getId() == R.id.e_emboss) {
			applyFilter(FilterType.EMBOSS);
		} else if (v.getId() == R.id.e_exposure) {
			applyFilter(FilterType.EXPOSURE);
		} else if (v.getId() == R.id.e_falsecolor) {
			applyFilter(FilterType.FALSE_COLOR);
		} else if (v.getId() == R.id.e_gamma) {
			applyFilter(FilterType.GAMMA);
		} else if (v.getId() == R.id.e_haze) {
			applyFilter(FilterType.HAZE);
		} else if (v.getId() == R.id.e_hightlightshadow) {
			applyFilter(FilterType.HIGHLIGHT_SHADOW);
		} else if (v.getId() == R.id.e_hue) {
			applyFilter(FilterType.HUE);
		} else if (v.getId() == R.id.e_kuwahra) {
			applyFilter(FilterType.KUWAHARA);
		} else if (v.getId() == R.id.e_monochrome) {
			applyFilter(FilterType.MONOCHROME);
		} else if (v.getId() == R.id.e_posterize) {
			applyFilter(FilterType.POSTERIZE);
		} else if (v.getId() == R.id.e_saturation) {
			applyFilter(FilterType.SATURATION);
		} else if (v.getId() == R.id.e_sepia) {
			applyFilter(FilterType.SEPIA);
		} else if (v.getId() == R.id.e_sharpness) {
			applyFilter(FilterType.SHARPEN);
		} else if (v.getId() == R.id.e_tonecurve) {
			applyFilter(FilterType.TONE_CURVE);
		} else if (v.getId() == R.id.e_vintage) {
			applyFilter(FilterType.VIGNETTE);
		}

		// The Handler is created on the UI thread, so the dismiss runs there a fixed 1000 ms
		// later, however long the filter took.
		Handler handle = new Handler();
		handle.postDelayed(new Runnable() {

			@Override
			public void run() {
				progressDialog.dismiss();
			}
		}, 1000);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 1 matches setRequestCode(1) in pickImages; only the first path is read, and
		// the picker is limited to one image.
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				ArrayList<String> imagePathList = data
						.getStringArrayListExtra(Define.INTENT_PATH);

				File file = new File(imagePathList.get(0));
				AppState.fromCamera = false;
				imageUri = Uri.fromFile(file).toString();
				if (imageUri != null) {
					// Resetting progress to 0 fires the brightness listener, which replaces the
					// photo view's color filter with BrightnessFilter.create(0) for the new image.
					brightnessBar.setProgress(0);
					// Glide shows the picked image at once, while loadImage(false) refreshes the
					// bitmaps that filters and flip work from.
					Glide.with(MainActivity.this).load(imageUri).asBitmap()
							.into(photoView);
					loadImage(false);
				}
			}
			break;
		}

	}

	/**
	 * Pairs a frame drawable id with a label, which onCreate sets to the frame's ordinal as a
	 * string ("1" to "30").
	 */
	public class FrameItem {

		String label;
		int frameResId;

		FrameItem(int drawableId, String label) {
			this.frameResId = drawableId;
			this.label = label;
		}
	}

	/**
	 * Each press closes only the first visible panel in this order: brightness, effects, sticker
	 * panel, frame list. The activity finishes only when all four are hidden.
	 */
	@Override
	public void onBackPressed() {
		if (brightnessBar.getVisibility() == View.VISIBLE) {
			brightnessBar.setVisibility(View.GONE);
		} else if (effectsScroll.getVisibility() == View.VISIBLE) {
			effectsScroll.setVisibility(View.GONE);

		}  else if (bottomPanel.getVisibility() == View.VISIBLE) {
			bottomPanel.setVisibility(View.GONE);
		} else if (frameList.getVisibility() == View.VISIBLE) {
			frameList.setVisibility(View.GONE);
		} else {

			super.onBackPressed();
		}
	}

	/**
	 * Each tool case hides the other panels and clears sticker edit mode before acting, which
	 * keeps at most one panel open from these buttons.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ivBack:
			onBackPressed();
			break;

		case R.id.txSave:
			// Edit mode is cleared and panels hidden before saveImage captures the layout.
			if (activeOverlay != null) {
				activeOverlay.setInEdit(false);
			}
			frameList.setVisibility(View.GONE);
			bottomPanel.setVisibility(View.GONE);
			effectsScroll.setVisibility(View.GONE);
			brightnessBar.setVisibility(View.GONE);
			saveImage();
			break;

		case R.id.ivEffeccts:
			if (activeOverlay != null) {
				activeOverlay.setInEdit(false);
			}
			frameList.setVisibility(View.GONE);
			bottomPanel.setVisibility(View.GONE);
			brightnessBar.setVisibility(View.GONE);
			if (effectsScroll.getVisibility() == View.VISIBLE) {
				effectsScroll.setVisibility(View.GONE);
			} else {
				effectsScroll.setVisibility(View.VISIBLE);
			}

			break;

		case R.id.ivText:
			if (activeOverlay != null) {
				activeOverlay.setInEdit(false);
			}
			frameList.setVisibility(View.GONE);
			bottomPanel.setVisibility(View.GONE);
			brightnessBar.setVisibility(View.GONE);
			effectsScroll.setVisibility(View.GONE);
			TextDialog td = new TextDialog(this);
			td.show();
			break;

		case R.id.ivBraightness:
			if (activeOverlay != null) {
				activeOverlay.setInEdit(false);
			}
			frameList.setVisibility(View.GONE);
			bottomPanel.setVisibility(View.GONE);
			effectsScroll.setVisibility(View.GONE);
			if (brightnessBar.getVisibility() == View.VISIBLE) {
				brightnessBar.setVisibility(View.GONE);
			} else {
				brightnessBar.setVisibility(View.VISIBLE);
			}

			break;

		case R.id.ivSticker:
			brightnessBar.setVisibility(View.GONE);
			effectsScroll.setVisibility(View.GONE);
			frameList.setVisibility(View.GONE);
			if (bottomPanel.getVisibility() == View.VISIBLE) {
				bottomPanel.setVisibility(View.GONE);

			} else {

				bottomPanel.setVisibility(View.VISIBLE);
			}
			if (activeOverlay != null) {
				activeOverlay.setInEdit(false);
			}

			break;

		case R.id.ivFlip:
			if (activeOverlay != null) {
				activeOverlay.setInEdit(false);
			}
			bottomPanel.setVisibility(View.GONE);
			effectsScroll.setVisibility(View.GONE);
			brightnessBar.setVisibility(View.GONE);
			frameList.setVisibility(View.GONE);
			// Nothing to flip until the image has finished loading.
			if (originalBitmap == null)
				break;
			// The displayed bitmap, which may already be filtered, and originalBitmap are mirrored
			// separately, so "none" still shows a flipped image. Flipping twice brings both back
			// to the starting orientation.
			BitmapDrawable bitmp = (BitmapDrawable) photoView.getDrawable();
			Bitmap myImage = bitmp.getBitmap();
			originalBitmap = flipBitmap(originalBitmap, 2);
			photoView.setImageBitmap(flipBitmap(myImage, 2));
			// The loaded bitmap is reset to the flipped, displayed bitmap; the base takes the flipped
			// untouched copy, so later filters start from the flipped image without stacking.
			loadedBitmap = ((BitmapDrawable) photoView.getDrawable())
					.getBitmap();
			baseBitmap = originalBitmap;

			break;

		case R.id.ivFrameSelect:
			if (activeOverlay != null) {
				activeOverlay.setInEdit(false);
			}
			bottomPanel.setVisibility(View.GONE);
			effectsScroll.setVisibility(View.GONE);
			brightnessBar.setVisibility(View.GONE);
			if (frameList.getVisibility() == View.VISIBLE) {
				frameList.setVisibility(View.GONE);
			} else {
				frameList.setVisibility(View.VISIBLE);
			}

			break;

		// Opens the picker; the chosen image arrives in onActivityResult under request code 1.
		case R.id.ivGallery:
			if (activeOverlay != null) {
				activeOverlay.setInEdit(false);
			}
			frameList.setVisibility(View.GONE);
			bottomPanel.setVisibility(View.GONE);
			effectsScroll.setVisibility(View.GONE);
			brightnessBar.setVisibility(View.GONE);
			pickImages();
			break;

		}
	}

	/**
	 * Album picker limited to one image, with the camera option off and request code 1.
	 */
	private void pickImages() {
		FishBun.with(MainActivity.this).setPickerCount(1)
				.setActionBarColor(
						ContextCompat.getColor(
								getApplicationContext(), R.color.colorPrimary),
						ContextCompat.getColor(
								getApplicationContext(), R.color.colorPrimary))
				.setRequestCode(1).setCamera(false)
				.textOnImagesSelectionLimitReached("Please select one image!")
				.textOnNothingSelected("Nothing Selected").startAlbum();
	}

	/**
	 * Views are looked up first, then the frame from the intent is applied and image loading
	 * starts asynchronously. Lists, ads and listeners are wired after that; the overlays list is
	 * created near the end, so stickers can be added only once onCreate has finished.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		editLayout = findViewById(R.id.rlMain);
		frameImage = findViewById(R.id.ivFrame);
		photoView = findViewById(R.id.ivPhto);

		effectsButton = findViewById(R.id.ivEffeccts);
		brightnessButton = findViewById(R.id.ivBraightness);
		brightnessBar = findViewById(R.id.seekBar1);
		backButton = findViewById(R.id.ivBack);
		textButton = findViewById(R.id.ivText);
		saveButton = findViewById(R.id.txSave);
		frameSelectButton = findViewById(R.id.ivFrameSelect);
		galleryButton = findViewById(R.id.ivGallery);
		effectsScroll = findViewById(R.id.scrollEffects);
		bottomPanel = findViewById(R.id.ll_bottomview);
		Intent in = getIntent();
		frameResId = in.getIntExtra("Drawable", R.drawable.f1);
		frameImage.setImageResource(frameResId);

		// AppState.fromCamera picks the source: a gallery URI from the intent, or the camera URI
		// that loadImage reads from AppState.
		if (!AppState.fromCamera) {
			imageUri = getIntent().getStringExtra("imageUri");
			Glide.with(MainActivity.this).load(imageUri).asBitmap()
					.override(640, 480).into(photoView);
			loadImage(false);
		} else {
			loadImage(true);
		}
		photoView
				.setOnTouchListener(new MultiTouchListener());
		stickerList = findViewById(R.id.rv_sticker);
		stickerButton = findViewById(R.id.ivSticker);
		flipButton = findViewById(R.id.ivFlip);
		frameList = findViewById(R.id.mRecycleview);

		// Returns false so the touch is not consumed and still reaches other views; touching the
		// frame only takes the current sticker out of edit mode.
		frameImage.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (activeOverlay != null) {
					activeOverlay.setInEdit(false);
				}
				return false;
			}
		});

		// Each RecyclerView needs its own LayoutManager, because a LayoutManager cannot be
		// attached to two RecyclerViews.
		LinearLayoutManager mlayoutManager = new LinearLayoutManager(
				getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
		frameList.setLayoutManager(mlayoutManager);

		LinearLayoutManager layoutManager = new LinearLayoutManager(
				getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
		stickerList.setLayoutManager(layoutManager);
		StickerAdapter adapter = new StickerAdapter(
				StickerList.getStickerNames());
		stickerList.setAdapter(adapter);
		int spacing = getResources().getDimensionPixelSize(R.dimen.two);
		stickerList.addItemDecoration(new SpacingDecoration(spacing));
		
		// Thumbnail order follows insertion order: drawables f1 to f30, labelled "1" to "30".
		frameItems.add(new FrameItem(R.drawable.f1, "1"));
		frameItems.add(new FrameItem(R.drawable.f2, "2"));
		frameItems.add(new FrameItem(R.drawable.f3, "3"));
		frameItems.add(new FrameItem(R.drawable.f4, "4"));
		frameItems.add(new FrameItem(R.drawable.f5, "5"));
		frameItems.add(new FrameItem(R.drawable.f6, "6"));
		frameItems.add(new FrameItem(R.drawable.f7, "7"));
		frameItems.add(new FrameItem(R.drawable.f8, "8"));
		frameItems.add(new FrameItem(R.drawable.f9, "9"));
		frameItems.add(new FrameItem(R.drawable.f10, "10"));
		frameItems.add(new FrameItem(R.drawable.f11, "11"));
		frameItems.add(new FrameItem(R.drawable.f12, "12"));
		frameItems.add(new FrameItem(R.drawable.f13, "13"));
		frameItems.add(new FrameItem(R.drawable.f14, "14"));
		frameItems.add(new FrameItem(R.drawable.f15, "15"));
		frameItems.add(new FrameItem(R.drawable.f16, "16"));
		frameItems.add(new FrameItem(R.drawable.f17, "17"));
		frameItems.add(new FrameItem(R.drawable.f18, "18"));
		frameItems.add(new FrameItem(R.drawable.f19, "19"));
		frameItems.add(new FrameItem(R.drawable.f20, "20"));
		frameItems.add(new FrameItem(R.drawable.f21, "21"));
		frameItems.add(new FrameItem(R.drawable.f22, "22"));
		frameItems.add(new FrameItem(R.drawable.f23, "23"));
		frameItems.add(new FrameItem(R.drawable.f24, "24"));
		frameItems.add(new FrameItem(R.drawable.f25, "25"));
		frameItems.add(new FrameItem(R.drawable.f26, "26"));
		frameItems.add(new FrameItem(R.drawable.f27, "27"));
		frameItems.add(new FrameItem(R.drawable.f28, "28"));
		frameItems.add(new FrameItem(R.drawable.f29, "29"));
		frameItems.add(new FrameItem(R.drawable.f30, "30"));
		frameAdapter = new FrameAdapter(frameItems);
		frameList.setAdapter(frameAdapter);
		frameList.setVisibility(View.GONE);
		bannerAd = findViewById(R.id.adView);
		AdRequest bannerRequest = new AdRequest.Builder().build();
		bannerAd.loadAd(bannerRequest);

		Toast.makeText(this, "Processing...", Toast.LENGTH_SHORT).show();

		// The color filter is set on the view, not on the bitmap, so it survives a GPU effect
		// swapping the bitmap and is drawn into the layout capture when saving.
		brightnessBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					int lastProgress;

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {

						lastProgress = progress;

						photoView.setColorFilter(BrightnessFilter
								.create(progress));

					}
				});

		brightnessButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		effectsButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		textButton.setOnClickListener(this);
		stickerButton.setOnClickListener(this);
		flipButton.setOnClickListener(this);
		frameSelectButton.setOnClickListener(this);
		galleryButton.setOnClickListener(this);

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.intertialid));
		interstitialAd.setAdListener(new AdListener() {
			// Both callbacks clear savePending before opening the screen, so one save opens it at
			// most once.
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				if (savePending) {
					savePending = false;
					openSaveScreen();
				}
			}

			@Override
			public void onAdClosed() {
				if (savePending) {
					savePending = false;
					openSaveScreen();
				}
			}

			@Override
			public void onAdLoaded() {
			}
		});
		loadAd();

		overlays = new ArrayList<View>();
		// The text listener assumes the view it gets is a TextStickerView and casts it without a
		// check.
		overlayPanel = new OverlayPanel(this);
		overlayPanel.setTextListener(new OverlayPanel.TextListener() {
			@Override
			public void onTextChanged(View baseView, String textString) {
				TextStickerView textView = (TextStickerView) baseView;

				textView.setText(textString);
			}
		});

		// The system's short animation duration in milliseconds, read once at startup.
		animDuration = getResources().getInteger(
				android.R.integer.config_shortAnimTime);
	}

	private OverlayPanel overlayPanel;
	private int animDuration;

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Binds frame thumbnails with Glide center-crop; a tap puts that frame on the main frame view
	 * and records its id.
	 */
	public class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		public ArrayList<FrameItem> frames;

		public FrameAdapter(ArrayList<FrameItem> frames) {
			this.frames = frames;

		}

		@Override
		public int getItemCount() {
			return frames.size();
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			View itemView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.image_item, parent, false);
			return new FrameViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

			FrameViewHolder viewHolder = (FrameViewHolder) holder;

			FrameItem frameItem = frames.get(position);

			Glide.with(MainActivity.this).load(frameItem.frameResId).centerCrop()
					.crossFade().into(viewHolder.thumbnail);

		}

		public class FrameViewHolder extends RecyclerView.ViewHolder
				implements View.OnClickListener {

			ImageView thumbnail;

			public FrameViewHolder(View view) {
				super(view);
				thumbnail = view.findViewById(R.id.ivImage);
				thumbnail.setOnClickListener(this);
			}

			@Override
			public void onClick(View v) {

				switch (v.getId()) {
				case R.id.ivImage:
					// getAdapterPosition gives the holder's current position, so the frame matches
					// the tapped row even after the holder is reused.
					frameImage.setImageResource(frames.get(getAdapterPosition()).frameResId);
					frameResId = frames.get(getAdapterPosition()).frameResId;

					break;

				}
			}

		}
	}

	/**
	 * Stores sticker drawable names; each name is resolved to a resource id both when binding the
	 * thumbnail and when tapped, and an unknown name resolves to 0.
	 */
	public class StickerAdapter
			extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		ArrayList<String> stickerNames;

		public StickerAdapter(ArrayList<String> stickerNames) {

			this.stickerNames = stickerNames;

		}

		@Override
		public int getItemCount() {
			return stickerNames.size();
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			View itemView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.displayview, parent, false);
			return new StickerViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

			if (holder instanceof StickerViewHolder) {
				StickerViewHolder viewHolder = (StickerViewHolder) holder;

				String stickerName = stickerNames.get(position);
				int identifier = 0;
				identifier = getResources()
						.getIdentifier(getPackageName() + ":drawable/" +

								stickerName, null, null);

				Glide.with(MainActivity.this).load(identifier).centerCrop()
						.crossFade().into(viewHolder.thumbnail);
			}

		}

		public class StickerViewHolder
				extends RecyclerView.ViewHolder {
			ImageView thumbnail;

			public StickerViewHolder(View view) {
				super(view);
				thumbnail = view.findViewById(R.id.img_display);

				thumbnail.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View clicked) {
						// Adds an image sticker; rendered is null, so addOverlay uses the drawable
						// id.
						addOverlay(getDrawableId(stickerNames.get(getAdapterPosition())), null);

					}
				});
			}
		}
	}

	/**
	 * Lets the user type text and set its font, style, alignment, color and size in an EditText
	 * preview. OK renders the preview layout into a bitmap and adds that bitmap as a sticker
	 * through addOverlay.
	 */
	public class TextDialog extends Dialog implements View.OnClickListener {

		public TextView okButton;
		public TextView cancelButton;
		private EditText textInput;
		private ImageView colorButton;
		private ImageView boldButton;
		private ImageView italicButton;
		private ImageView boldItalicButton;
		private ImageView normalButton;
		private ImageView alignLeftButton;
		private ImageView alignCenterButton;
		private ImageView alignRightButton;

		private Spinner fontSpinner;
		public Activity owner;

		private RelativeLayout imageLayout;
		private Typeface currentTypeface;

		public TextDialog(Activity activity) {
			super(activity);
			owner = activity;
		}

		private void applyTextColor(int color) {
			textInput.setTextColor(color);
		}

		/** Draws the preview layout into a bitmap; the text arguments are not used. */
		public Bitmap renderText(String inputText, float fontSize,
				int Textcolor, Typeface tf) {

			// The bitmap takes the layout's current size, so this works only after the dialog has
			// been laid out; a width or height of zero makes createBitmap throw.
			Bitmap canvasBitmap = Bitmap.createBitmap(
					imageLayout.getWidth(), imageLayout.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(canvasBitmap);
			imageLayout.draw(canvas);

			return canvasBitmap;
		}

		public void pickTextColor() {
			// Starts at white; the selection listener does nothing, so a color is applied only
			// when "ok" is pressed, and cancel leaves the text unchanged.
			ColorPickerDialogBuilder.with(MainActivity.this)
					.setTitle("Choose color").initialColor(Color.WHITE)
					.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
					.density(12)
					.setOnColorSelectedListener(new OnColorSelectedListener() {
						@Override
						public void onColorSelected(int selectedColor) {

						}
					}).setPositiveButton("ok",
							new ColorPickerClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog,
										int selectedColor,
										Integer[] allColors) {
									applyTextColor(selectedColor);
								}
							})
					.setNegativeButton("cancel",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {

								}
							}).build().show();
		}

		@Override
		public void onClick(View p1) {
			switch (p1.getId()) {

			case R.id.imgtextcolor:
				pickTextColor();
				break;

			case R.id.textstypebold:
				// currentTypeface comes from the font spinner; each style button reapplies it with
				// a new style instead of keeping the previous style.
				textInput.setTypeface(currentTypeface,
						Typeface.BOLD);

				break;

			case R.id.textstypeitalik:
				textInput.setTypeface(currentTypeface,
						Typeface.ITALIC);
				break;
			case R.id.textstypebolditalik:

				textInput.setTypeface(currentTypeface,
						Typeface.BOLD_ITALIC);
				break;
			case R.id.textstypenormal:

				textInput.setTypeface(currentTypeface,
						Typeface.NORMAL);
				break;
			case R.id.alignleft:

				textInput.setGravity(Gravity.LEFT);

				break;
			case R.id.acenter:
				textInput.setGravity(Gravity.CENTER);
				break;
			case R.id.aright:
				textInput.setGravity(Gravity.RIGHT);
				break;
			case R.id.llcancelbutton:
				dismiss();
				break;
			case R.id.llokbutton:

				// Empty text is rejected with a toast. Hiding the cursor before rendering keeps
				// the caret out of the captured bitmap, and the dialog closes only after the
				// sticker is added.
				if (!textInput.getText().toString().equals("")) {
					textInput.setCursorVisible(false);

					addOverlay(
							0,
							renderText(textInput.getText().toString(),
									textInput.getTextSize(),
									textInput.getCurrentTextColor(),
									textInput.getTypeface()));

					dismiss();
				} else {

					Toast.makeText(getApplicationContext(),
							"Please write text.", Toast.LENGTH_LONG)
							.show();
				}
				break;
			}
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {

			super.onCreate(savedInstanceState);

			// requestWindowFeature must run before setContentView, or Android throws.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.popupdialogtext);

			// Each entry in the fontcategory array is a file name under the assets fonts folder;
			// spinner positions index this list directly.
			final List<String> fonts = Arrays.asList(getResources()
					.getStringArray(R.array.fontcategory));

			imageLayout = findViewById(R.id.imglayout);
			okButton = findViewById(R.id.llokbutton);
			textInput = findViewById(R.id.tatootext);
			colorButton = findViewById(R.id.imgtextcolor);
			cancelButton = findViewById(R.id.llcancelbutton);

			boldButton = findViewById(R.id.textstypebold);
			italicButton = findViewById(R.id.textstypeitalik);
			boldItalicButton = findViewById(R.id.textstypebolditalik);
			normalButton = findViewById(R.id.textstypenormal);

			alignLeftButton = findViewById(R.id.alignleft);
			alignCenterButton = findViewById(R.id.acenter);
			alignRightButton = findViewById(R.id.aright);

			fontSpinner = findViewById(R.id.buttonchange);

			FontAdapter typeAdapter = new FontAdapter(
					getApplicationContext(), fonts);
			fontSpinner.setAdapter(typeAdapter);

			fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(
						AdapterView<?> adapterView, View view,
						int pos, long id) {
					// Loads the chosen font from assets on every selection and keeps it so the
					// style buttons can reuse it.
					currentTypeface = Typeface
							.createFromAsset(getAssets(), "fonts/"
									+ fonts.get(pos));

					textInput.setTypeface(currentTypeface);

				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {

				}

			});

			alignRightButton.setOnClickListener(this);
			alignLeftButton.setOnClickListener(this);
			alignCenterButton.setOnClickListener(this);

			okButton.setOnClickListener(this);

			cancelButton.setOnClickListener(this);
			colorButton.setOnClickListener(this);

			boldButton.setOnClickListener(this);
			italicButton.setOnClickListener(this);
			boldItalicButton.setOnClickListener(this);
			normalButton.setOnClickListener(this);

			textSizeBar = findViewById(R.id.seekbarbrightness);
			textSizeBar
					.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {

						@Override
						public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

						}

						@Override
						public void onProgressChanged(DiscreteSeekBar seekBar,
								int value, boolean fromUser) {
							// setTextSize with one argument uses scaled-pixel units, so a value of
							// 25 means 25sp.
							textInput.setTextSize(value);

						}

						@Override
						public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

						}
					});
			// Sets the starting text size of 25 through the progress listener above.
			textSizeBar.setProgress(25);

		}

		/**
		 * Spinner adapter that shows each font's name in its own typeface, reusing row views
		 * through the tag-held holder.
		 */
		class FontAdapter extends BaseAdapter {
			Context context;
			List<String> fonts;

			public FontAdapter(Context context, List<String> fonts) {
				this.context = context;
				this.fonts = fonts;
			}

			@Override
			public int getCount() {
				return fonts.size();
			}

			@Override
			public Object getItem(int position) {
				return fonts.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView,
					ViewGroup parent) {
				FontViewHolder holder = null;
				if (convertView == null) {
					holder = new FontViewHolder();
					LayoutInflater inflater = (LayoutInflater) context
							.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

					convertView = inflater.inflate(
							R.layout.spinneritem, parent,
							false);
					holder.label = convertView
							.findViewById(R.id.txttype);

					convertView.setTag(holder);
				} else {
					holder = (FontViewHolder) convertView.getTag();
				}

				// Drops the first character and the last four characters of each entry; for
				// example, "_Name.ttf" shows as "Name". Entries shorter than five characters make
				// substring throw.
				holder.label.setText(
						fonts.get(position).substring(1,
								fonts.get(position).length() - 4));

				// Creates the typeface from assets again each time a row is drawn.
				Typeface type = Typeface.createFromAsset(
						context.getAssets(), "fonts/"
								+ fonts.get(position));
				holder.label.setTypeface(type);

				return convertView;

			}

			class FontViewHolder {
				TextView label;
			}
		}

	}
}
