/*
 * Opens each screen by clicking its button on a freshly set-up MainActivity and building the
 * activity from the intent that was started. It then feeds in sensor events and surface callbacks
 * and checks what the screen shows. open registers only the sensor types a test names, so leaving
 * them out tests the no-sensor path.
 */
package com.rensavex.tool.metaldetector.pl.instruments.metal.detector;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

/** Each screen as MainActivity's buttons open it. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Set by open and read by send, so open has to run first in every test that sends.
     */
    ShadowSensorManager sensors;

    <T extends Activity> T open(int button, Class<T> screen, int... sensorTypes) {
        // Gives every media source a length of 150 ms and no preparation delay, so the detectors'
        // beep player can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
        sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        for (int type : sensorTypes) {
            sensors.addSensor(ShadowSensor.newInstance(type));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(button).performClick();
        // The screen gets the started intent, so whatever MainActivity put into it reaches the
        // screen.
        return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    void send(int type, float x, float y, float z) {
        // Every registered listener gets every event, whatever sensor it asked for; the screens
        // filter by event type themselves.
        for (SensorEventListener listener : sensors.getListeners()) {
            listener.onSensorChanged(SensorEventBuilder.newBuilder(ShadowSensor.newInstance(type), new float[]{x, y, z}).build());
        }
    }

    /**
     * Magnitudes 30, 100 and 200 walk the status through its three texts; the beep exists and
     * plays only for the middle one.
     */
    void assertStatuses(TextView status, Supplier<MediaPlayer> beep) {
        // assertSame passes because FontCache hands back the same Typeface object for digital.ttf.
        assertSame(FontCache.get(status.getContext(), "digital.ttf"), status.getTypeface());
        send(Sensor.TYPE_MAGNETIC_FIELD, 0, 30, 0);
        assertEquals("Detecting...", status.getText().toString());
        assertNull(beep.get());
        send(Sensor.TYPE_MAGNETIC_FIELD, 60, 80, 0);
        assertEquals("Metal/Magnetic Detected", status.getText().toString());
        assertTrue(beep.get().isPlaying());
        send(Sensor.TYPE_MAGNETIC_FIELD, 120, 160, 0);
        assertEquals("STRONG MAGNETIC DEVICE DETECTED", status.getText().toString());
        assertNull(beep.get());
    }

    @Test
    public void metalDetectorShowsAxesGaugeAndStatus() {
        MetalDetector screen = open(R.id.detectbtn, MetalDetector.class, Sensor.TYPE_MAGNETIC_FIELD);
        send(Sensor.TYPE_MAGNETIC_FIELD, 30, 40, 0);
        // The reading 30, 40, 0 shows each axis as a float and the gauge as the whole magnitude,
        // 50.
        assertEquals("30.0 40.0 0.0 50", screen.xText.getText() + " " + screen.yText.getText() + " " + screen.zText.getText() + " " + screen.speedView.getText());
        assertStatuses(screen.statusText, () -> screen.beepPlayer);
    }

    @Test
    public void metalDetectorSimpleShowsAxesMicroteslaCalibrationAndStatus() {
        MetalDetectorSimple screen = open(R.id.detectbtn1, MetalDetectorSimple.class, Sensor.TYPE_MAGNETIC_FIELD);
        send(Sensor.TYPE_MAGNETIC_FIELD, 30, 40, 0);
        assertEquals("30.0 40.0 0.0 50 \u03bcT Calibration : 2.0", screen.xText.getText() + " " + screen.yText.getText() + " "
                + screen.zText.getText() + " " + screen.microteslaText.getText() + " " + screen.sensorValueText.getText());
        assertStatuses(screen.statusText, () -> screen.beepPlayer);
    }

    @Test
    public void detectorsWithoutMagneticSensorShowTheirDialogAndStayOpen() {
        // No sensor types are added, so there is no default magnetic sensor and each detector
        // shows its own dialog.
        Activity detector = open(R.id.detectbtn, MetalDetector.class);
        assertEquals("No sensor found on this device.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        Activity simple = open(R.id.detectbtn1, MetalDetectorSimple.class);
        assertEquals("Message...", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertFalse(detector.isFinishing() || simple.isFinishing());
    }

    @Test
    public void compassShowsHeading() {
        // Gravity along +z means the device lies flat. The first field's horizontal part points
        // along +y and gives heading 0; turning that part to -x gives 90.
        CompassActivity screen = open(R.id.detectbtn4, CompassActivity.class, Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD);
        send(Sensor.TYPE_ACCELEROMETER, 0, 0, 9.81f);
        send(Sensor.TYPE_MAGNETIC_FIELD, 0, 30, -40);
        assertEquals("0", screen.headingText.getText().toString());
        send(Sensor.TYPE_MAGNETIC_FIELD, -30, 0, -40);
        assertEquals("90", screen.headingText.getText().toString());
    }

    @Test
    public void graphShowsMagnitudeAndPlotsReadingsInOrder() {
        CameraDetectionByGraph screen = open(R.id.detectbtn2, CameraDetectionByGraph.class, Sensor.TYPE_MAGNETIC_FIELD);
        // Only x varies, so each magnitude equals the reading, and the text shows the last one.
        for (int reading : new int[]{50, 120, 300}) {
            send(Sensor.TYPE_MAGNETIC_FIELD, reading, 0, 0);
        }
        assertEquals("300 \u03bcT", screen.microteslaText.getText().toString());
        Canvas canvas = new Canvas();
        screen.graphView.layout(0, 0, 300, 300);
        screen.graphView.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        assertEquals(2, drawn.getLinePaintHistoryCount());
        float[] ys = {drawn.getDrawnLine(0).startY, drawn.getDrawnLine(0).stopY, drawn.getDrawnLine(1).startY, drawn.getDrawnLine(1).stopY};
        // On a 300 by 300 view max is 300, so y = 300 - reading, which gives 250, 180 and 0; three
        // readings make two segments that meet at 180.
        assertArrayEquals(new float[]{250, 180, 180, 0}, ys, 0.01f);
        // The segments meet at the middle reading's x, which is one step, 300/99, in from the
        // left.
        assertTrue(drawn.getDrawnLine(0).stopX == drawn.getDrawnLine(1).startX && drawn.getDrawnLine(1).startX > 0);
    }

    SurfaceHolder surface(CameraDetectionActivity screen, boolean created) {
        SurfaceHolder holder = ((SurfaceView) screen.findViewById(R.id.camera_preview)).getHolder();
        // Calls each callback the screen registered on the holder, so the test decides when the
        // surface appears or goes.
        for (SurfaceHolder.Callback callback : ((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks()) {
            if (created) callback.surfaceCreated(holder); else callback.surfaceDestroyed(holder);
        }
        return holder;
    }

    @Test
    public void cameraPreviewRunsOnTheSurfaceOnlyWithPermission() {
        CameraDetectionActivity denied = open(R.id.detectbtn3, CameraDetectionActivity.class);
        assertEquals(Manifest.permission.CAMERA, shadowOf(denied).getLastRequestedPermission().requestedPermissions[0]);
        surface(denied, true);
        // Without the permission, surface creation alone must not open the camera.
        assertNull(denied.camera);

        // Granting the permission app-wide before opening lets the next screen skip the request
        // and open the camera as soon as its surface exists; destroying the surface must then
        // release it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CameraDetectionActivity screen = open(R.id.detectbtn3, CameraDetectionActivity.class);
        SurfaceHolder holder = surface(screen, true);
        Camera camera = screen.camera;
        assertTrue(shadowOf(camera).isPreviewing());
        assertSame(holder, shadowOf(camera).getPreviewDisplay());
        surface(screen, false);
        assertTrue(shadowOf(camera).isReleased());
    }
}
