/*
 * Image source metadata that only stores a text string.
 */
package io;

import coil3.decode.ImageSource;

public final class TextSource extends ImageSource.Metadata {
    public final String text;

    public TextSource(String text) {
        this.text = text;
    }
}
