/*
 * Holds one shared array of four integer attribute ids in a fixed order.
 */
package app.locale;

public final class ThemeAttrs {
    public static final int[] attrs = {2130968844, 2130968845, 2130968846, 2130969327};
}
