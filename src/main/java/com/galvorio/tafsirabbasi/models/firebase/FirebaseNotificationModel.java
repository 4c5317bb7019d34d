/*
 * The four field names match the extra keys GlobalVariable lists for the notification details
 * screen.
 */
package com.galvorio.tafsirabbasi.models.firebase;

/**
 * A notification under notifications/english.
 */
public class FirebaseNotificationModel {
    public String title;
    public String body;
    public String feature_image;
    public String external_link;
}
