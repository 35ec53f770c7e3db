/*
 * Turns magnetometer readings into a whole-number field magnitude, shown as the three axis values,
 * a status text and a digital gauge, with a beep while the magnitude lies inside a band. onCreate
 * shows a dialog when the device has no magnetic field sensor, then looks up the views and
 * prepares the beep player. onResume registers for sensor events and onPause unregisters and
 * releases the player. Each event recomputes everything, so the player is created and released as
 * readings enter and leave the band.
 */
package com.rensavex.tool.metaldetector.pl.instruments.metal.detector;

import a.b.h.a.k;
import a.b.h.a.l;

import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AlertController;
import android.widget.TextView;

import com.github.capur16.digitspeedviewlib.DigitSpeedView;

public class MetalDetector extends l implements SensorEventListener {
    public TextView xText, yText, zText, statusText;
    /**
     * Both hold the same system service; only sensorManagerResume registers and unregisters the
     * listener.
     */
    public SensorManager sensorManager, sensorManagerResume;
    public MediaPlayer beepPlayer;
    /**
     * Only index 0 is used, as the sound passed to MediaPlayer.create.
     */
    public int beepResources[]={R.raw.beep};
    public DigitSpeedView speedView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metal_detector);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // The dialog does not stop setup: the rest of onCreate still runs, and OK only cancels the
        // dialog.
        if (sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) == null) {
            k.a_2 dialog = new k.a_2(this);
            AlertController.b_2 params = dialog.a_5;
            params.f = "No sensor found on this device.";
            params.h = "Unfortunately, this device doesn\'t have a magnetic sensor. No compass app can be function on your device. You can click the sensor status to check all the available sensor on this device.";
            params.i = "OK";
            params.k = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            };
            dialog.a().show();
        }
        speedView = findViewById(R.id.digitalspeemeter);
        sensorManagerResume = (SensorManager) getSystemService(SENSOR_SERVICE);
        xText= findViewById(R.id.txtx);
        yText= findViewById(R.id.txty);
        zText= findViewById(R.id.txtz);
        statusText= findViewById(R.id.status);
        statusText.setTypeface(FontCache.get(this, "digital.ttf"));
        // MediaPlayer.create returns null when no player can be made, so onSensorChanged creates
        // it again before use, as it does after leaving the band or a pause releases the player.
        beepPlayer = MediaPlayer.create(MetalDetector.this, beepResources[0]);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            float valueX  = event.values[0];
            float valueY  = event.values[1];
            float valueZ  = event.values[2];
            // The length of the field vector, truncated to a whole number; for example (30, 40,
            // 120) gives sqrt(900 + 1600 + 14400) = sqrt(16900) = 130.
            long val = (long) Math.sqrt(valueX * valueX + valueY * valueY + valueZ * valueZ);
            xText.setText(String.valueOf(valueX));
            yText.setText(String.valueOf(valueY));
            zText.setText(String.valueOf(valueZ));
            // Beeps for whole magnitudes 81 through 139, so the example value 130 beeps.
            if ((val > 80) && (val < 140)) {

                if (beepPlayer == null) {
                    beepPlayer = MediaPlayer.create(MetalDetector.this, beepResources[0]);
                }
                beepPlayer.start();
            }
            // Outside that band the player is stopped, released and set to null, so the next
            // in-band reading builds a fresh one.
            if ((val <= 80) || (val >= 140)) {

                if (beepPlayer != null) {
                    beepPlayer.stop();
                    beepPlayer.release();
                    beepPlayer = null;
                }
            }
            // Magnitudes 45 through 59 match no branch and leave the previous text in place; 140
            // falls in the (120, 140] branch, so it shows Metal/Magnetic Detected while the beep
            // is off.
            if(val < 45){
                statusText.setText("Detecting...");
            }else if ((val >= 60) && (val <= 80)) {
                statusText.setText("Metal/Magnetic Detected");
            }
            else if ((val > 80) && (val <= 120)) {
                statusText.setText("Metal/Magnetic Detected");
            }
            else if ((val > 120) && (val <= 140)) {
                statusText.setText("Metal/Magnetic Detected");
            }
            else if(val > 140){
                statusText.setText("STRONG MAGNETIC DEVICE DETECTED");
            }

            // The gauge receives the same truncated magnitude, cast to int.
            speedView.a((int) val);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause, so events arrive only between resume and pause, at the
        // SENSOR_DELAY_NORMAL rate.
        sensorManagerResume.registerListener(this, sensorManagerResume.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onPause() {
        super.onPause();
        sensorManagerResume.unregisterListener(this);
        // Released without stop here; setting it to null lets onSensorChanged build a new player
        // after resume.
        if (beepPlayer != null) {
            beepPlayer.release();
            beepPlayer = null;
        }
    }
}
