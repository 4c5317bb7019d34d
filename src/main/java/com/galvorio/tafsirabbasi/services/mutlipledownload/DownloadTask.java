/*
 * Downloads one file over HTTP on a worker thread into a temporary file in the app's external
 * files directory, then renames it to the file id with a .pdf suffix. Progress, completion and
 * failure are reported to the listener. Other threads call pause, resume and cancel, which only
 * set flags that the copy loop checks after each read.
 */
package com.galvorio.tafsirabbasi.services.mutlipledownload;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask implements Runnable {

    private final Context context;
    private final String fileId;
    private final String fileName;
    private final String fileUrl;
    private final MultiDownloadManager.DownloadListener listener;

    /**
     * Written by other threads through pause, resume and cancel; volatile so the download thread
     * sees each change without locking.
     */
    private volatile boolean isPaused = false;
    private volatile boolean isCancelled = false;

    public DownloadTask(Context context, String fileId, String fileName, String fileUrl,
                        MultiDownloadManager.DownloadListener listener) {
        this.context = context;
        this.fileId = fileId;
        this.fileName = fileName;
        this.fileUrl = fileUrl;
        this.listener = listener;
    }

    @Override
    public void run() {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            listener.onFailed(fileId, "Storage directory not available.");
            return;
        }
        if (!dir.exists()) dir.mkdirs();

        // Bytes go to the .temp name first, and the .pdf name appears only after the read loop
        // ends and the size check passes.
        File partFile = new File(dir, fileId + ".temp");
        File finalFile = new File(dir, fileId + ".pdf");
        InputStream input = null;
        FileOutputStream output = null;

        try {
            // A leftover .temp file from an earlier run is thrown away, so every download starts
            // again from byte zero.
            if (partFile.exists()) partFile.delete();

            URL url = new URL(fileUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.connect();

            // getContentLength gives -1 when the server sends no length, which turns off both
            // progress reporting and the size check below.
            int fileLength = conn.getContentLength();
            int responseCode = conn.getResponseCode();

            // Fail on any non-200 response
            if (responseCode != HttpURLConnection.HTTP_OK) {
                listener.onFailed(fileId, "Server returned HTTP " + responseCode);
                return;
            }

            input = new BufferedInputStream(conn.getInputStream());
            output = new FileOutputStream(partFile);

            byte[] data = new byte[4096];
            long total = 0;
            int count;
            int lastProgress = 0;

            while ((count = input.read(data)) != -1) {
                // Checked after each read but before the write; cancelling closes both streams,
                // deletes the partial file and returns without calling the listener.
                if (isCancelled) {
                    output.close();
                    input.close();
                    partFile.delete();
                    return;
                }

                // A pause takes effect only after the next read returns, and it holds the
                // connection open while it waits. A cancel during a pause ends this wait, the
                // current chunk is still written, and the next pass hits the cancel check.
                while (isPaused && !isCancelled) {
                    Thread.sleep(200);
                }

                total += count;
                output.write(data, 0, count);

                if (fileLength > 0) {
                    // total is a long, so total * 100 cannot overflow; 2048 of 8192 bytes gives
                    // 25. The listener is called only when the whole percentage changes, which
                    // limits it to about 100 calls.
                    int progress = (int) (total * 100 / fileLength);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        listener.onProgress(fileId, progress);
                    }
                }
            }

            output.flush();
            output.close();
            input.close();

            // Only verify the size when the server reported a length
            if (fileLength > 0 && total != fileLength) {
                partFile.delete();
                listener.onFailed(fileId, "Incomplete download.");
                return;
            }

            // Rename and finalize
            if (partFile.renameTo(finalFile)) {
                listener.onComplete(fileId);
            } else {
                listener.onFailed(fileId, "Failed to rename temp file.");
            }

        } catch (Exception e) {
            // Any exception, including an interrupted sleep, closes the streams and removes the
            // partial file.
            try {
                if (output != null) output.close();
                if (input != null) input.close();
            } catch (IOException ignored) {
            }
            partFile.delete();
            listener.onFailed(fileId, e.getMessage());
        }
    }

    public void pause() {
        isPaused = true;
    }

    public void resume() {
        isPaused = false;
    }

    public void cancel() {
        isCancelled = true;
    }

}
