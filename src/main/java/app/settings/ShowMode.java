/*
 * Three choices for when something shows: always, adaptively, or never.
 */
package app.settings;

public enum ShowMode {
    ALWAYS, ADAPTIVE, NEVER
}
