package com.galvorio.tafsirabbasi.services.mutlipledownload;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * At most three downloads run at once, across all managers; later ones queue in the shared pool.
 * Tasks are keyed by fileId, so starting the same id again replaces the entry, and pause or cancel
 * then reach only the newest task.
 */
public class MultiDownloadManager {

    private static final ExecutorService executorService = Executors.newFixedThreadPool(3);
    private final Map<String, DownloadTask> taskMap = new ConcurrentHashMap<>();

    public void startDownload(Context context, String fileId, String fileName, String fileUrl,
                              DownloadListener listener) {
        DownloadTask task = new DownloadTask(context, fileId, fileName, fileUrl, listener);
        taskMap.put(fileId, task);
        executorService.execute(task);
    }

    public void pause(String fileId) {
        DownloadTask task = taskMap.get(fileId);
        if (task != null) {
            task.pause();
        }
    }

    /**
     * Unpauses the existing task on its open connection; no new request is made.
     */
    public void resume(Context context, String fileId, String fileName, String fileUrl) {
        DownloadTask task = taskMap.get(fileId);
        if (task != null) {
            task.resume();
        }
    }

    public void cancel(String fileId) {
        DownloadTask task = taskMap.get(fileId);
        if (task != null) {
            task.cancel();
            // Entries are removed only on cancel; finished or failed tasks stay in the map.
            taskMap.remove(fileId);
        }
    }

    public interface DownloadListener {
        void onProgress(String fileId, int percent);
        void onComplete(String fileId);
        void onFailed(String fileId, String error);
    }
}
