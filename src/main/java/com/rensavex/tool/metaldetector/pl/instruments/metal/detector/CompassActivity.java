/*
 * Works out a compass heading from the latest accelerometer and magnetic field readings. Each
 * event replaces the stored copy for its sensor. A heading is shown only once both readings have
 * arrived and a rotation matrix can be built. Listeners for both sensors are live from onResume to
 * onPause.
 */
package com.rensavex.tool.metaldetector.pl.instruments.metal.detector;

import a.b.h.a.l;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.TextView;

/** Shows the heading in whole degrees, 0 to 359, from the accelerometer and the magnetic field. */
public class CompassActivity extends l implements SensorEventListener {
    public TextView headingText;
    public SensorManager sensorManager;
    public float[] gravity, geomagnetic;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        headingText = findViewById(R.id.heading);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Stored as a copy, so the kept reading stays fixed if the event's array changes
            // later.
            gravity = event.values.clone();
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagnetic = event.values.clone();
        }
        float[] rotation = new float[9];
        // getRotationMatrix returns false when the two vectors give no usable matrix, for instance
        // near free fall; the old heading then stays on screen.
        if (gravity != null && geomagnetic != null && SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            float[] orientation = SensorManager.getOrientation(rotation, new float[3]);
            // The azimuth runs from -pi to pi radians, which is -180 to 180 degrees. Adding 360,
            // rounding and taking % 360 folds it into 0..359: -90 gives 270, and 359.6 rounds to
            // 360 and becomes 0.
            int heading = (int) Math.round(Math.toDegrees(orientation[0]) + 360) % 360;
            headingText.setText(String.valueOf(heading));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onResume() {
        super.onResume();
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }
}
