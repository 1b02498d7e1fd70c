/*
 * Reads the GL maximum texture size once, at class load, into a square Dimensions that is never
 * below 2048 per side.
 */
package app.imaging;

import android.opengl.GLES10;

import sizing.Dimensions;

public final class TextureLimits {

    public static final Dimensions maxTextureSize;
    static {
        int[] maxTextureSizeArray = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSizeArray, 0);
        int maxSize = Math.max(maxTextureSizeArray[0], 2048);
        maxTextureSize = new Dimensions(maxSize, maxSize);
    }

}
