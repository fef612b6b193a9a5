/*
 * Holds one global switch, shared process-wide and writable by anyone.
 */
package app.config;

public class FeatureFlags {
    public static boolean enabled = true;
}
