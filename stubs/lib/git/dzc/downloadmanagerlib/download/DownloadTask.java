// Stand-in for the app's changed copy of the dzc DownloadManager library
// (git.dzc.downloadmanagerlib, not published on Maven): one download, run over OkHttp: it fetches the URL into saveDirPath + fileName (continuing a
// paused download with a Range request), keeps its status and percent, and tells its listeners.
package git.dzc.downloadmanagerlib.download;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask implements Runnable {

    public static final int DOWNLOAD_ERROR_FILE_NOT_FOUND = -1;
    public static final int DOWNLOAD_ERROR_IO_ERROR = -2;

    private String id;
    private String url;
    private String saveDirPath;
    private String fileName;
    private volatile int downloadStatus = DownloadStatus.DOWNLOAD_STATUS_INIT;
    private long totalSize;
    private long completedSize;
    private final List<DownloadTaskListener> listeners = new CopyOnWriteArrayList<>();
    OkHttpClient client;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setSaveDirPath(String saveDirPath) {
        this.saveDirPath = saveDirPath;
    }

    public String getSaveDirPath() {
        return saveDirPath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    /** Percent done, 0 to 100. */
    public float getPercent() {
        return totalSize <= 0 ? 0f : completedSize * 100f / totalSize;
    }

    void addDownloadListener(DownloadTaskListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public List<DownloadTaskListener> getListeners() {
        return new ArrayList<>(listeners);
    }

    @Override
    public void run() {
        downloadStatus = DownloadStatus.DOWNLOAD_STATUS_PREPARE;
        for (DownloadTaskListener listener : listeners) listener.onPrepare(this);
        File file = new File(saveDirPath + fileName);
        RandomAccessFile out = null;
        try {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            Request.Builder request = new Request.Builder().url(url);
            if (completedSize > 0) {
                request.header("RANGE", "bytes=" + completedSize + "-");
            }
            Response response = client.newCall(request.build()).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                response.close();
                fail(response.code() == 404 ? DOWNLOAD_ERROR_FILE_NOT_FOUND : DOWNLOAD_ERROR_IO_ERROR);
                return;
            }
            if (response.code() != 206) {
                completedSize = 0;
            }
            totalSize = completedSize + body.contentLength();
            out = new RandomAccessFile(file, "rw");
            out.seek(completedSize);
            downloadStatus = DownloadStatus.DOWNLOAD_STATUS_START;
            for (DownloadTaskListener listener : listeners) listener.onStart(this);
            InputStream in = body.byteStream();
            byte[] buffer = new byte[8192];
            int n;
            int reported = -1;
            while ((n = in.read(buffer)) > 0) {
                if (downloadStatus == DownloadStatus.DOWNLOAD_STATUS_PAUSE || downloadStatus == DownloadStatus.DOWNLOAD_STATUS_CANCEL) {
                    break;
                }
                out.write(buffer, 0, n);
                completedSize += n;
                downloadStatus = DownloadStatus.DOWNLOAD_STATUS_DOWNLOADING;
                if ((int) getPercent() != reported) {
                    reported = (int) getPercent();
                    for (DownloadTaskListener listener : listeners) listener.onDownloading(this);
                }
            }
            response.close();
            if (totalSize <= completedSize || body.contentLength() < 0) {
                totalSize = completedSize;
            }
            if (downloadStatus == DownloadStatus.DOWNLOAD_STATUS_PAUSE) {
                for (DownloadTaskListener listener : listeners) listener.onPause(this);
            } else if (downloadStatus == DownloadStatus.DOWNLOAD_STATUS_CANCEL) {
                file.delete();
                for (DownloadTaskListener listener : listeners) listener.onCancel(this);
            } else {
                downloadStatus = DownloadStatus.DOWNLOAD_STATUS_COMPLETED;
                for (DownloadTaskListener listener : listeners) listener.onCompleted(this);
            }
        } catch (IOException | IllegalArgumentException e) {
            fail(DOWNLOAD_ERROR_IO_ERROR);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // nothing more to write
                }
            }
        }
    }

    private void fail(int errorCode) {
        downloadStatus = DownloadStatus.DOWNLOAD_STATUS_ERROR;
        for (DownloadTaskListener listener : listeners) listener.onError(this, errorCode);
    }
}
