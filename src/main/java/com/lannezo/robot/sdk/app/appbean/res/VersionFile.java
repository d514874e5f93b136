package com.lannezo.robot.sdk.app.appbean.res;

import com.lannezo.robot.sdk.phone.business.CartoonBookManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The local book versions (version.evb under the book root): one entry per downloaded book or
 * cover db, with its version and source url. Version -11 marks a self-made (unlinked) book.
 */
public class VersionFile implements Serializable {
    public static final String PATH = CartoonBookManager.bookRoot + File.separator + "version.evb";

    private List<VersionInfo> infos = new ArrayList<>();
    private transient Map<String, VersionInfo> index;

    private Map<String, VersionInfo> index() {
        if (index == null) {
            index = new HashMap<>();
            if (infos != null) {
                for (VersionInfo info : infos) {
                    index.put(info.getBook(), info);
                }
            }
        }
        return index;
    }

    public void clearIndex() {
        index = null;
    }

    public boolean used() {
        return infos != null && !infos.isEmpty();
    }

    public VersionInfo getVersionInfo(String book) {
        return index().get(book);
    }

    /**
     * 0 when the book has no entry.
     */
    public int getVersionFromBook(String book) {
        VersionInfo info = getVersionInfo(book);
        return info == null ? 0 : info.getVersion();
    }

    public String getUrlFromBook(String book) {
        VersionInfo info = getVersionInfo(book);
        return info == null ? null : info.getUrl();
    }

    public void addVersionInfo(String book, int version, String url) {
        delVersionInfo(book);
        if (infos == null) {
            infos = new ArrayList<>();
        }
        infos.add(new VersionInfo(book, version, url));
        clearIndex();
    }

    public void delVersionInfo(String book) {
        VersionInfo info = getVersionInfo(book);
        if (info != null) {
            infos.remove(info);
            clearIndex();
        }
    }

    /**
     * The self-made books (version -11).
     */
    public Set<VersionInfo> getUnLinkdIndex() {
        Set<VersionInfo> result = new HashSet<>();
        for (VersionInfo info : index().values()) {
            if (info.getVersion() == -11) {
                result.add(info);
            }
        }
        return result;
    }

    public static class VersionInfo implements Serializable {
        private String book;
        private int version;
        private String url;
        private Integer audioId;
        private int bookId;

        public VersionInfo() {
        }

        public VersionInfo(String book, int version, String url) {
            this.book = book;
            this.version = version;
            this.url = url;
        }

        public String getBook() {
            return book;
        }

        public void setBook(String book) {
            this.book = book;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setAudioId(Integer audioId) {
            this.audioId = audioId;
        }

        public void setBookId(int bookId) {
            this.bookId = bookId;
        }

        @Override
        public String toString() {
            return "VersionInfo{book='" + book + "', version=" + version + ", url='" + url + "'}";
        }
    }
}
