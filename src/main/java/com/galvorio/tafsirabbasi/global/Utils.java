package com.galvorio.tafsirabbasi.global;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import java.io.File;

public class Utils {

    /**
     * Empties the app's cache folder.
     */
    public static void deleteCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    /**
     * Empties the app's files folder.
     */
    public static void deleteFileDir(Context context) {
        deleteContents(context.getFilesDir());
    }

    private static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) deleteContents(child);
            child.delete();
        }
    }

    public static void generalMessage(Context context, String title, String text) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * For example, ("one two three four", 3) gives "one two three".
     */
    public static String firstNWords(String text, int n) {
        String[] words = text.trim().split("\\s+");
        return String.join(" ", java.util.Arrays.copyOf(words, Math.min(n, words.length)));
    }

    /**
     * Opens the given screen in place of the current one.
     */
    public static void pageTransition(Activity activity, Class<?> target) {
        activity.startActivity(new Intent(activity, target));
        activity.finish();
    }
}
