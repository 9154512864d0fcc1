/*
 * Pages through the status texts in MainActivity.dtitle, starting from the index passed as the
 * "storyno" extra. A ViewPager, previous and next buttons and copy and share actions all work on
 * one shared index, storyno. A banner ad loads at startup, and two interstitials are kept loaded:
 * inter2 shows after every few page changes, and inter1 shows when the user leaves through back or
 * the up arrow. Each interstitial reloads after it is dismissed, and all three ad objects are
 * destroyed with the activity.
 */
package com.fenrivex.attitude.status;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class ststus_detail_Activity extends AppCompatActivity {

   int Position_list;
    private AdView adView;

    RelativeLayout pichhlistory ,capikarey,aglistory,wps,sharesttu;

    /**
     * Index into MainActivity.dtitle of the page on screen; read by every button, and updated by
     * the pager listener and the previous and next buttons.
     */
    int storyno;
    ViewPager viewPager;

    private InterstitialAd inter1,inter2;

    // Page changes since the last interstitial was shown
    int adpager=0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.status_detail_sctivity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.nr);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
        // Defaults to 0 when the extra is missing, so the first status opens.
        storyno = getIntent().getIntExtra("storyno", 0);
        viewPager = findViewById(R.id.pgr);
        status_adapter sa = new status_adapter(getApplicationContext(), MainActivity.dtitle);
        viewPager.setAdapter(sa);

        // Set before the listener is attached, so the opening page does not count toward the
        // interstitial counter.
        viewPager.setCurrentItem(storyno);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Button taps call setCurrentItem, which also lands here, so swipes and taps both
                // count toward the interstitial.
                storyno = i;


                // Selections one to four raise the counter to 4, and the fifth calls turnad. If no
                // ad is loaded, the counter stays at 4, so each later page change tries again.
                if(adpager>=4){
                    turnad();
                }else {
                    adpager=adpager+1;
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        pichhlistory = findViewById(R.id.lefti);
        capikarey = findViewById(R.id.cpy);
        aglistory = findViewById(R.id.nexti);
        wps = findViewById(R.id.wps);
        sharesttu = findViewById(R.id.stsser);

        // Reserved for leaving the screen; see backad.
        inter1 = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");


        inter1.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDismissed(Ad ad) {

                // Reloads after each close so the next exit can find a loaded ad.
                inter1.loadAd();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError e) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Loaded at once so an ad may be ready by the time the user leaves.
        inter1.loadAd();



        inter2 = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");

        inter2.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reloads after each close so a later page change can find a loaded ad.
                inter2.loadAd();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError e) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Loaded early so the fifth page change can find an ad ready.
        inter2.loadAd();


        Position_list = getIntent().getIntExtra("storyno", 0);


        pichhlistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at index 0 with a message instead of moving below the first page.
                if (storyno == 0) {
                    Toast.makeText(ststus_detail_Activity.this, "You reach start of the content...", Toast.LENGTH_SHORT).show();
                } else {
                    storyno--;
                    viewPager.setCurrentItem(storyno);
                }

            }
        });

        aglistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses size - 1 as the last index. With an empty list this is -1, so the check
                // still blocks and only shows the message.
                if (storyno >= (MainActivity.dtitle.size() - 1)) {
                    Toast.makeText(ststus_detail_Activity.this, "You reach end of the content...", Toast.LENGTH_SHORT).show();
                } else {
                    storyno++;
                    viewPager.setCurrentItem(storyno);
                }

            }
        });

        capikarey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The status is stored as HTML; fromHtml parses the tags and toString keeps only
                // the visible text.
                clipboard.setText(Html.fromHtml(MainActivity.dtitle.get(storyno).getStatus()).toString());
                Toast.makeText(getApplicationContext(),"Text Copied to Clipboard",Toast.LENGTH_SHORT).show();
            }
        });


        wps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // Restricts the send to that one package. If it is not installed, startActivity
                // throws and the catch shows a message.
                sendIntent.setPackage("com.whatsapp");
                // The status as plain text, then the store link on its own line.
                sendIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(MainActivity.dtitle.get(storyno).getStatus()).toString()+"\nhttps://play.google.com/store/apps/details?id="+getPackageName());
                try
                {
                    startActivity(sendIntent);
                }
                catch (ActivityNotFoundException ex)
                {
                    Toast.makeText(getApplicationContext(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        sharesttu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent1 = new Intent(Intent.ACTION_SEND);
                sendIntent1.setType("text/plain");
                sendIntent1.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(MainActivity.dtitle.get(storyno).getStatus()).toString());
                // The chooser lets the user pick any app that accepts plain text, unlike the
                // single-package share above.
                startActivity(Intent.createChooser(sendIntent1, "Share..."));
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.st_detailrate, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        switch (id) {
            // The up arrow goes through onBackPressed, so it also triggers the exit interstitial.
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.share:
                // Shares the app's own store link, not the current status.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        "Hey check out my app at: https://play.google.com/store/apps/details?id=" + this.getPackageName());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                return true;
            case R.id.rate:
                // Opens the store page for this package by its package name.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+this.getPackageName())));
                return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }



    /**
     * Shows the exit interstitial only if one is loaded; otherwise leaving proceeds with no ad.
     */
    public  void  backad(){

            if (inter1.isAdLoaded()) {
                inter1.show();
            }



    }


    /**
     * Resets the page counter only when an ad is actually shown, so an unloaded ad leaves the
     * counter at its limit.
     */
    public void turnad(){
        if(inter2.isAdLoaded()){
            inter2.show();
            adpager=0;
        }
    }


    @Override
    public void onBackPressed() {
        // The ad show is requested before the default back handling closes the activity.
        backad();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner and both interstitials created in onCreate.
        adView.destroy();
        inter1.destroy();
        inter2.destroy();
        super.onDestroy();
    }


}
