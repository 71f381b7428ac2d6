package com.ixrenia.pluto;

/**
 * Framework-wide settings.
 */
public class Pluto {

    /**
     * Root of every server URL, ending with '/'. Read from the system property pluto.url.domain,
     * so tests and the start command can point the app at a server on this machine.
     */
    public static final String URL_DOMAIN = System.getProperty("pluto.url.domain", "https://api.vendor.example/");

    /**
     * Folder name passed to getExternalFilesDir for the app's cached and generated files.
     */
    public static final String APP_CACHE_FILE = "pluto_cache";

    /**
     * This class holds constants only. URL_DOMAIN is read once when the class loads, so later
     * changes to the property have no effect.
     */
    private Pluto() {
    }
}
