package app.core;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import kasper.moodbook.EditImageStatusActivity;

/**
 * Sizes the status canvas once the image view has been measured, then loads the chosen image and
 * starts processing it.
 */
public class ImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final EditImageStatusActivity activity;

    public ImageLayoutListener(EditImageStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the layout pass caused by setLayoutParams below does not run this
        // again.
        activity.imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        // Measured sizes are only valid after layout; for example, 1080 by 1500 ends as a 1080 by
        // 1080 canvas.
        EditImageStatusActivity.setCanvasWidth(activity, activity.imageView.getMeasuredWidth());
        EditImageStatusActivity.setCanvasHeight(activity, activity.imageView.getMeasuredHeight());

        // Make the canvas square, using the shorter side
        if (EditImageStatusActivity.getCanvasWidth(activity) > EditImageStatusActivity.getCanvasHeight(activity)) {
            int diff = EditImageStatusActivity.getCanvasWidth(activity) - EditImageStatusActivity.getCanvasHeight(activity);
            EditImageStatusActivity.setCanvasWidth(activity, EditImageStatusActivity.getCanvasHeight(activity));
        } else {
            int diff = EditImageStatusActivity.getCanvasHeight(activity) - EditImageStatusActivity.getCanvasWidth(activity);
            EditImageStatusActivity.setCanvasHeight(activity, EditImageStatusActivity.getCanvasWidth(activity));
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(EditImageStatusActivity.getCanvasWidth(activity), EditImageStatusActivity.getCanvasHeight(activity));
        EditImageStatusActivity.getStatusCanvas(activity).setLayoutParams(params);
        // The image is loaded only after the canvas has its square size.
        activity.imageView.setImageURI(EditImageStatusActivity.getImageUri(activity));

        try {
            // If the drawable is missing or not a BitmapDrawable, or the canvas size is zero, this
            // throws. The error is only logged and processing never starts.
            Bitmap originalBitmap = ((BitmapDrawable) activity.imageView.getDrawable()).getBitmap();
            // A mutable full-size ARGB_8888 copy is kept before scaling; only the square,
            // unfiltered scaled bitmap is processed.
            EditImageStatusActivity.originalBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
            originalBitmap = Bitmap.createScaledBitmap(originalBitmap, EditImageStatusActivity.getCanvasWidth(activity), EditImageStatusActivity.getCanvasHeight(activity), false);
            activity.processInBackground(originalBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
