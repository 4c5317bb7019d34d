package com.galvorio.tafsirabbasi.global;

/**
 * Holds the purchase state. No billing runs in this part of the app, so the user stays unpaid.
 */
public class ConnectionClass {
    public static boolean premium = false;
}
