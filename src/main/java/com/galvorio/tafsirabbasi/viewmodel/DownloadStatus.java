/*
 * Statuses derived from DownloadState flags, checked in order completed, paused, then cancelled,
 * which maps to FAILED.
 */
package com.galvorio.tafsirabbasi.viewmodel;

public enum DownloadStatus {
    DOWNLOADING,
    PAUSED,
    COMPLETED,
    FAILED
}
