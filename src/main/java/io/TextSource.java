package io;

import E.CameraUtil;

/**
 * Wraps a string as a source; the text is kept exactly as given.
 */
public final class TextSource extends CameraUtil {
    public final String text;

    public TextSource(String text) {
        this.text = text;
    }
}
