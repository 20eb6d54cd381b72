package io;

/**
 * How a decode treats EXIF orientation: mode 0 reads it only for formats that can carry an orientation tag
 * (JPEG, WebP, HEIC/HEIF); any other mode always reads it.
 */
public final class DecodeSettings {
    public final int mode;

    public DecodeSettings(int mode) {
        this.mode = mode;
    }
}
