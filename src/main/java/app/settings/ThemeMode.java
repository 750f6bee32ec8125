/*
 * Two theme choices, light and dark, as a plain enum.
 */
package app.settings;

public enum ThemeMode {
    LIGHT, DARK
}
