/*
 * Two attribute id arrays, one for a coordinator layout and one for its children; each entry's
 * position is its index.
 */
package app.style;

public abstract class StyleAttributes {
    public static final int[] coordinatorLayoutAttrs = {
            2130969272,
            2130969731
    };

    public static final int[] coordinatorLayoutChildAttrs = {
            android.R.attr.layout_gravity,
            2130969289,
            2130969290,
            2130969291,
            2130969340,
            2130969350,
            2130969351
    };
}
