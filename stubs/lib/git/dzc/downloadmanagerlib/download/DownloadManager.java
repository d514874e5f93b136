// Stand-in for the app's changed copy of the dzc DownloadManager library
// (git.dzc.downloadmanagerlib, not published on Maven): keeps the download tasks of this process by id and runs them on a thread pool. A task that is
// already known (and not new) is not added again; resume restarts a paused task and returns it.
package git.dzc.downloadmanagerlib.download;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

public class DownloadManager {

    private static DownloadManager instance;

    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executorService = Executors.newFixedThreadPool(3);
    private final Map<String, DownloadTask> currentTaskList = new HashMap<>();

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public synchronized void addDownloadTask(DownloadTask task, DownloadTaskListener listener) {
        DownloadTask known = currentTaskList.get(task.getId());
        if (known != null && known.getDownloadStatus() != DownloadStatus.DOWNLOAD_STATUS_INIT) {
            return;
        }
        currentTaskList.put(task.getId(), task);
        task.setDownloadStatus(DownloadStatus.DOWNLOAD_STATUS_PREPARE);
        task.client = client;
        task.addDownloadListener(listener);
        executorService.submit(task);
    }

    public synchronized DownloadTask resume(String taskId) {
        DownloadTask task = currentTaskList.get(taskId);
        if (task != null && task.getDownloadStatus() == DownloadStatus.DOWNLOAD_STATUS_PAUSE) {
            task.setDownloadStatus(DownloadStatus.DOWNLOAD_STATUS_PREPARE);
            executorService.submit(task);
        }
        return task;
    }

    public synchronized void pause(String taskId) {
        DownloadTask task = currentTaskList.get(taskId);
        if (task != null && task.getDownloadStatus() != DownloadStatus.DOWNLOAD_STATUS_COMPLETED) {
            task.setDownloadStatus(DownloadStatus.DOWNLOAD_STATUS_PAUSE);
        }
    }

    public synchronized void cancel(String taskId) {
        DownloadTask task = currentTaskList.get(taskId);
        if (task != null) {
            cancel(task);
        }
    }

    public synchronized void cancel(DownloadTask task) {
        task.setDownloadStatus(DownloadStatus.DOWNLOAD_STATUS_CANCEL);
        currentTaskList.remove(task.getId());
    }

    public synchronized DownloadTask getTaskById(String taskId) {
        return currentTaskList.get(taskId);
    }
}
