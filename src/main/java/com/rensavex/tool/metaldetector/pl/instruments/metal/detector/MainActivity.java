/*
 * Hosts the start screen. It sets up a fullscreen layout, loads two banner ads through AdHelper
 * and wires five buttons that each open a tool activity and then ask AdHelper for an interstitial.
 * A sixth button starts an in-app purchase through billingProcessor, which is created in onCreate,
 * unbound in onDestroy and given the first chance at activity results in onActivityResult. When
 * a(String, g) is invoked, the remove-ads button and the first banner are hidden and false is
 * written under "value" in the "True_Or_False" preferences. The back key opens a three-choice
 * dialog instead of closing the activity directly.
 */
package com.rensavex.tool.metaldetector.pl.instruments.metal.detector;

import a.b.h.a.k;
import a.b.h.a.l;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import c.b.a.a.a.g;

import com.google.android.gms.ads.AdView;

import java.util.UUID;

/**
 * Implements c_3 so the activity can be passed to the c_2 constructor in onCreate; of its four
 * methods, only a(String, g) has a body.
 */
public class MainActivity extends l implements c.b.a.a.a.c_2.c_3 {

    /**
     * All six are assigned in onCreate from the ids detectbtn through detectbtn5; buttonRemoveAds
     * is also hidden by a(String, g).
     */
    public Button buttonMetalDetector, buttonMetalDetectorSimple, buttonCameraGraph, buttonCameraPreview, buttonCompass, buttonRemoveAds;
    public c.b.a.a.a.c_2 billingProcessor;
    public AdHelper adHelper;

    /**
     * Only adView is hidden by a(String, g); secondAdView stays visible.
     */
    public AdView adView, secondAdView;

