/*
 * Downloads one HLS resource of at most 256 KB over HTTP, trying up to three times, and saves it
 * to a local file whose path HttpConnector derives from the URL. When a ByteSink is given, the
 * body is also buffered in memory and handed to it. When a CDN config model exists, each attempt
 * fills a CdnReport with timing, headers, size, speed and an error type, and sends it at the end
 * of the attempt if something went wrong or was too slow. playUrl, err, needReport, speed and
 * switchIsOff carry over between attempts, so one attempt's outcome affects the next.
 */
package com.ximalaya.ting.android.download;

import android.text.TextUtils;

import com.ximalaya.ting.android.download.cdn.CdnLogUtil;
import com.ximalaya.ting.android.download.cdn.CdnReport;
import com.ximalaya.ting.android.opensdk.model.xdcs.CdnConfigModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Each instance wraps one URL; readData runs the whole retry and report cycle and can be called
 * again, starting from the URL left by the previous call.
 */
public class HlsDownloadThread {

    /**
     * Rewritten after each openConnection call from the slot HttpConnector leaves in the array, so
     * later attempts, the report and the file path use that value.
     */
    private String playUrl;

    /**
     * Connect-time threshold in seconds, loaded in finally from the model for the current network
     * type; it is compared to a millisecond time, so 3 means 3000 ms.
     */
    long connectTimeout;
    /**
     * Download-speed threshold in KB/s; a finished attempt slower than this is reported as too
     * slow.
     */
    long alertRate;

    /**
     * May be null; then no memory buffer is kept and readData returns the byte count instead of
     * the sink length.
     */
    private ByteSink dataSink;

    /**
     * Only stores the URL and sink; nothing is opened until readData.
     */
    public HlsDownloadThread(String playUrl, ByteSink dataSink) {
        this.playUrl = playUrl;
        this.dataSink = dataSink;
    }

