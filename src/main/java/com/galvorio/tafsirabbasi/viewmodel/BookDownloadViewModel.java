package com.galvorio.tafsirabbasi.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.galvorio.tafsirabbasi.services.mutlipledownload.MultiDownloadManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Tracks one download manager and one DownloadState per file id, and exposes the states as a
 * single LiveData map keyed by file id.
 */
public class BookDownloadViewModel extends ViewModel {

    private final MutableLiveData<Map<String, DownloadState>> downloadStates = new MutableLiveData<>(Collections.synchronizedMap(new HashMap<>()));
    /**
     * Holds at most one manager per file id. An entry means the download is running or paused; it
     * is removed on completion, failure or cancel.
     */
    private final Map<String, MultiDownloadManager> downloadManagers = Collections.synchronizedMap(new HashMap<>());

    public LiveData<Map<String, DownloadState>> getDownloadStates() {
        return downloadStates;
    }

    public void startDownload(Context context, String fileId, String fileName, String fileUrl) {
        // A second start for an id that still has a manager is ignored. After completion, failure
        // or cancel, the same id can be started again.
        if (downloadManagers.containsKey(fileId)) return;

        MultiDownloadManager manager = new MultiDownloadManager();
        downloadManagers.put(fileId, manager);

        // Clears flags left by an earlier run, so a restart after a failure no longer reports
        // FAILED.
        updateState(fileId, state -> {
            state.progress = 0;
            state.isPaused = false;
            state.isCompleted = false;
            state.isCancelled = false;
        });

        manager.startDownload(context, fileId, fileName, fileUrl, new MultiDownloadManager.DownloadListener() {
            @Override
            public void onProgress(String id, int progress) {
                updateState(id, state -> state.progress = progress);
            }

            @Override
            public void onComplete(String id) {
                updateState(id, state -> state.isCompleted = true);
                // Only the manager is dropped. The state entry stays, so status observers keep
                // seeing COMPLETED.
                downloadManagers.remove(id);
            }

            @Override
            public void onFailed(String id, String error) {
                updateState(id, state -> {
                    state.isCompleted = false;
                    state.isCancelled = true; // برای اینکه فرآیند دانلود دیگر جاری نباشد
                });
                downloadManagers.remove(id);
            }
        });
    }


    // اگر دانلود متوقف شده باشد ادامه می‌یابد، وگرنه دانلود جدیدی شروع می‌شود
    public void startOrResumeDownload(Context context, String fileId, String fileName, String fileUrl) {
        // Only a paused state resumes. Missing, completed or failed states take the fresh-start
        // path.
        DownloadState currentState = getCurrentState(fileId);

        // بررسی می‌کند که آیا دانلود برای این فایل قبلاً متوقف شده است یا خیر
        if (currentState != null && currentState.isPaused) {
            // اگر متوقف شده باشد، دانلود از همان نقطه ادامه پیدا می‌کند
            resumeDownload(context, fileId, fileName, fileUrl);
        } else {
            // در غیر این صورت (یعنی دانلود کاملاً جدید است)، دانلود جدیدی شروع می‌شود
            startDownload(context, fileId, fileName, fileUrl);
        }
    }


    public void pauseDownload(String fileId) {
        MultiDownloadManager manager = downloadManagers.get(fileId);
        if (manager != null) {
            manager.pause(fileId);
            // Nothing happens for an id with no registered manager, so the state is only marked
            // paused when a pause was actually sent.
            updateState(fileId, state -> state.isPaused = true);
        }
    }

    public void resumeDownload(Context context, String fileId, String fileName, String fileUrl) {
        MultiDownloadManager manager = downloadManagers.get(fileId);
        if (manager != null) {
            manager.resume(context, fileId, fileName, fileUrl);
            updateState(fileId, state -> state.isPaused = false);
        }
    }

    public void cancelDownload(String fileId) {
        MultiDownloadManager manager = downloadManagers.get(fileId);
        if (manager != null) {
            manager.cancel(fileId);
            // Removes the state entry too. Progress and status observers post nothing more for
            // this id and keep their last value.
            removeDownload(fileId);
        }
    }

    public DownloadState getCurrentState(String fileId) {
        Map<String, DownloadState> states = downloadStates.getValue();
        return states != null ? states.get(fileId) : null;
    }

    /**
     * A missing entry starts from defaults (0%, all flags false). postValue lets listener
     * callbacks call this off the main thread; download threads and the UI take turns here.
     */
    private synchronized void updateState(String fileId, Consumer<DownloadState> updater) {
        Map<String, DownloadState> currentStates = downloadStates.getValue();
        if (currentStates == null) currentStates = Collections.synchronizedMap(new HashMap<>());

        DownloadState state = currentStates.getOrDefault(fileId, new DownloadState());
        updater.accept(state);

        currentStates.put(fileId, state);
        downloadStates.postValue(currentStates);
    }

    private synchronized void removeDownload(String fileId) {
        downloadManagers.remove(fileId);
        Map<String, DownloadState> currentStates = downloadStates.getValue();
        if (currentStates != null && currentStates.containsKey(fileId)) {
            currentStates.remove(fileId);
            downloadStates.postValue(currentStates);
        }
    }

    /**
     * The result follows the states only while it is observed. It updates only while fileId has an
     * entry.
     */
    public LiveData<Integer> getProgressLiveData(String fileId) {
        MediatorLiveData<Integer> progressLiveData = new MediatorLiveData<>();
        progressLiveData.addSource(downloadStates, statesMap -> {
            if (statesMap != null && statesMap.containsKey(fileId)) {
                progressLiveData.postValue(statesMap.get(fileId).progress);
            }
        });
        return progressLiveData;
    }

    public LiveData<DownloadStatus> getStatusLiveData(String fileId) {
        MediatorLiveData<DownloadStatus> statusLiveData = new MediatorLiveData<>();
        statusLiveData.addSource(downloadStates, statesMap -> {
            if (statesMap != null && statesMap.containsKey(fileId)) {
                DownloadState state = statesMap.get(fileId);
                // Precedence is completed, then paused, then cancelled. For example, a state that
                // is both paused and cancelled reports PAUSED.
                if (state.isCompleted) {
                    statusLiveData.postValue(DownloadStatus.COMPLETED);
                } else if (state.isPaused) {
                    statusLiveData.postValue(DownloadStatus.PAUSED);
                } else if (state.isCancelled) { // بررسی می‌شود که فرآیند دانلود به هر دلیلی متوقف شده باشد
                    statusLiveData.postValue(DownloadStatus.FAILED); // حالت ناموفق به وضعیت شکست خورده نگاشت می‌شود
                } else {
                    statusLiveData.postValue(DownloadStatus.DOWNLOADING);
                }
            }
        });
        return statusLiveData;
    }

}
