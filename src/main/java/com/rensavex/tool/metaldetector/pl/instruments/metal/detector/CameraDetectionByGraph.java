/*
 * Turns each magnetic field reading into one whole-microtesla magnitude, shows it as text and
 * appends it to the GraphView plot. The listener is registered in onResume and removed in onPause,
 * so readings arrive only while the screen is in front.
 */
package com.rensavex.tool.metaldetector.pl.instruments.metal.detector;

import a.b.h.a.l;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.TextView;

/** Shows the magnetic field magnitude in microtesla and plots the recent magnitudes. */
public class CameraDetectionByGraph extends l implements SensorEventListener {
    public TextView microteslaText;
    public GraphView graphView;
    public SensorManager sensorManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_detection_by_graph);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        microteslaText = findViewById(R.id.graph_value);
        graphView = findViewById(R.id.graph);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            float valueX = event.values[0];
            float valueY = event.values[1];
            float valueZ = event.values[2];
            // This is the Euclidean length of the three axes, truncated toward zero. For 30, 40, 0
            // it is sqrt(2500) = 50; for 3, 4, 1 it is sqrt(26), about 5.1, which shows as 5.
            long val = (long) Math.sqrt(valueX * valueX + valueY * valueY + valueZ * valueZ);
            microteslaText.setText(String.valueOf(val) + " \u03bcT");
            // The same truncated value feeds the graph, so the text and the plot match.
            graphView.add(val);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onResume() {
        super.onResume();
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }
}
