/*
 * Shows a saved image and lets the user share it, either through the system chooser or with one
 * specific app. The image location arrives as the "filepath123" extra and is kept in filePath for
 * both share buttons. Two banners load when the screen is created. An interstitial is requested 5
 * seconds later: a progress dialog covers the wait, and the ad listener closes that dialog on
 * success or failure. onPause cancels the delayed request if it has not run yet.
 */
package com.solrevel.photoframe;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ias.shyarionphotoeditor.R;

public class SaveActivity extends Activity {
    ImageView imageView;
    ImageView shareButton,whatsAppButton, backButton;
    String filePath;
    /**
     * The dialog is created anew each time showProgress runs and is closed only from the
     * interstitial listener.
     */
    ProgressDialog progressDialog;
    private InterstitialAd interstitialAd;
    private Handler handler;
    private Runnable loadAdRunnable;
    AdView adView, secondAdView;

    private void showProgress() {
        // The true argument makes the dialog indeterminate, and it is cancelable so the user can
        // back out of the wait.
        progressDialog = ProgressDialog.show(SaveActivity.this, "", "Please wait...", true);
        progressDialog.setCancelable(true);
    }

    private void loadInterstitialAd() {
        // The dialog goes up before the request, so it is already visible when either listener
        // callback dismisses it.
        showProgress();
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Returns false and shows nothing when no ad has finished loading.
     */
    private boolean showInterstitialIfLoaded() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            return true;
        }
        return false;
    }

    /**
     * Maps the clicked view's id to a store page address and opens it with a VIEW intent. Any id
     * that is not listed falls to the last branch.
     */
    public void buttonClicked(View view)
    {
        String url;

        if(view.getId() == R.id.more_birthday){
            url = "https://play.google.com/store/apps/details?id=com.example.happybirthdayphotoframe";
        }else if(view.getId() == R.id.more_wedding){
            url = "https://play.google.com/store/apps/details?id=com.example.anniversaryphotoframe";
        }else if(view.getId() == R.id.more_video){
            url = "https://play.google.com/store/apps/details?id=com.example.skyvideoeditor";
        }else if(view.getId() == R.id.more_sunset){
            url = "https://play.google.com/store/apps/details?id=com.example.sunsetphotoframe";
        }else if(view.getId() == R.id.more_waterfall){
            url = "https://play.google.com/store/apps/details?id=com.example.waterfallphotoframes";
        }else if(view.getId() == R.id.more_hoarding){
            url = "https://play.google.com/store/apps/details?id=com.example.hoarding.photo.frame";
        }
        else if(view.getId() == R.id.more_nature){
            url = "https://play.google.com/store/apps/details?id=com.example.naturephotoframe";
        }else{
            url = "https://play.google.com/store/apps/details?id=";
        }
        // The action string is the same value as Intent.ACTION_VIEW.
        this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saveactivity);
        imageView = findViewById(R.id.ivImage);
        whatsAppButton = findViewById(R.id.ivWhats);
        shareButton = findViewById(R.id.ivShare);
        backButton = findViewById(R.id.ivBack);
        adView = findViewById(R.id.adView);
        // Each banner gets its own request and loads on its own.
        adView.loadAd(new AdRequest.Builder().build());

        secondAdView = findViewById(R.id.adView2);
        secondAdView.loadAd(new AdRequest.Builder().build());

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The path is parsed as a Uri for display and reused by both share listeners, so it must
        // be something Uri.parse accepts.
        filePath = getIntent().getExtras().getString("filepath123");
        imageView.setImageURI(Uri.parse(filePath));
        Toast.makeText(getApplicationContext(), "Save Image", Toast.LENGTH_LONG).show();
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse(filePath));
                share.setType("image/*");
                // This grants the receiving app read access to the image Uri for this share.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, "Share images..."));
            }
        });
        whatsAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PackageManager pm = getPackageManager();

                try {

                    Intent waIntent = new Intent(Intent.ACTION_SEND);
                    // getPackageInfo throws NameNotFoundException when the package is missing, so
                    // the intent is never started in that case.
                    pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                    //Check if package exists or not. If not then code
                    //in catch block will be called
                    waIntent.setPackage("com.whatsapp");

                    waIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(filePath));
                    waIntent.setType("image/*");
                    waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Because setPackage has limited the intent to one package, the chooser only
                    // offers that app.
                    startActivity(Intent.createChooser(waIntent, "Share with"));

                } catch (PackageManager.NameNotFoundException e) {
                    // Shown only when the package lookup fails, and nothing is shared.
                    Toast.makeText(getApplicationContext(), "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                }

            }
        });




        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.intertialid));
        // In onAdLoaded the progress dialog is closed before the interstitial is shown, so the
        // dialog does not sit over the ad.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (progressDialog != null)
                    progressDialog.dismiss();
                // The ad is shown as soon as it loads, which is roughly 5 seconds plus the load
                // time after the screen opens.
                showInterstitialIfLoaded();
            }

            @Override
            public void onAdClosed() {}

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load only closes the dialog; nothing asks for another ad.
                super.onAdFailedToLoad(errorCode);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
        handler = new Handler();
        loadAdRunnable = new Runnable() {
            @Override
            public void run() {
                loadInterstitialAd();
            }
        };
        // The delay is 5000 ms. Only onCreate posts this runnable, so once onPause has removed it,
        // resuming the screen does not bring it back.
        handler.postDelayed(loadAdRunnable,5000);


    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            // This stops the delayed load and its progress dialog from firing after the user has
            // left the screen.
            handler.removeCallbacks(loadAdRunnable);
        }
    }
}
