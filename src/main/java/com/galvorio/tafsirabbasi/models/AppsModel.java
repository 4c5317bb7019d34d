/*
 * Holds one drawable image for an app entry.
 */
package com.galvorio.tafsirabbasi.models;

import android.graphics.drawable.Drawable;

public class AppsModel {
    public Drawable app_image;
}