    /**
     * Returns the value from the first attempt that got a 200 or 206 with an accepted length and
     * read to end of stream, or -1 if none of the three attempts did.
     */
    public int readData()  {

        // these keep their values across the attempts, except downloadStart and downloadedLength,
        // which are reset at the start of each attempt
        boolean err = false;
        // Once set by a failure it stays true for later attempts, since only downloadStart and
        // downloadedLength are reset.
        boolean needReport = false;
        CdnReport cdnReport = null;
        long timeTaken = 0;
        long downloadStart = 0;
        int downloadedLength = 0;
        float speed = 0.0f;
        // Stays -1 unless an attempt finishes; the final return also yields -1.
        int readResult = -1;
        boolean finished = false;

        //不开启cdn探测和日志上报功能
        CdnConfigModel model = CdnLogUtil.getCdnConfigModel();
        // A null model disables reporting for the whole call; a net type of -1 can also switch it
        // off later in finally.
        boolean switchIsOff = model == null;

        // up to three attempts
        for (int t = 3; t-- > 0; ) {
            long startTime = System.currentTimeMillis();
            downloadStart = 0;
            downloadedLength = 0;

            Logger.log(AppConstants.TAG, "DownloadThread hls readData start:" + startTime);
            Logger.log(AppConstants.TAG, "DownloadThread hls readData mCurrentDownloadUrl:" + playUrl);

            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            ByteArrayOutputStream arrayOutputStream = null;

            // A fresh report per attempt keeps one attempt's figures out of the next; with
            // reporting off, cdnReport stays null and every report step is skipped.
            if (!switchIsOff) {
                cdnReport = new CdnReport();
            }
            try {
                Logger.log(AppConstants.TAG, "HlsDownloadThread mPlayUrl:" + playUrl);
                // A one-element array lets openConnection hand back a different URL, copied into
                // playUrl on the next line.
                String[] newUrlArray = new String[]{this.playUrl};
                conn = HttpConnector.openConnection(newUrlArray, null, false, false);
                this.playUrl = newUrlArray[0];

                if (conn != null) {
                    if (cdnReport != null) {
                        timeTaken = System.currentTimeMillis() - startTime;
                        cdnReport.setConnectedTime(CdnLogUtil.formatNumber(timeTaken, false));
                        cdnReport.setUrl(this.playUrl);
                        cdnReport.setHost(CdnLogUtil.getHost(this.playUrl));
                        cdnReport.setType("play");
                        cdnReport.setVia(conn.getHeaderField("via"));
                    }

                    int responseCode = conn.getResponseCode();

                    if (cdnReport != null) {
                        // Measured again after getResponseCode, which waits for the server's
                        // reply; this later value overwrites the first and is the one the too-slow
                        // check in finally uses.
                        timeTaken = System.currentTimeMillis() - startTime;
                        cdnReport.setConnectedTime(CdnLogUtil.formatNumber(timeTaken, false));
                        cdnReport.setVia(conn.getHeaderField("via"));
                        cdnReport.setStatusCode("" + responseCode);
                    }

                    // For "bytes 0-1023/4096", splitting on "/" gives "bytes 0-1023" and "4096";
                    // splitting the first on a space yields range "0-1023" and file size "4096". A
                    // malformed header leaves either part empty.
                    String contentRange = conn.getHeaderField("Content-Range");
                    if (!TextUtils.isEmpty(contentRange)) {
                        String[] split = contentRange.split("/");
                        String start = "";
                        String end = "";
                        if (split.length >= 2) {
                            if (!TextUtils.isEmpty(split[0])) {
                                String[] split1 = split[0].split(" ");
                                if (split1.length >= 2) {
                                    start = split1[1];
                                }
                            }
                            if (!TextUtils.isEmpty(split[1])) {
                                end = split[1];
                            }
                        }
                        if (cdnReport != null) {
                            cdnReport.setRange(start);
                            cdnReport.setFileSize(end);
                        }
                    }

                    // Any other status reads nothing and leaves finished false, so the attempt
                    // goes on to the report check and then the next try.
                    if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {

                        int contentLength = conn.getContentLength();

                        if (cdnReport != null) {
                            cdnReport.setContentLength(contentLength);
                        }

                        // Accepts only 1 to 262144 bytes; an unknown length (-1) or a larger body
                        // is rejected without reading.
                        if (contentLength <= 0 || contentLength > 256 * 1024) {
                            Logger.log(AppConstants.TAG, "HlsDownloadThread fail contentLength:" + contentLength);
                            // next attempt without the report check
                            continue;
                        }

                        // A positive downloadStart tells the IOException handler that streaming
                        // had begun, so it can time the partial transfer.
                        downloadStart = System.currentTimeMillis();
                        is = conn.getInputStream();
                        int totalLength = 0;

                        String filePath = HttpConnector.getFilePath(this.playUrl);

                        Logger.log(AppConstants.TAG, "filePath:" + filePath);

                        File file = new File(filePath);
                        // Any earlier copy at this path is removed before the new body is written.
                        if (file.exists()) {
                            file.delete();
                        }
                        fos = null;
                        try {
                            // If the file can't be opened, the exception is swallowed here rather
                            // than reaching the outer catch; fos stays null and the body is kept
                            // in memory only.
                            fos = new FileOutputStream(filePath);
                        } catch (FileNotFoundException e) {
                        }

                        Logger.log(AppConstants.TAG, "HlsDownloadThread 0");

                        int bytesRead = 0;
                        if (dataSink != null) {
                            arrayOutputStream = new ByteArrayOutputStream();
                        }
                        byte[] buf = new byte[1024];
                        // Each chunk of up to 1024 bytes goes to both the memory buffer and the
                        // file; downloadedLength mirrors totalLength so the catch blocks can
                        // report partial progress.
                        while ((bytesRead = is.read(buf)) != -1) {
                            totalLength += bytesRead;
                            if (arrayOutputStream != null) {
                                arrayOutputStream.write(buf, 0, bytesRead);
                            }
                            if (fos != null) {
                                fos.write(buf, 0, bytesRead);
                            }
                            downloadedLength = totalLength;
                        }

                        if (cdnReport != null) {
                            // The loop only ends normally with bytesRead at -1, so success here
                            // comes down to at least one byte having arrived.
                            if (totalLength > 0 && bytesRead == -1) {
                                cdnReport.setResult("success");
                            } else {
                                cdnReport.setResult("failed");
                            }
                            long downloadTime = System.currentTimeMillis() - downloadStart;
                            // A zero elapsed time leaves speed at its previous value; for example,
                            // 51200 bytes in 500 ms gives 50 KB / 0.5 s = 100 KB/s.
                            if (downloadTime != 0) {
                                // KB per second
                                speed = ((totalLength + 0.0F) / 1024) / (((downloadTime + 0.0F) / 1000));
                            }
                            cdnReport.setDownloadSize("" + totalLength);
                            cdnReport.setDownloadTime("" + downloadTime);
                            cdnReport.setDownloadSpeed("" + CdnLogUtil.formatNumber(speed, true));
                        }

                        if (fos != null) {
                            // Closing here completes the file on the success path; the second
                            // close in finally has no effect on an already closed
                            // FileOutputStream.
                            fos.close();
                        }
                        int dataRead = totalLength;

                        if (arrayOutputStream != null && dataSink != null) {
                            dataSink.write(arrayOutputStream.toByteArray());
                            // The sink's getLength after the write becomes the result, not the
                            // number of bytes read in this attempt.
                            dataRead = dataSink.getLength();
                        }

                        // The result is returned after the finally block and the report check
                        // at the end of the attempt, so the successful attempt can send its report.
                        readResult = dataRead;
                        finished = true;
                    }
                } else {
                    // next attempt without the report check
                    continue;
                }

            } catch (MalformedURLException e) {
                // These IOException subclasses must be caught before IOException itself, which
                // Java enforces. Each handler sets err, so the too-slow checks in finally are
                // skipped, and fills the report with zero size, time and speed.
                err = true;
                needReport = true;
                if (!switchIsOff && cdnReport != null) {
                    // A connected time that is not positive means none was recorded before the
                    // failure, so the time up to now is used.
                    if (cdnReport.getConnectedTime() <= 0) {
                        timeTaken = System.currentTimeMillis() - startTime;
                        cdnReport.setConnectedTime(CdnLogUtil.formatNumber(timeTaken, false));
                    }
                    cdnReport.setErrorType("cdn_connect_fail ");
                    cdnReport.setErrorMessage(CdnLogUtil.getExceptionInfo(e));

                    cdnReport.setDownloadSpeed("0.0");
                    cdnReport.setDownloadSize("0");
                    cdnReport.setDownloadTime("0");
                    cdnReport.setResult("failed");
                }

                Logger.log(AppConstants.TAG, "HlsDownloadThread MalformedURLException:" + e.toString());
            } catch (SocketTimeoutException e) {
                err = true;
                needReport = true;
                if (!switchIsOff && cdnReport != null) {
                    cdnReport.setDownloadSpeed("0.0");
                    if (cdnReport.getConnectedTime() <= 0) {
                        timeTaken = System.currentTimeMillis() - startTime;
                        cdnReport.setConnectedTime(CdnLogUtil.formatNumber(timeTaken, false));
                    }
                    // A timeout with no message is typed as a socket timeout and gets the
                    // exception's own text prepended; one with a message is typed as a connect
                    // timeout.
                    if (TextUtils.isEmpty(e.getMessage())) {
                        cdnReport.setErrorType("cdn_socket_timeout");
                        cdnReport.setErrorMessage(e + CdnLogUtil.getExceptionInfo(e));
                    } else {
                        cdnReport.setErrorType("cdn_connect_timeout");
                        cdnReport.setErrorMessage(CdnLogUtil.getExceptionInfo(e));
                    }

                    cdnReport.setDownloadSize("0");
                    cdnReport.setDownloadTime("0");
                    cdnReport.setResult("failed");
                    cdnReport.setTimeout(true);
                }
            } catch (UnknownHostException e) {
                err = true;
                needReport = true;
                if (!switchIsOff && cdnReport != null) {
                    if (cdnReport.getConnectedTime() <= 0) {
                        timeTaken = System.currentTimeMillis() - startTime;
                        cdnReport.setConnectedTime(CdnLogUtil.formatNumber(timeTaken, false));
                    }
                    cdnReport.setErrorType("dns_fail");
                    cdnReport.setErrorMessage(CdnLogUtil.getExceptionInfo(e));

                    cdnReport.setDownloadSpeed("0.0");
                    cdnReport.setDownloadSize("0");
                    cdnReport.setDownloadTime("0");
                    cdnReport.setResult("failed");
                }
            } catch (IllegalArgumentException e) {
                // An IllegalArgumentException is reported under the same dns_fail type as an
                // unknown host.
                err = true;
                needReport = true;
                if (!switchIsOff && cdnReport != null) {
                    if (cdnReport.getConnectedTime() <= 0) {
                        timeTaken = System.currentTimeMillis() - startTime;
                        cdnReport.setConnectedTime(CdnLogUtil.formatNumber(timeTaken, false));
                    }
                    cdnReport.setErrorType("dns_fail");
                    cdnReport.setErrorMessage(CdnLogUtil.getExceptionInfo(e));

                    cdnReport.setDownloadSpeed("0.0");
                    cdnReport.setDownloadSize("0");
                    cdnReport.setDownloadTime("0");
                    cdnReport.setResult("failed");
                }
            } catch (FileNotFoundException e) {
                err = true;
                needReport = true;
                if (!switchIsOff && cdnReport != null) {
                    if (cdnReport.getConnectedTime() <= 0) {
                        timeTaken = System.currentTimeMillis() - startTime;
                        cdnReport.setConnectedTime(CdnLogUtil.formatNumber(timeTaken, false));
                    }
                    // Typed as a system exception rather than a CDN fault.
                    cdnReport.setErrorType("system_exception");
                    cdnReport.setErrorMessage(CdnLogUtil.getExceptionInfo(e));
                    cdnReport.setDownloadSpeed("0.0");
                    cdnReport.setDownloadSize("0");
                    cdnReport.setDownloadTime("0");
                    cdnReport.setResult("failed");
                }

                Logger.log(AppConstants.TAG, "DownloadThread IOException:" + e.toString());
            } catch (IOException e) {
                err = true;
                needReport = true;
                if (!switchIsOff && cdnReport != null) {
                    // Only when the success path has not yet set a speed, i.e. the failure came
                    // before or during reading, are the partial figures recorded from
                    // downloadedLength.
                    if (TextUtils.isEmpty(cdnReport.getDownloadSpeed())) {
                        // If streaming never started, downloadStart is 0 and the time is taken as
                        // 0, leaving speed unchanged.
                        long downloadTime = downloadStart > 0 ? System.currentTimeMillis() - downloadStart : 0;
                        if (downloadTime != 0) {
                            speed = ((downloadedLength + 0.0F) / 1024) / (((downloadTime + 0.0F) / 1000));
                        }
                        cdnReport.setDownloadSpeed("" + CdnLogUtil.formatNumber(speed, true));
                        cdnReport.setDownloadSize("" + downloadedLength);
                        cdnReport.setDownloadTime("" + downloadTime);
                    }
                    if (cdnReport.getConnectedTime() <= 0) {
                        timeTaken = System.currentTimeMillis() - startTime;
                        cdnReport.setConnectedTime(CdnLogUtil.formatNumber(timeTaken, false));
                    }

                    // Messages naming ENOSPC (no space left) or EACCES (permission denied) point
                    // to local storage, so they are typed as a system exception with size and time
                    // zeroed.
                    if (e.getMessage() != null && (e.getMessage().contains("ENOSPC") || e.getMessage().contains("EACCES"))) {
                        cdnReport.setDownloadSize("0");
                        cdnReport.setDownloadTime("0");
                        cdnReport.setErrorType("system_exception");
                    } else {
                        cdnReport.setErrorType("cdn_io_exception");
                    }
                    cdnReport.setErrorMessage(CdnLogUtil.getExceptionInfo(e));
                    cdnReport.setResult("failed");
                }

                Logger.log(AppConstants.TAG, "HlsDownloadThread IOException:" + e.toString());
            } catch (Throwable e) {
                err = true;
                needReport = true;
                if (!switchIsOff && cdnReport != null) {
                    // As in the IOException branch, partial figures are filled in only if no speed
                    // was set yet.
                    if (TextUtils.isEmpty(cdnReport.getDownloadSpeed())) {
                        long downloadTime = System.currentTimeMillis() - downloadStart;
                        if (downloadTime != 0) {
                            speed = ((downloadedLength + 0.0F) / 1024) / (((downloadTime + 0.0F) / 1000));
                        }
                        cdnReport.setDownloadSpeed("" + CdnLogUtil.formatNumber(speed, true));
                        cdnReport.setDownloadSize("" + downloadedLength);
                        cdnReport.setDownloadTime("" + downloadTime);
                    }
                    if (cdnReport.getConnectedTime() <= 0) {
                        timeTaken = System.currentTimeMillis() - startTime;
                        cdnReport.setConnectedTime(CdnLogUtil.formatNumber(timeTaken, false));
                    }
                    cdnReport.setResult("failed");
                    cdnReport.setErrorType("cdn_unknown_exception");
                    cdnReport.setErrorMessage(CdnLogUtil.getExceptionInfo(e));
                }
            } finally {
                // Runs after every attempt, including those left early by continue, so the report
                // is completed and the connection and streams are released each time.
                if (!switchIsOff && cdnReport != null) {
                    // Empty via and status values are normalised to null and "" respectively
                    // before the report can be sent.
                    if (TextUtils.isEmpty(cdnReport.getVia())) {
                        cdnReport.setVia(null);
                    }
                    if (TextUtils.isEmpty(cdnReport.getStatusCode())) {
                        cdnReport.setStatusCode("");
                    }
                    cdnReport.setTimestamp(System.currentTimeMillis());
                    // Any result that does not contain "success", including none at all, is
                    // recorded as "failed".
                    if (cdnReport.getResult() == null || !cdnReport.getResult().contains("success")) {
                        cdnReport.setResult("failed");
                    }

                    // Too-slow checks run only while no attempt in this call has thrown, since err
                    // is never reset.
                    if (!err) {
                        int netType = model.getNetType();
                        // Net type -1 turns reporting off for the rest of the call; this attempt's
                        // report is not sent either, because the send check below tests
                        // switchIsOff.
                        if (netType == -1) {
                            switchIsOff = true;
                        } else if (netType == 0) {
                            connectTimeout = model.getCdnNotWifiConnectTimeout();
                            alertRate = model.getCdnNotWifiAlertRate();
                            // With a 3 s threshold, a timeTaken of 3500 ms is flagged; only one of
                            // the two messages is set, and connect time is checked first.
                            if (timeTaken > connectTimeout * 1000) {
                                needReport = true;
                                cdnReport.setErrorType("cdn_connected_too_slow");
                                cdnReport.setErrorMessage("connected_time=" + CdnLogUtil.formatNumber(timeTaken, false) + "s, connected_time_threshold=" + connectTimeout + "s");
                            } else if (alertRate > speed) {
                                needReport = true;
                                cdnReport.setErrorType("cdn_download_too_slow");
                                cdnReport.setErrorMessage("download_speed=" + CdnLogUtil.formatNumber(speed, true) + "KB/s, download_speed_threshold=" + alertRate + "KB/s");
                            }
                        } else if (netType == 1) {
                            //wifi
                            connectTimeout = model.getCdnWifiConnectTimeout();
                            alertRate = model.getCdnWifiAlertRate();
                            if (timeTaken > connectTimeout * 1000) {
                                needReport = true;
                                cdnReport.setErrorType("cdn_connected_too_slow");
                                cdnReport.setErrorMessage("connected_time=" + CdnLogUtil.formatNumber(timeTaken, false) + "s, connected_time_threshold=" + connectTimeout + "s");
                            } else if (alertRate > speed) {
                                needReport = true;
                                cdnReport.setErrorType("cdn_download_too_slow");
                                cdnReport.setErrorMessage("download_speed=" + CdnLogUtil.formatNumber(speed, true) + "KB/s, download_speed_threshold=" + alertRate + "KB/s");
                            }
                        }
                    }
                }

                // The connection is released before the streams; each close failure is ignored so
                // the rest still run.
                if (conn != null) {
                    conn.disconnect();
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }
                if (arrayOutputStream != null) {
                    try {
                        arrayOutputStream.close();
                    } catch (IOException e) {
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                    }
                }

                Logger.log(AppConstants.TAG, "DownloadThread hls readData end:" + (System.currentTimeMillis() - startTime));
            }

            // Sent only when reporting is still on, something flagged the attempt, and both an
            // error type and a message were set; an attempt left by continue never reaches this
            // check.
            if (cdnReport != null && needReport && !switchIsOff
                    && !TextUtils.isEmpty(cdnReport.getErrorType()) && !TextUtils.isEmpty(cdnReport.getErrorMessage())) {
                CdnLogUtil.sendReport(cdnReport, model);
            }
            // Returned after the report step so a finished attempt flagged as too slow still sends
            // its report.
            if (finished) {
                return readResult;
            }
        }

        // Reached when all three attempts ended without a successful read.
        return -1;
    }
}
