/*
 * Shows a live camera preview on this view's own surface. Each constructor registers the view as
 * its holder's callback, so surfaceCreated opens the camera and starts the preview, surfaceChanged
 * restarts the preview on the resized surface, and surfaceDestroyed stops it and releases the
 * camera. The camera field is shared by all three callbacks and is null before creation and after
 * destruction.
 */
package br.com.calbetor.utils.android.components;

import android.an;
import android.az;
import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class CameraView extends SurfaceView implements SurfaceHolder.Callback {
    
    public static final String TAG = CameraView.class.getSimpleName();
    
    private Camera camera;

    public CameraView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getHolder().addCallback(this);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public CameraView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (holder.getSurface() == null) {
            return;
        }

        // The preview is stopped before the holder is rebound, and a failure here is caught on its
        // own so the restart below is still attempted.
        try {
            camera.stopPreview();
        } catch (Exception e) {
            an.a(e);
        }

        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            Log.e("error_lib", "Erro na configuração em " + TAG + ": "
                    + az.a(e));
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();

            // Disabling flash
            Camera.Parameters p = camera.getParameters();
            p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(p);

        } catch (IOException e) {
            Log.e("error_lib", "Erro na configuração em " + TAG + ": "
                    + az.a(e));
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releasing frees the camera for other users; clearing the field means the next
        // surfaceCreated opens a new instance.
        camera.stopPreview();
        camera.release();
        camera = null;
    }
}
