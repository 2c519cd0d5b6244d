/*
 * Holds a fixed array of nine integer attribute identifiers as one public constant.
 */
package app;

public final class ThemeAttributeIds {
    public static final int[] styleableAttrs = {
            16842766,
            16842901,
            2130903199,
            2130903204,
            2130903206,
            2130903207,
            2130903474,
            2130903635,
            2130903636,
    };
}
