/*
 * Binds views from a camera-screen layout into a SquareCameraActivity's fields and sends clicks on
 * the flash, capture, confirm and close views to its handler methods. The constructor finds each
 * required view under the source view, casts it, stores it and attaches a click listener. unbind
 * undoes all of this, and a second call throws.
 */
package com.peldania.assist.activities.capture_camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldania.assist.R;
import com.peldania.assist.widgets.AutoFitTextureView;

public class SquareCameraActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a repeated unbind is detected.
   */
  private SquareCameraActivity target;

  /**
   * Kept only so unbind can later detach this view's click listener.
   */
  private View viewIvFlash;

  private View viewIvCapture;

  private View viewTvImageCapturedOk;

  private View viewIvClose;

  public SquareCameraActivity_ViewBinding(final SquareCameraActivity target, View source) {
    this.target = target;

    View view;
    target.textureView = Utils.findRequiredViewAsType(source, R.id.aftvCameraPreview, "field 'textureView'", AutoFitTextureView.class);
    target.ivPreview = Utils.findRequiredViewAsType(source, R.id.ivPreview, "field 'ivPreview'", ImageView.class);
    // Throws if the id is not found under source; the description text names the field and method
    // for that error message.
    view = Utils.findRequiredView(source, R.id.ivFlash, "field 'ivFlash' and method 'onFlashToggleClick'");
    target.ivFlash = Utils.castView(view, R.id.ivFlash, "field 'ivFlash'", ImageView.class);
    viewIvFlash = view;
    // The debouncing listener drops rapid repeat clicks, so a fast double tap triggers the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFlashToggleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCapture, "field 'ivCapture' and method 'onTakePhotoClick'");
    target.ivCapture = Utils.castView(view, R.id.ivCapture, "field 'ivCapture'", ImageView.class);
    viewIvCapture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTakePhotoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvImageCapturedOk, "field 'tvImageCapturedOk' and method 'onConfirmPhotoClick'");
    target.tvImageCapturedOk = Utils.castView(view, R.id.tvImageCapturedOk, "field 'tvImageCapturedOk'", TextView.class);
    viewTvImageCapturedOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmPhotoClick();
      }
    });
    // The close view is bound only for its click, with no field on the activity, so unbind has no
    // target field to clear for it.
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onCloseClick'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    SquareCameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textureView = null;
    target.ivPreview = null;
    target.ivFlash = null;
    target.ivCapture = null;
    target.tvImageCapturedOk = null;

    // The anonymous listeners hold the activity, so removing them stops the views from keeping it
    // reachable.
    viewIvFlash.setOnClickListener(null);
    viewIvFlash = null;
    viewIvCapture.setOnClickListener(null);
    viewIvCapture = null;
    viewTvImageCapturedOk.setOnClickListener(null);
    viewTvImageCapturedOk = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
