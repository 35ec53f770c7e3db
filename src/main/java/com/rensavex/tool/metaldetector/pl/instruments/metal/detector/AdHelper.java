/*
 * Decides whether ads appear and loads them: a banner is either loaded or hidden according to a
 * stored flag, and one interstitial is kept loaded, shown and then loaded again. initialize must
 * run before showInterstitial while ads are enabled, because only initialize creates
 * interstitialAd.
 */
package com.rensavex.tool.metaldetector.pl.instruments.metal.detector;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

/**
 * Loads the banners and the interstitial, unless the remove-ads purchase has stored false under
 * "value" in the preferences "True_Or_False".
 */
public class AdHelper {
    public Context context;
    public InterstitialAd interstitialAd;

    public AdHelper(Context context) {
        this.context = context;
    }

    /**
     * A missing key counts as true, so ads show until something writes false under "value".
     */
    public boolean adsEnabled() {
        return context.getSharedPreferences("True_Or_False", Context.MODE_PRIVATE).getBoolean("value", true);
    }

    public void initialize() {
        MobileAds.initialize(context);
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void loadBanner(AdView adView) {
        if (adsEnabled()) {
            adView.loadAd(new AdRequest.Builder().build());
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    public void showInterstitial() {
        if (adsEnabled() && interstitialAd.isLoaded()) {
            interstitialAd.show();
            // Loading again right after show keeps an ad ready for the next call; without it,
            // later calls would find isLoaded false and show nothing.
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
