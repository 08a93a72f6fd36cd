/*
 * Decodes a drawable resource on a background thread, scaled down toward a requested size, then
 * shows it in an ImageView. The view is held weakly, so the task does not keep it alive. The
 * resource id is passed to execute, and the callback learns the decoded width once the image is
 * set.
 */
package com.zq.calendar.luban.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class BitmapWorkerTask extends AsyncTask<Integer, Void, Bitmap> {

    private final WeakReference<ImageView> imageViewReference;
    Context context;
    public int data = 0;
    private int width = 0;
    private int height = 0;
    private ServerCallback callback;

    public BitmapWorkerTask(ImageView imageView, Context context, int width, int height, ServerCallback callback) {
        this.context = context;
        this.width = width;
        this.height = height;
        this.callback = callback;
        imageViewReference = new WeakReference<ImageView>(imageView);
    }

    /**
     * Halves repeatedly while both halved sides stay above the request. For example, 4000x3000
     * with a 500x500 request gives a halved size of 2000x1500. That step goes 1 to 2 to 4, then
     * stops because 2000/4 equals 500, so the decode is 1000x750, never smaller than requested.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size into options, with no pixels, so the sample size can
        // be picked before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    @Override
    protected Bitmap doInBackground(Integer... params) {
        // Kept in the public field so others can see which resource this task decoded.
        data = params[0];
        return decodeSampledBitmapFromResource(context.getResources(), data, width, height);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // The view may already be collected, or decoding may have failed; either way nothing is
        // shown and the callback is not called.
        if (imageViewReference != null && bitmap != null) {

            final ImageView imageView = imageViewReference.get();
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
                if (callback != null)
                    callback.onSuccess(bitmap.getWidth());
            }
        }
    }

}
