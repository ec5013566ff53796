/*
 * Sizes the image-status editor's canvas once the status image has been laid out, then loads the
 * chosen image and starts processing it. The measured bounds are cut to a square, applied to the
 * canvas, and the activity's image URI is set on the image view. Its bitmap is kept as a mutable
 * ARGB_8888 copy in the static originalBitmap field, and a version scaled to the canvas size is
 * passed to processInBackground.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.Toast;

import kasper.moodbook.EditImageStatusActivity;

public class ImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final EditImageStatusActivity activity;

    public ImageLayoutListener(EditImageStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first so this sizing and image load happen on one layout
        // pass only, not again on every later layout.
        activity.statusImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        activity.canvasWidth = activity.statusImage.getMeasuredWidth();
        activity.canvasHeight = activity.statusImage.getMeasuredHeight();

        // Make the canvas square, using the shorter side
        if (activity.canvasWidth > activity.canvasHeight) {
            activity.canvasWidth = activity.canvasHeight;
        } else {
            activity.canvasHeight = activity.canvasWidth;
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(activity.canvasWidth, activity.canvasHeight);
        activity.statusCanvas.setLayoutParams(params);
        activity.statusImage.setImageURI(activity.imageUri);

        try {
            // If the drawable is missing or not a BitmapDrawable, or the canvas size is zero, this
            // throws. The error is logged and shown, and processing never starts.
            Bitmap originalBitmap = ((BitmapDrawable) activity.statusImage.getDrawable()).getBitmap();
            EditImageStatusActivity.originalBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
            // Only this unfiltered, canvas-sized bitmap is processed; the full-size mutable copy
            // stays in the static field.
            originalBitmap = Bitmap.createScaledBitmap(originalBitmap, activity.canvasWidth, activity.canvasHeight, false);
            activity.processInBackground(originalBitmap);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "Some error occurred", Toast.LENGTH_LONG).show();
        }
    }
}
