/*
 * Attribute id array for reading a RecyclerView's styled attributes: three framework attributes,
 * then nine numeric resource ids, with values read back by position.
 */
package app.resources;

public abstract class ThemeAttrs {
    public static final int[] recyclerViewAttrs = {android.R.attr.orientation, android.R.attr.clipToPadding, android.R.attr.descendantFocusability, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969288, 2130969622, 2130969700, 2130969711};
}
