/*
 * The crop shapes a caller can ask CropImage for.
 */
package com.android.pwel.pwel.crop;

/**
 * Crop图片处理的类型
 */
public enum CropMode {
    CROP_CIRCLE, CROP_SQUARE, CROP_RETANGLE
}
