/*
 * Lets the user pick one of 30 frame drawables from a horizontal RecyclerView. Tapping a thumbnail
 * shows that frame in frameImage and stores its resource id in selectedFrame. Next shows the
 * interstitial if one has loaded, sets pendingNext, and waits for the ad to close or fail before
 * calling goToMain; otherwise it navigates at once. goToMain passes the frame id under "Drawable"
 * and forwards the incoming "imageUri" only when AppState.fromCamera is false.
 */
package com.solrevel.photoframe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ias.shyarionphotoeditor.R;

import java.util.ArrayList;

public class SelectFrameActivity extends Activity implements View.OnClickListener {
    RecyclerView recyclerView;
    ImageView frameImage;
    TextView nextButton;
    ImageView backButton;
    /**
     * Holds a drawable resource id, not a list index.
     */
    int selectedFrame;
    FrameAdapter adapter;
    private InterstitialAd interstitialAd;
    private AdView adView;
    /**
     * Set only when Next actually shows an ad. The listener consumes it, so one tap leads to at
     * most one navigation.
     */
    private boolean pendingNext = false;

    /**
     * The adapter keeps this same list reference, so it must be filled before the adapter is
     * created.
     */
    public ArrayList<FrameItem> frames = new ArrayList<FrameItem>();
    private void loadAd() {
        // This is called once, from onCreate, and the listener never asks for another ad.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private boolean showInterstitialAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            return true;
        }
        return false;
    }

    private void goToMain() {
        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        i.putExtra("Drawable", selectedFrame);
        // The camera path stores its image in AppState.selectedImageUri instead, so no imageUri
        // extra is forwarded for it.
        if (!AppState.fromCamera) {
            String imageUri = getIntent().getStringExtra("imageUri");
            i.putExtra("imageUri", imageUri);
        }
        startActivity(i);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txNext:
                // Navigation is deferred while the ad is on screen; if no ad is ready, the user
                // goes straight on.
                if (showInterstitialAd()) {
                    pendingNext = true;
                } else {
                    goToMain();
                }
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_frame);
        recyclerView = findViewById(R.id.mRecycleview);
        frameImage = findViewById(R.id.ivFrame);
        nextButton = findViewById(R.id.txNext);
        backButton = findViewById(R.id.ivBack);
        LinearLayoutManager LayoutManagerAdd = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(LayoutManagerAdd);

        adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());

        // The preview and selectedFrame both start at f1, so Next works even before any thumbnail
        // is tapped.
        frameImage.setImageResource(R.drawable.f1);
        selectedFrame = R.drawable.f1;
        // Entries are added in display order, so position 0 is f1 and position 29 is f30.
        frames.add(new FrameItem(R.drawable.f1, "1"));//0
        frames.add(new FrameItem(R.drawable.f2, "2"));
        frames.add(new FrameItem(R.drawable.f3, "3"));
        frames.add(new FrameItem(R.drawable.f4, "4"));
        frames.add(new FrameItem(R.drawable.f5, "5"));
        frames.add(new FrameItem(R.drawable.f6, "6"));
        frames.add(new FrameItem(R.drawable.f7, "7"));
        frames.add(new FrameItem(R.drawable.f8, "8"));
        frames.add(new FrameItem(R.drawable.f9, "9"));
        frames.add(new FrameItem(R.drawable.f10, "10"));
        frames.add(new FrameItem(R.drawable.f11, "11"));
        frames.add(new FrameItem(R.drawable.f12, "12"));
        frames.add(new FrameItem(R.drawable.f13, "13"));
        frames.add(new FrameItem(R.drawable.f14, "14"));
        frames.add(new FrameItem(R.drawable.f15, "15"));
        frames.add(new FrameItem(R.drawable.f16, "16"));
        frames.add(new FrameItem(R.drawable.f17, "17"));
        frames.add(new FrameItem(R.drawable.f18, "18"));
        frames.add(new FrameItem(R.drawable.f19, "19"));
        frames.add(new FrameItem(R.drawable.f20, "20"));
        frames.add(new FrameItem(R.drawable.f21, "21"));
        frames.add(new FrameItem(R.drawable.f22, "22"));
        frames.add(new FrameItem(R.drawable.f23, "23"));
        frames.add(new FrameItem(R.drawable.f24, "24"));
        frames.add(new FrameItem(R.drawable.f25, "25"));
        frames.add(new FrameItem(R.drawable.f26, "26"));
        frames.add(new FrameItem(R.drawable.f27, "27"));
        frames.add(new FrameItem(R.drawable.f28, "28"));
        frames.add(new FrameItem(R.drawable.f29, "29"));
        frames.add(new FrameItem(R.drawable.f30, "30"));


        adapter = new FrameAdapter(frames);
        recyclerView.setAdapter(adapter);
        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.intertialid));

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {}

            @Override
            public void onAdClosed() {
                // The flag is cleared before navigating, so a later close does not open
                // MainActivity a second time.
                if (pendingNext) {
                    pendingNext = false;
                    goToMain();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Failure resumes a pending Next in the same way as a close, so the tap is not
                // lost.
                if (pendingNext) {
                    pendingNext = false;
                    goToMain();
                }
            }
        });

        // The request starts at creation, so an ad may be ready by the time the user taps Next.
        loadAd();

    }

    /**
     * Pairs a drawable resource id with a display label.
     */
    public class FrameItem {
        int resId;
        String label;

        FrameItem(int resId, String label) {
            this.resId = resId;
            this.label = label;
        }
    }

    /**
     * Binds each FrameItem to an image_item row and loads its drawable through Glide.
     */
    public class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<FrameItem> items;

        public FrameAdapter(ArrayList<FrameItem> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_item, parent, false);
            return new FrameViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FrameViewHolder h = (FrameViewHolder) holder;
            FrameItem item = items.get(position);
            // Glide loads the drawable by resource id, center-crops it into the thumbnail, and
            // cross-fades it in.
            Glide.with(SelectFrameActivity.this)
                    .load(item.resId)
                    .centerCrop()
                    .crossFade()
                    .into(h.imageView);
        }

        /**
         * Each holder listens on its own image and turns a tap into a preview plus a selection on
         * the outer activity.
         */
        public class FrameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView imageView;

            public FrameViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.ivImage);
                imageView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ivImage:
                        // Both preview and selection use the item at the holder's position from
                        // getAdapterPosition(), keeping them consistent.
                        frameImage.setImageResource(items.get(getAdapterPosition()).resId);
                        selectedFrame = items.get(getAdapterPosition()).resId;
                }
            }
        }
    }
}