    @Override
    public void onBackPressed() {
        // Back never calls super, so this dialog's QUIT choice is the only way the back key closes
        // the activity.
        k.a_2 builder = new k.a_2(this);
        builder.a_5.r = false;
        builder.a_5.h = builder.a_5.a.getText(R.string.app_message);
        builder.a_5.f = getResources().getString(R.string.app_name);
        DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                // Choosing NO keeps the activity open and asks AdHelper for an interstitial.
                adHelper.showInterstitial();
            }
        };
        builder.a_5.l = "NO";
        builder.a_5.n = noListener;
        DialogInterface.OnClickListener quitListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        };
        builder.a_5.o = "QUIT";
        builder.a_5.q = quitListener;
        DialogInterface.OnClickListener rateListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                // The market: scheme opens an installed store app; when no activity handles it,
                // startActivity throws ActivityNotFoundException and the catch retries with the
                // web store URL for the same package name.
                Intent intent = new Intent("android.intent.action.VIEW",Uri.parse("market://details?id=" + getBaseContext().getPackageName()));
                try {
                    startActivity(intent);
                }
                catch (ActivityNotFoundException e) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getBaseContext().getPackageName())));
                }
            }
        };
        builder.a_5.i = "Rate 5 Stars";
        builder.a_5.k = rateListener;
        builder.a().show();
    }
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the framework throws; the flags
        // then make the window fullscreen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // Must be set here before any result can arrive, because onActivityResult and onDestroy
        // both read this field.
        billingProcessor = new c.b.a.a.a.c_2(this, "YOUR_LICENSE_KEY", this);
        billingProcessor.c();
        adHelper = new AdHelper(getApplication());
        // initialize runs before either banner is loaded, and the same helper is reused later for
        // every interstitial.
        adHelper.initialize();
        adView = findViewById(R.id.adView);
        adHelper.loadBanner(adView);
        secondAdView = findViewById(R.id.mAdView1);
        adHelper.loadBanner(secondAdView);
        buttonMetalDetector = findViewById(R.id.detectbtn);
        buttonMetalDetectorSimple = findViewById(R.id.detectbtn1);
        buttonCameraGraph = findViewById(R.id.detectbtn2);
        buttonCameraPreview = findViewById(R.id.detectbtn3);
        buttonCompass = findViewById(R.id.detectbtn4);
        buttonRemoveAds = findViewById(R.id.detectbtn5);
        // Starts the in-app purchase that removes the ads
        buttonRemoveAds.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Does nothing when billingProcessor.d() returns false.
                if (!billingProcessor.d() || TextUtils.isEmpty("com.bodydetector.disable.ads") || TextUtils.isEmpty("inapp")) {
                    return;
                }
                try {
                    // Joins the item type, product id and a random UUID with colons, as in
                    // inapp:com.bodydetector.disable.ads:<uuid>, so each click yields a new
                    // payload, which is passed both to billingProcessor.a and to the request
                    // below.
                    String developerPayload  = "inapp" + ":" + "com.bodydetector.disable.ads" + ":" + UUID.randomUUID().toString();
                    billingProcessor.a(developerPayload);
                    // The returned bundle carries RESPONSE_CODE, and BUY_INTENT is read from it
                    // only when that code is 0; a null bundle skips every branch, so nothing is
                    // passed on.
                    Bundle bundle = ((c.a.b.a.a_2.a_3.a_4) billingProcessor.b).a(3, billingProcessor.c_4, "com.bodydetector.disable.ads", "inapp", developerPayload);
                    if (bundle != null) {
                        int response = bundle.getInt("RESPONSE_CODE");
                        if (response == 0) {
                            PendingIntent purchaseIntent = bundle.getParcelable("BUY_INTENT");
                            if (MainActivity.this != null && purchaseIntent != null) {
                                // The result of this sender returns through onActivityResult with
                                // request code 32459, where billingProcessor sees it first.
                                MainActivity.this.startIntentSenderForResult(purchaseIntent.getIntentSender(), 32459, new Intent(), 0, 0, 0);

                            } else {
                                // A missing PendingIntent is passed on as code 103 with a null
                                // throwable.
                                billingProcessor.a(103, null);
                            }
                        } else if (response == 7) {
                            // The item is already owned
                            g details = null;
                            // e() runs only when neither e nor f contains the product id, and the
                            // details are then read from e.
                            if (billingProcessor.e.a("com.bodydetector.disable.ads")
                                    || billingProcessor.f.a("com.bodydetector.disable.ads")) {
                            } else {
                                billingProcessor.e();
                            }
                            details = billingProcessor.a("com.bodydetector.disable.ads", billingProcessor.e);
                            // When the check on details fails, code 104 is passed on and this
                            // branch stops without reaching g.
                            if(!billingProcessor.a(details)){
                                Log.i("iabv3", "Invalid or tampered merchant id!" );
                                billingProcessor.a(104, null);
                                return;
                            }
                            // When g is set, it receives the product id and the details, and a
                            // lookup in f stands in when e gave none.
                            if ( billingProcessor.g != null ) {

                                if (details == null) {
                                    details = billingProcessor.a("com.bodydetector.disable.ads", billingProcessor.f);
                                }
                                billingProcessor.g.a("com.bodydetector.disable.ads", details);
                                return;
                            }
                        } else {
                            // Any response code other than 0 or 7 is passed on as code 101.
                            billingProcessor.a(101, null);
                        }
                    }
                } catch (Exception e) {
                    // An exception from the request or the intent sender is logged under the iabv3
                    // tag and passed on as code 110 together with its cause.
                    Log.e("iabv3", "Error in purchase", e);
                    billingProcessor.a(110, e);
                }
            }

        });
        // The five tool buttons share one pattern: start the target activity, then call
        // showInterstitial.
        buttonMetalDetector.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, MetalDetector.class));
                adHelper.showInterstitial();

            }
        });
        buttonMetalDetectorSimple.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, MetalDetectorSimple.class));
                adHelper.showInterstitial();
            }
        });
        buttonCameraGraph.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, CameraDetectionByGraph.class));
                adHelper.showInterstitial();
            }
        });
        buttonCameraPreview.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, CameraDetectionActivity.class));
                adHelper.showInterstitial();
            }
        });
        buttonCompass.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, CompassActivity.class));
                adHelper.showInterstitial();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the billing service connection
        if (billingProcessor != null && billingProcessor.d()) {
            ServiceConnection connection = billingProcessor.i;
            if (connection != null) {
                try {
                    billingProcessor.a_5.unbindService(connection);
                } catch (Exception e) {
                    Log.e("iabv3", "Error in release", e);
                }
                billingProcessor.b = null;
            }
        }
        // super runs last, after the billing connection has been released.
        super.onDestroy();
    }
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // A result reaches super only when billingProcessor.a returns false for it.
        if (!billingProcessor.a(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    @Override
    public void a(String productId, g details) {
        // Hides the remove-ads button and the first banner for this screen, then stores false
        // under value in the private True_Or_False preferences; apply writes in the background.
        buttonRemoveAds.setVisibility(View.GONE);
        adView.setVisibility(View.GONE);
        SharedPreferences.Editor editor = this.getSharedPreferences("True_Or_False", MODE_PRIVATE).edit();
        editor .putBoolean("value", false);
        editor.apply();

    }

    @Override
    public void a(int errorCode, Throwable error) {

    }

    @Override
    public void c() {

    }

    @Override
    public void d() {

    }
}
