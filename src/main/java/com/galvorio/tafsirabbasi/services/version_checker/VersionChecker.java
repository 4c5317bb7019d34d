package com.galvorio.tafsirabbasi.services.version_checker;

import android.content.Context;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the installed version and the one the store's details page shows. "0" stands for a version
 * that could not be read.
 */
public class VersionChecker {
    /**
     * The store's details page, before the package name. The system property "tafsir.store_url"
     * points it elsewhere, such as a server on this machine.
     */
    private static final String DEFAULT_STORE_URL = "https://play.google.com/store/apps/details?id=";
    private static final Pattern VERSION = Pattern.compile("Current Version.*?>\\s*(\\d+(?:\\.\\d+)*)\\s*<", Pattern.DOTALL);

    public static String getCurrentVersion(Context context) {
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return version != null ? version : "0";
        } catch (Exception e) {
            return "0";
        }
    }

    public static String getLatestVersionFromPlayStore(String packageName) {
        try (InputStream input = new URL(System.getProperty("tafsir.store_url", DEFAULT_STORE_URL) + packageName).openStream()) {
            Matcher matcher = VERSION.matcher(new String(input.readAllBytes(), StandardCharsets.UTF_8));
            return matcher.find() ? matcher.group(1) : "0";
        } catch (Exception e) {
            return "0";
        }
    }
}
