/*
 * Checks the main screen under Robolectric: the launch, the launcher buttons and the interstitials
 * they show, the three choices of the back dialog, the remove-ads flow with unconnected, connected
 * and owned billing, and unbinding billing on destroy. Each test builds its own activity with
 * launch. Ad behaviour is read from banner visibility, banner text and log lines under the tag
 * Ads.
 */
package com.rensavex.tool.metaldetector.pl.instruments.metal.detector;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import c.a.b.a.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Counts log lines under the tag Ads; the tests take each line as one interstitial shown.
     */
    static int interstitialsShown() {
        return ShadowLog.getLogsForTag("Ads").size();
    }

    static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Runs the work posted to the main thread, so whatever the button's handler queued has
        // happened before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchShowsButtonsAndLoadedBanners() {
        MainActivity activity = launch();
        assertTrue(shadowOf(activity.getWindow()).getFlag(WindowManager.LayoutParams.FLAG_FULLSCREEN));
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        for (View view : new View[]{activity.buttonMetalDetector, activity.buttonMetalDetectorSimple, activity.buttonCameraGraph,
                activity.buttonCameraPreview, activity.buttonCompass, activity.buttonRemoveAds, activity.adView, activity.secondAdView}) {
            assertEquals(View.VISIBLE, view.getVisibility());
        }
        // loadAd sets the text Ad, so this shows that both banners were loaded and not just made
        // visible.
        assertEquals("Ad Ad", activity.adView.getText() + " " + activity.secondAdView.getText());
    }

    @Test
    public void launcherButtonsStartTheirScreensAndShowInterstitials() {
        MainActivity activity = launch();
        View[] buttons = {activity.buttonMetalDetector, activity.buttonMetalDetectorSimple,
                activity.buttonCameraGraph, activity.buttonCameraPreview, activity.buttonCompass};
        Class<?>[] screens = {MetalDetector.class, MetalDetectorSimple.class,
                CameraDetectionByGraph.class, CameraDetectionActivity.class, CompassActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // The count grows by exactly one per click, and the interstitial is loaded again after
            // every show.
            assertEquals(i + 1, interstitialsShown());
            assertTrue(activity.adHelper.interstitialAd.isLoaded());
        }
    }

    @Test
    public void backDialogAsksNoQuitOrRate() {
        MainActivity activity = launch();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(activity.getString(R.string.app_name), shadowOf(dialog).getTitle());
        assertEquals(activity.getString(R.string.app_message), shadowOf(dialog).getMessage().toString());

        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        assertEquals(1, interstitialsShown());

        String details = "details?id=" + activity.getPackageName();
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + details));
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + details));
        // With activity checking on, starting an intent that no activity resolves fails, so each
        // store link has to be made resolvable before it can start.
        shadowOf(activity.getApplication()).checkActivities(true);
        // At first only the web link resolves, and it is the one used; once the market link
        // resolves too, the market link is started, so it is preferred when available.
        for (Intent store : new Intent[]{web, market}) {
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(store, new ResolveInfo());
            click(dialog, DialogInterface.BUTTON_POSITIVE);
            assertEquals(store.getData(), shadowOf(activity).getNextStartedActivity().getData());
        }

        // Neutral quits: the activity is finishing afterwards.
        click(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void removeAdsDoesNothingWhileBillingIsNotConnected() {
        // Making the billing bind action unbindable keeps billing unconnected, so the remove-ads
        // click must start no purchase screen.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        MainActivity activity = launch();
        activity.buttonRemoveAds.performClick();
        assertNull(shadowOf(activity).getLastIntentSenderRequest());
    }

    @Test
    public void removeAdsStartsTheBuyScreenWhenNotOwned() {
        MainActivity activity = launch();
        activity.buttonRemoveAds.performClick();
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        // 32459 is the request code the billing processor accepts in onActivityResult; a cancelled
        // result must leave the banner and the button in place.
        assertEquals(32459, request.requestCode);
        activity.onActivityResult(request.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
        assertEquals(View.VISIBLE, activity.buttonRemoveAds.getVisibility());
    }

    @Test
    public void ownedRemoveAdsHidesAdsAndLaterLaunchesLoadNone() {
        MainActivity activity = launch();
        ((a_2.a_3.a_4) activity.billingProcessor.b).own("com.bodydetector.disable.ads");
        // With the product already owned, the click hides the ads instead of starting a purchase.
        activity.buttonRemoveAds.performClick();
        assertEquals(View.GONE, activity.buttonRemoveAds.getVisibility());
        assertEquals(View.GONE, activity.adView.getVisibility());
        // This stored false is the flag that later launches read through AdHelper.adsEnabled.
        assertFalse(activity.getSharedPreferences("True_Or_False", Context.MODE_PRIVATE).getBoolean("value", true));

        // A fresh launch reads that flag: both banners stay hidden, and a launcher click shows no
        // interstitial.
        MainActivity next = launch();
        assertEquals(View.GONE, next.adView.getVisibility());
        assertEquals(View.GONE, next.secondAdView.getVisibility());
        next.buttonCompass.performClick();
        assertEquals(0, interstitialsShown());
    }

    @Test
    public void leavingUnbindsBilling() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().destroy().get();
        // Destroying the activity must unbind the same connection object that billing bound with.
        assertTrue(shadowOf(activity.getApplication()).getUnboundServiceConnections().contains(activity.billingProcessor.i));
    }
}
