/*
 * Mutable per-file download record; a new instance starts at 0% with every flag false.
 */
package com.galvorio.tafsirabbasi.viewmodel;

public class DownloadState {
    public int progress = 0;
    public boolean isPaused = false;
    public boolean isCompleted = false;
    public boolean isCancelled = false;
}
