// Stand-in for the ImageCropView library: shows an image file and gives its centred region at a set aspect ratio.
package com.naver.android.helloyako.imagecrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageCropView extends ImageView {
    public Bitmap bitmap;
    public int ratioHeight;
    public int ratioWidth;

    public ImageCropView(final Context context) {
        super(context);
    }

    public ImageCropView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageFilePath(final String path) {
        this.bitmap = BitmapFactory.decodeFile(path);
        setImageBitmap(this.bitmap);
    }

    // height first, then width
    public void setAspectRatio(final int height, final int width) {
        this.ratioHeight = height;
        this.ratioWidth = width;
    }

    // the largest centred region of the image at the set ratio; the whole image when no ratio is set
    public Bitmap getCroppedImage() {
        if (this.bitmap == null || this.ratioWidth <= 0 || this.ratioHeight <= 0) {
            return this.bitmap;
        }
        final int w = this.bitmap.getWidth();
        final int h = this.bitmap.getHeight();
        int cropW = w;
        int cropH = (int) ((long) w * this.ratioHeight / this.ratioWidth);
        if (cropH > h) {
            cropH = h;
            cropW = (int) ((long) h * this.ratioWidth / this.ratioHeight);
        }
        return Bitmap.createBitmap(this.bitmap, (w - cropW) / 2, (h - cropH) / 2, Math.max(cropW, 1), Math.max(cropH, 1));
    }
}
