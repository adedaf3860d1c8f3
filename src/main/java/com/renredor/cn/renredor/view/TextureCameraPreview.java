/*
 * The view registers itself as its own surface listener. The camera is opened and starts
 * previewing when the texture becomes available, and it is stopped and released when the texture
 * is destroyed. The camera field is the only state they share.
 */
package com.renredor.cn.renredor.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.TextureView;

import java.io.IOException;

/**
 * Live preview of the back camera while the view is on screen (needs the CAMERA permission).
 */
public class TextureCameraPreview extends TextureView implements TextureView.SurfaceTextureListener {

    private Camera camera;

    public TextureCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        try {
            // Camera.open() with no argument opens the first back-facing camera.
            camera = Camera.open();
            // Rotates the preview image 90 degrees clockwise.
            camera.setDisplayOrientation(90);
            camera.setPreviewTexture(surface);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // Any failure takes the destroy path, so a camera opened before the failing step is
            // stopped and released.
            onSurfaceTextureDestroyed(surface);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Null when opening failed or the camera is already released, so calling this twice does
        // no harm.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // Returning true lets TextureView release the surface texture now.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
