// Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.download.cdn; a vendor jar, not
// served anywhere): one CDN report of a download attempt (connected time in seconds, speed in KB/s).
package com.ximalaya.ting.android.download.cdn;

public class CdnReport {
    private double connectedTime;
    private String url;
    private String host;
    private String type;
    private String via;
    private String statusCode;
    private String range;
    private String fileSize;
    private long contentLength;
    private String result;
    private String downloadSize;
    private String downloadTime;
    private String downloadSpeed;
    private String errorType;
    private String errorMessage;
    private boolean timeout;
    private long timestamp;

    public double getConnectedTime() {
        return connectedTime;
    }

    public void setConnectedTime(double connectedTime) {
        this.connectedTime = connectedTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVia() {
        return via;
    }

    public void setVia(String via) {
        this.via = via;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setDownloadSize(String downloadSize) {
        this.downloadSize = downloadSize;
    }

    public void setDownloadTime(String downloadTime) {
        this.downloadTime = downloadTime;
    }

    public String getDownloadSpeed() {
        return downloadSpeed;
    }

    public void setDownloadSpeed(String downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public String getErrorType() {
        return errorType;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setTimeout(boolean timeout) {
        this.timeout = timeout;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "CdnReport [type=" + type + ", url=" + url + ", host=" + host + ", via=" + via
                + ", statusCode=" + statusCode + ", range=" + range + ", fileSize=" + fileSize
                + ", contentLength=" + contentLength + ", connectedTime=" + connectedTime
                + ", downloadSize=" + downloadSize + ", downloadTime=" + downloadTime
                + ", downloadSpeed=" + downloadSpeed + ", result=" + result + ", timeout=" + timeout
                + ", timestamp=" + timestamp + ", errorType=" + errorType + ", errorMessage=" + errorMessage + "]";
    }
}
