/*
 * Downloads one URL into saveDir + fileName on a pool thread, resuming from the bytes already
 * written by sending a Range header from completedSize and seeking the file to that offset.
 * Listeners hear start, then connecting and progress updates, and finally one ending event:
 * completed, paused, cancelled or error. The volatile status field lets DownloadManager write 3 or
 * 6 from other threads, and the read loop stops when it sees either. The static cancelAll flag can
 * abort a task just before its request. After the loop the byte counts decide between completion
 * and a size error.
 */
package com.lannezo.robot.sdk.phone.core.download;

import android.os.Process;
import android.text.TextUtils;

import com.lannezo.robot.sdk.phone.core.CoreServices;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask implements Runnable {

    private DownloadManager manager;
    private OkHttpClient client;
    /**
     * Key under which DownloadManager stores this task and its Future.
     */
    private String taskId;
    // 文件的总大小(以字节为单位)
    private long totalSize;
    // 已经下载的文件的大小(以字节为单位)
    private long completedSize;
    // 下载文件的url
    private String url;
    // 下载文件保存的路径
    private String saveDir;
    // 标识文件的
    private RandomAccessFile file;
    // 每隔 updateSize 字节更新一次
    private int updateSize = 50 * 1024;

    // -1 初始, 0 开始, 1 连接中, 2 下载中, 3 已取消, 4 失败, 5 完成, 6 暂停
    private volatile int status = -1;
    // 文件名字
    private String fileName;
    /**
     * Appended by addListener without a duplicate check, and called in insertion order on the
     * download thread.
     */
    private List<DownloadListener> listeners = new ArrayList<>();

    /**
     * Set by setCancelAll and read only in run(): the first task to reach its request while the
     * flag is true cancels every call on the shared client's dispatcher and resets the flag, so
     * later tasks proceed.
     */
    static boolean cancelAll = false;

    /**
     * Passing either true or false also empties the manager's task map, so no registered task can
     * then be found by id.
     */
    public static void setCancelAll(boolean status){
        cancelAll = status;
        Map<String, DownloadTask> tasks = DownloadManager.getInstance(CoreServices.getStore().getContext()).getTasks();
        if (tasks != null) {
            tasks.clear();
        }
    }

    @Override
    public void run() {
        // 下载线程以后台优先级运行
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        // Reset to 0 on every run, including a resume after status 6, so the read loop does not
        // stop at once.
        status = 0;
        notifyStart();
        InputStream is = null;
        BufferedInputStream bis = null;
        try {
            // RandomAccessFile（文件，访问模式） rwd
            file = new RandomAccessFile(saveDir + fileName, "rwd");

            // If the saved count is ahead of the file on disk, the file length wins.
            long length = file.length();
            if (completedSize > length) {
                completedSize = file.length();
            }
            length = file.length();
            // A non-empty file at least as long as totalSize counts as finished with no request
            // sent. For example, on a first run totalSize is 0, so a leftover 10 000-byte file is
            // reported completed at 10 000 bytes.
            if (length != 0 && totalSize <= length) {
                status = 5;
                completedSize = length;
                totalSize = length;
                notifyCompleted();
                return;
            }

            // Only advances from 0, so a pause or cancel set since the start is kept and makes the
            // loop exit right away.
            if (status == 0) {
                status = 1;
            }
            notifyConnecting();

            Request request = null;
            // The identity encoding asks for raw bytes, so contentLength and the Range offset
            // count the same bytes that get written to the file.
            request = new Request.Builder()
                    .url(url)
                    .addHeader("Accept-Encoding", "identity")
                    .header("RANGE", "bytes=" + completedSize + "-")
                    .build();
            // Writing resumes at the same offset the Range header requests.
            file.seek(completedSize);
            if (cancelAll) {
                client.dispatcher().cancelAll();
                cancelAll = false;
                return;
            }
            ResponseBody responseBody = null;
            Response response = client.newCall(request).execute();
            // A resumed request (completedSize > 0) must get 206, because a 200 would resend the
            // file from byte 0 into the middle of it. A fresh request accepts any 2xx. Failures
            // surface as error -2 through the IOException handler.
            if (completedSize > 0 ? response.code() != 206 : !response.isSuccessful()) {
                response.close();
                throw new IOException("HTTP " + response.code());
            }
            responseBody = response.body();
            if (responseBody != null) {
                if (status == 1) {
                    status = 2;
                }

                // A size from an earlier run is kept, because a partial response's length counts
                // only the remaining bytes. OkHttp reports -1 when the length is unknown.
                if (totalSize <= 0) {
                    totalSize = responseBody.contentLength();
                }
                is = responseBody.byteStream();
                bis = new BufferedInputStream(is);
                byte[] b = new byte[1024 * 1024 * 2];
                int read = 0;
                // 自上次通知进度以来读取的字节数
                int missByte = 0;
                // Ends at end of stream or when status becomes 3 or 6, and a pause or cancel is
                // seen only after the current read returns.
                while ((read = bis.read(b)) > 0
                        && status != 3
                        && status != 6) {
                    file.write(b, 0, read);

                    completedSize += read;

                    // With updateSize 51 200, a full 2 MB read notifies every time, while 16 KB
                    // reads notify on every fourth read (65 536 bytes).
                    missByte += read;
                    // 累计到 updateSize 后才通知进度，避免过于频繁地刷新
                    if (missByte >= updateSize) {
                        missByte = 0;
                        notifyProgress();
                    }

                }
                // Covers bytes read since the last threshold, so the final count is always
                // reported.
                notifyProgress();
            }
        } catch (FileNotFoundException e) {
            // Error codes are -1 when the file cannot be opened, -2 for other I/O or HTTP status
            // failures and -4 for anything else. Each case returns before the size check, so no
            // other ending event follows.
            status = 4;
            this.setTitle(e.getMessage());
            notifyError(-1);
            e.printStackTrace();
            return;
        } catch (IOException e) {
            status = 4;
            this.setTitle(e.getMessage());
            notifyError(-2);
            e.printStackTrace();
            return;
        } catch (Exception e) {
            status = 4;
            this.setTitle(e.getMessage());
            notifyError(-4);
            e.printStackTrace();
            return;
        } finally {
            // Also runs on the early returns for an already complete file and for cancelAll, so
            // the file handle is released in those cases too.
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (file != null) {
                try {
                    file.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // An unknown length (-1) after a normal read becomes the bytes actually received; for
        // example, 3 000 bytes read gives totalSize 3 000 and then status 5.
        if (totalSize < 0 && status == 2) {
            totalSize = completedSize;
        }
        // Equal counts mean complete even when a pause or cancel arrived after the last byte. More
        // bytes than expected, or fewer while still in state 2 (the stream ended early), is error
        // -3. A short count in state 6 or 3 falls through to the pause or cancel event.
        if (totalSize == completedSize) {
            status = 5;
        } else if (completedSize > totalSize || (2 == status && completedSize < totalSize)) {  // 当前的长度 超过了 目标的长度 这个有问题
            this.setTitle("size error:" + "toolSize:" + totalSize + ";" + "completedSize=" + completedSize);
            status = 4;
            notifyError(-3);
        }
        if (file != null) {
            try {
                file.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Status 4 has already been reported, so only 5, 6 and 3 notify here; a cancel deletes the
        // partial file before onCancelled.
        switch (status) {
            case 5:
                notifyCompleted();
                break;
            case 6:
                notifyPaused();
                break;
            case 3:
                File toDeleteFile = new File(saveDir + fileName);
                if (toDeleteFile.exists()) {
                    toDeleteFile.delete();
                }
                notifyCancelled();
                break;
        }

    }

    /**
     * 错误信息
     */
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<DownloadListener> getListeners() {
        return listeners;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setSaveDir(String saveDir) {
        this.saveDir = saveDir;
    }

    /**
     * Whole percent in long arithmetic: 1 500 of 4 000 bytes gives 37, not 37.5, and a zero total
     * reports 100.
     */
    public float getDownloadProgress() {
        if (totalSize == 0) {
            return 100;
        } else {
            return (completedSize * 100 / totalSize);
        }
    }

    public String getSaveDir() {
        return saveDir;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setClient(OkHttpClient client) {
        this.client = client;
    }

    public String getFileName() {
        return fileName;
    }

    // 取消
    public void cancel() {
        this.setStatus(3);
        File file = new File(saveDir + fileName);
        if (file.exists()) {
            file.delete();
        }
    }

    private void notifyStart() {
        for (DownloadListener listener : listeners) {
            listener.onStart(this);
        }
    }

    private void notifyConnecting() {
        for (DownloadListener listener : listeners) {
            listener.onConnecting(this);
        }
    }

    private void notifyProgress() {
        for (DownloadListener listener : listeners) {
            listener.onProgress(this);
        }
    }

    private void notifyCompleted() {
        for (DownloadListener listener : listeners) {
            listener.onCompleted(this);
        }
    }

    private void notifyPaused() {
        for (DownloadListener listener : listeners) {
            listener.onPaused(this);
        }
    }

    private void notifyCancelled() {
        for (DownloadListener listener : listeners) {
            listener.onCancelled(this);
        }
    }

    private void notifyError(int errorCode) {
        for (DownloadListener listener : listeners) {
            listener.onError(this, errorCode);
        }
    }

    public void addListener(DownloadListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj instanceof DownloadTask) {
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(saveDir)) {
                return false;
            }
            return url.equals(((DownloadTask) obj).url) && saveDir.equals(((DownloadTask) obj).saveDir);
        }
        return false;
    }

    @Override
    public String toString() {
        return "DownloadTask{" +
                ", downloadManager=" + manager +
                ", client=" + client +
                ", id='" + taskId + '\'' +
                ", toolSize=" + totalSize +
                ", completedSize=" + completedSize +
                ", url='" + url + '\'' +
                ", saveDirPath='" + saveDir + '\'' +
                ", file=" + file +
                ", UPDATE_SIZE=" + updateSize +
                ", downloadStatus=" + status +
                ", fileName='" + fileName + '\'' +
                ", listeners=" + listeners +
                '}';
    }
}
