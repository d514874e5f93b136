/*
 * Keeps one process-wide manager that runs DownloadTask objects on a fixed pool of five threads
 * with one shared OkHttpClient. Tasks are registered by id next to the Future returned by
 * submitting them. Pausing only sets the task's status to 6, which the running task's read loop
 * checks, and resumeTask resubmits such a task. Cancelling sets status 3, deletes the partial file
 * and drops the task from both maps, so a cancelled task cannot be resumed by id.
 */
package com.lannezo.robot.sdk.phone.core.download;

import android.content.Context;
import android.text.TextUtils;

import com.lannezo.robot.utils.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.OkHttpClient;

public class DownloadManager {
    /**
     * Created lazily by getInstance; the Context from the first call is the one kept.
     */
    private static DownloadManager instance;

    private ExecutorService executor;
    /**
     * Futures from executor.submit, keyed by task id; entries are replaced when a task is added
     * again or resumed, and removed on cancel.
     */
    private Map<String, Future> futures;
    /**
     * Registry of tasks by id; DownloadTask.setCancelAll also empties it through getTasks.
     */
    private Map<String, DownloadTask> tasks = new HashMap<>();
    private OkHttpClient httpClient;
    private int maxThreads = 5;
    private Context context;

    public Map<String, DownloadTask> getTasks() {
        return tasks;
    }

    /**
     * 初始化 ，默认的最大 线程数是 5
     */
    public void initialize() {
        // Both constructors call this, and calling it again replaces the pool, the futures map and
        // the client while keeping the tasks map.
        executor = Executors.newFixedThreadPool(maxThreads);
        futures = new HashMap<>();
        httpClient = createClient();
    }

    private DownloadManager() {
        initialize();
    }

    private DownloadManager(Context context) {
        this.context = context;
        initialize();
    }

    private static OkHttpClient createClient() {
        // 使用系统默认的证书和主机名校验
        return new OkHttpClient.Builder().build();
    }

    /**
     * 通过获取单例对象
     *
     * @return 返回一个实例
     */
    public static DownloadManager getInstance(Context context) {
        // Only the first call constructs the manager; later calls return that instance whatever
        // context they pass.
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    public void addTask(DownloadTask task, DownloadListener listener) {
        Log.d("DownloadManager", "addDownloadTask: " + task.getTaskId() + ",status " + task.getStatus() + tasks);
        // A registered id is skipped only while the incoming task still has status -1. In every
        // other case the task is stored under its id, reset to 0, given the shared client and
        // submitted. Each pass appends the listener, so adding the same object twice gives it two
        // listeners.
        if (tasks.get(task.getTaskId()) != null && task.getStatus() == -1) {
            Log.d("DownloadManager", "task already exist");
        } else {
            tasks.put(task.getTaskId(), task);
            task.setStatus(0);
            task.setClient(httpClient);
            task.addListener(listener);
            Future future = executor.submit(task);
            futures.put(task.getTaskId(), future);
            Log.d("DownloadManager", "addDownloadTask: " + task.getTaskId() + ",status " + task.getStatus() + tasks);
        }

    }

    /**
     * Unknown ids return null, and tasks in any state other than 6 are returned without being
     * resubmitted; a resubmitted task restarts run() and continues from its completedSize.
     */
    public DownloadTask resumeTask(String downloadId) {
        DownloadTask downloadTask = getTask(downloadId);
        // 只恢复已暂停的任务
        if (downloadTask != null && downloadTask.getStatus() == 6) {
            Future future = executor.submit(downloadTask);
            futures.put(downloadTask.getTaskId(), future);
        }
        Log.d("DownloadManager", "resume: " + downloadId + "  " + ((downloadTask != null) ? downloadTask.getStatus() : "null"));
        return downloadTask;
    }

    /**
     * 取消下载
     *
     * @param task 下载任务
     */
    public void cancelTask(DownloadTask task) {
        this.cancelTaskWithReason(task, null);
    }

    /**
     * A reason containing "Connection timed out" only marks the task paused, so it stays
     * registered and resumable. A null or any other reason cancels it, deletes its file and
     * removes it from both maps.
     */
    public void cancelTaskWithReason(DownloadTask task, String reason) {
        // 连接超时只暂停，其余情况取消并删除文件
        if (!TextUtils.isEmpty(reason) && reason.contains("Connection timed out")) {
            task.setStatus(6);
        } else {
            task.setStatus(3);
            Log.d("DownloadManager", reason + "   cancel: " + task.getTaskId() + ",status " + task.getStatus() + tasks);
            task.cancel();
            tasks.remove(task.getTaskId());
            futures.remove(task.getTaskId());
            Log.d("DownloadManager", "cancel: " + task.getTaskId() + ",status " + task.getStatus() + tasks);
        }
    }

    public void cancelTaskById(String taskId) {
        Log.d("DownloadManager", "cancel: " + taskId);
        DownloadTask task = findTask(taskId);
        if (task != null) {
            cancelTaskWithReason(task, null);
        }
    }

    /**
     * Every registered task is marked cancelled and loses its file before both maps are emptied; a
     * task already in its read loop stops after its current read.
     */
    public void cancelAll() {
        if (tasks == null || tasks.isEmpty()) {
            return;
        }
        for (DownloadTask task : tasks.values()) {
            task.setStatus(3);
            task.cancel();
        }
        tasks.clear();
        if (futures != null) {
            futures.clear();
        }
    }

    /**
     * 暂停下载
     *
     * @param task 下载任务
     */
    public void pauseTask(DownloadTask task) {
        Log.d("DownloadManager", "pause: " + task.getTaskId());
        // Only the status changes: the task stays registered, and its running loop stops after the
        // current read and reports onPaused.
        task.setStatus(6);
    }

    public void pauseTaskById(String taskId) {
        DownloadTask downloadTask = findTask(taskId);
        if (downloadTask != null) {
            pauseTask(downloadTask);
        }
    }

    public DownloadTask getTask(String taskId) {
        return tasks.get(taskId);
    }

    public DownloadTask findTask(String taskId) {
        return getTask(taskId);
    }
}
