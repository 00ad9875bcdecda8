/*
 * Runs a live camera preview on a TextureView, takes a photo, crops it to a centred square and
 * returns it as JPEG bytes. The camera is opened in onResume and released in onPause. The preview
 * starts once both the camera is open and the texture is available: onResume starts it when the
 * texture is already there, and otherwise the surface listener starts it. The capture callback
 * crops and stores the photo. Confirming returns the photo with RESULT_OK and closing returns
 * RESULT_CANCELED. The click handlers do nothing while no camera is open.
 */
package com.peldania.assist.activities.capture_camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldania.assist.R;
import com.peldania.assist.activities.BaseActivity;
import com.peldania.assist.widgets.AutoFitTextureView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Takes a square photo with the device camera and returns it as JPEG bytes in the "image" extra.
 */
public class SquareCameraActivity extends BaseActivity implements TextureView.SurfaceTextureListener {

    AutoFitTextureView textureView;
    ImageView ivPreview;
    ImageView ivFlash;
    ImageView ivCapture;
    TextView tvImageCapturedOk;

    /**
     * Non-null only between onResume and onPause; every handler checks it before using the camera.
     */
    private Camera camera;
    /**
     * The flash mode last applied here, starting off; it only flips when the device accepts the
     * requested mode.
     */
    private boolean flashOn;
    /**
     * The cropped, recompressed JPEG; it stays null until a picture is taken, so confirming never
     * returns an empty result.
     */
    private byte[] photo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_square_camera;
    }

    @Override
    protected void initContent() {
        textureView.setSurfaceTextureListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips opening when a camera is already held or the device has none, so resuming twice
        // never opens the camera twice.
        if (camera == null && Camera.getNumberOfCameras() > 0) {
            // Camera id 0 is the first camera the device lists.
            camera = Camera.open(0);
            // If the texture became available while no camera was open, the listener returned
            // early, so the preview is started here; the listener ignores width and height, hence
            // the zeros.
            if (textureView.isAvailable()) {
                onSurfaceTextureAvailable(textureView.getSurfaceTexture(), 0, 0);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // Releasing on pause frees the camera for other apps, and the next resume opens it
            // again.
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // With no camera open yet, onResume starts the preview instead.
        if (camera == null) return;
        try {
            camera.setPreviewTexture(surface);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    /**
     * Returning true lets the TextureView release the surface texture itself.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    public void onFlashToggleClick() {
        if (camera == null) return;
        // The parameters are fetched fresh, changed, and written back as a whole.
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        // The requested mode is the opposite of the current one; with the flash on, for example,
        // FLASH_MODE_OFF is requested.
        String mode = flashOn ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_ON;
        // A device without a flash reports null or lacks the mode; then nothing changes, neither
        // the state nor the icon.
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
            flashOn = !flashOn;
            // Full opacity shows the flash on and half opacity shows it off.
            ivFlash.setAlpha(flashOn ? 1f : 0.5f);
        }
    }

    public void onTakePhotoClick() {
        if (camera == null) return;
        // Only the JPEG callback is given; the shutter and raw callbacks are null.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                showPhoto(data);
            }
        });
    }

    /**
     * Crops the picture to a centred square; a picture that can't be decoded is dropped.
     */
    private void showPhoto(byte[] jpeg) {
        Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (picture == null) return;
        // For a 4000×3000 picture, side is 3000, so the crop starts at x = 500, y = 0 and keeps
        // the middle 3000×3000.
        int side = Math.min(picture.getWidth(), picture.getHeight());
        Bitmap square = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2,
                (picture.getHeight() - side) / 2, side, side);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Re-encoded at JPEG quality 90, and this re-encoded square, not the camera's data, is
        // what gets returned.
        square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        photo = out.toByteArray();
        ivPreview.setImageBitmap(square);
        ivPreview.setVisibility(View.VISIBLE);
        // The preview and the confirmation text appear only once a photo is held.
        tvImageCapturedOk.setVisibility(View.VISIBLE);
    }

    public void onConfirmPhotoClick() {
        // Confirming before any capture does nothing.
        if (photo == null) return;
        setResult(Activity.RESULT_OK, new Intent().putExtra("image", photo));
        finish();
    }

    public void onCloseClick() {
        // Closing discards any captured photo.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
