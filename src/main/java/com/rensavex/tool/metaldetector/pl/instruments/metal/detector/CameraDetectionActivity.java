/*
 * Shows the live camera preview on a surface once the camera permission is granted. onCreate
 * registers for surface events and asks for the permission if it is missing. startPreview runs
 * both when the surface appears and when the permission answer comes back, and it opens the camera
 * only when both are present, whichever comes last. surfaceDestroyed stops and frees the camera,
 * so a new surface can open it again.
 */
package com.rensavex.tool.metaldetector.pl.instruments.metal.detector;

import a.b.h.a.l;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/** Shows the camera's preview, so that a hidden camera's lens or light can be seen. */
public class CameraDetectionActivity extends l implements SurfaceHolder.Callback {
    public static final int CAMERA_REQUEST = 1;
    public SurfaceHolder surfaceHolder;
    public Camera camera;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_detection);
        ((SurfaceView) findViewById(R.id.camera_preview)).getHolder().addCallback(this);
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == CAMERA_REQUEST) {
            // Called whether or not the permission was granted: startPreview checks it again and
            // returns on a denial.
            startPreview();
        }
    }

    /** Opens the camera onto the surface once both the surface and the permission are there. */
    public void startPreview() {
        // The camera != null test stops a second open when both callbacks arrive.
        if (surfaceHolder == null || camera != null || checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        camera = Camera.open();
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            Log.e("camera", "Error in preview", e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared first, so a later permission answer cannot open the camera onto a surface that
        // is gone.
        surfaceHolder = null;
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
