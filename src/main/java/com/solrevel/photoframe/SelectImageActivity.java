/*
 * Start screen for getting an image. It offers the camera through EasyImage and the gallery
 * through FishBun with request code 2, and it also handles request code 3 carrying a bitmap. Every
 * result path stores the image, either as imageUri or in AppState, then shows the interstitial if
 * it has loaded and defers opening SelectFrameActivity through pendingFrame or pendingFrameNow.
 * The interstitial listener resumes that deferred step on close or on failure. The screen also
 * shares an app link, opens a store search, and hosts a banner and a native ad; when the native ad
 * loads or opens, the preview image is hidden.
 */
package com.solrevel.photoframe;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.ias.shyarionphotoeditor.R;
import com.sangcomz.fishbun.define.Define;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import pl.aprilapps.easyimage.DefaultCallback;
import pl.aprilapps.easyimage.EasyImage;

public class SelectImageActivity extends Activity {
    RelativeLayout cameraButton, galleryButton, shareButton, moreButton;
    /**
     * String form of a file Uri, set by the EasyImage callback or the gallery result and sent on
     * to SelectFrameActivity.
     */
    String imageUri;
    private Bitmap bitmap = null;
    private InterstitialAd interstitialAd;
    AdView adView;
    ImageView preview;
    /**
     * Deferred gallery navigation, resumed through openFrameScreen.
     */
    private boolean pendingFrame = false;
    /**
     * Deferred navigation for the EasyImage and request code 3 paths, resumed through
     * openFrameScreenDirect.
     */
    private boolean pendingFrameNow = false;

    /**
     * Used by the EasyImage callback once imageUri and fromCamera are set.
     */
    private void onImageReady() {
        if (showInterstitialAd()) {
            pendingFrameNow = true;
        } else {
            openFrameScreenDirect();
        }
    }

    /**
     * Results return through onActivityResult, where case 2 reads the paths under
     * Define.INTENT_PATH.
     */
    private void openGalleryPicker() {
        // The picker is limited to one image with its camera option off, and it reports back under
        // request code 2.
        com.sangcomz.fishbun.FishBun.with(this)
                .setPickerCount(1)
                .setActionBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary),
                        ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary))
                .setRequestCode(2)
                .setCamera(false)
                .textOnImagesSelectionLimitReached("Please select one image!")
                .textOnNothingSelected("Nothing Selected")
                .startAlbum();
    }

    NativeExpressAdView nativeAdView;

    private void loadInterstitialAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private boolean showInterstitialAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            return true;
        }
        return false;
    }

    /**
     * The gallery opener clears fromCamera, so SelectFrameActivity forwards imageUri; the camera
     * paths set fromCamera themselves before the direct opener.
     */
    private void openFrameScreen() {
        Intent i = new Intent(getApplicationContext(), SelectFrameActivity.class);
        AppState.fromCamera = false;
        i.putExtra("imageUri", imageUri);
        startActivity(i);
    }

    /**
     * Leaves AppState.fromCamera as the caller set it: false from the EasyImage callback and true
     * from request code 3.
     */
    private void openFrameScreenDirect() {
        Intent i = new Intent(getApplicationContext(), SelectFrameActivity.class);
        i.putExtra("imageUri", imageUri);
        startActivity(i);
    }

    /**
     * Inserts the bitmap into MediaStore with the title "Title" and no description, then parses
     * the returned location string into a Uri.
     */
    public Uri saveBitmapToUri(Context context, Bitmap bitmap) {

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        String path = MediaStore.Images.Media.insertImage(
                context.getContentResolver(),
                bitmap,
                "Title",
                null
        );

        return Uri.parse(path);
    }

    public void openCameraPicker() {
        // The result comes back through onActivityResult and is handled by
        // EasyImage.handleActivityResult.
        EasyImage.openCamera(this, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes through EasyImage first; the switch below then checks request codes 2
        // and 3 separately.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                imageUri = Uri.fromFile(imageFile).toString();
                // Marking the image as not from the camera makes SelectFrameActivity forward
                // imageUri.
                AppState.fromCamera = false;
                onImageReady();
            }

            @Override
            public void onImagePickerError(Exception error, EasyImage.ImageSource source, int type) {
            }
        });
        // Canceled or failed results skip both cases, so nothing is opened.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    ArrayList<String> imagePaths = data.getStringArrayListExtra(Define.INTENT_PATH);
                    // Only the first path is used, which matches the picker count of 1.
                    imageUri = Uri.fromFile(new File(imagePaths.get(0))).toString();
                    if (showInterstitialAd()) {
                        pendingFrame = true;
                    } else {
                        openFrameScreen();
                    }
                    break;

                case 3:
                    // Reads the bitmap under the "data" extra and saves it to MediaStore; the
                    // resulting Uri goes into AppState rather than imageUri.
                    bitmap = data.getExtras().getParcelable("data");
                    if (bitmap != null) {
                        AppState.selectedImageUri = saveBitmapToUri(getApplicationContext(), bitmap);
                        // Setting this to true stops SelectFrameActivity from forwarding imageUri.
                        AppState.fromCamera = true;
                        if (showInterstitialAd()) {
                            pendingFrameNow = true;
                        } else {
                            openFrameScreenDirect();
                        }

                    }
                    break;

            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_image);
        // Runtime permissions apply from API 23. Only CAMERA is checked, but when it is denied all
        // three permissions are requested under code 101.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                requestPermissions(new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 101);
            }
        }
        cameraButton = findViewById(R.id.rlcamera);
        galleryButton = findViewById(R.id.rlgallery);
        shareButton = findViewById(R.id.rlshare);
        moreButton = findViewById(R.id.rlmore);

        preview = findViewById(R.id.prev);
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCameraPicker();
            }
        });
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGalleryPicker();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                // getPackageName() is appended so the shared link points at this app's own
                // listing.
                share.putExtra(Intent.EXTRA_TEXT, "Hey guys look at this awesome app for Sad Shayari Photo Frame, Please download and review it.==>  https://play.google.com/store/apps/details?id=" + getPackageName());
                share.setType("text/plain");
                startActivity(share);
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:Example+Publisher&c=apps"));
                startActivity(i);
            }
        });
        adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        nativeAdView = findViewById(R.id.native_adview);
        nativeAdView.loadAd(new AdRequest.Builder().build());
        nativeAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                System.out.println("Add Opened ==");
                // Hiding the preview hands its space over to the native ad.
                preview.setVisibility(View.GONE);

                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                System.out.println("Add Failed ==" + i);
                super.onAdFailedToLoad(i);

            }

            @Override
            public void onAdOpened() {

                System.out.println("Add Opened ==");
                // The preview is hidden here too, in case the ad opens before it loaded.
                preview.setVisibility(View.GONE);

                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {

                System.out.println("Add Closed ==");
                super.onAdClosed();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();

            }
        });
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.intertialid));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {}

            // pendingFrameNow wins when both flags are set; each branch clears its own flag.
            @Override
            public void onAdClosed() {
                if (pendingFrameNow) {
                    pendingFrameNow = false;
                    openFrameScreenDirect();
                } else if (pendingFrame) {
                    pendingFrame = false;
                    openFrameScreen();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Failure follows the same order as close, so navigation still happens when no ad
                // is available.
                if (pendingFrameNow) {
                    pendingFrameNow = false;
                    openFrameScreenDirect();
                } else if (pendingFrame) {
                    pendingFrame = false;
                    openFrameScreen();
                }
            }
        });

        // One request at creation; the ad is shown later only if it has loaded by the time an
        // image is ready.
        loadInterstitialAd();

    }
}
