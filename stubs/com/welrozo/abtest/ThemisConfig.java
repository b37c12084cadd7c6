package com.welrozo.abtest;

/**
 * Stand-in for the Themis AB-test SDK's config: with no experiment server there is no clock
 * offset between device and server.
 */
public class ThemisConfig {
    /**
     * Server time minus device time, in milliseconds.
     */
    public static long gapTime = 0;
}
