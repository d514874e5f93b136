package com.fenvonor.robot.phone.business.data.catoonbook;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * A picture book as its .etcb JSON describes it: the pages with their picture and audio, and the
 * feature files used to recognise the pages.
 */
public class CartoonBookEntity implements Serializable {

    public boolean isRecordCartoon = false;
    public Integer userid;

    private int bookId = -1;
    private String title;
    private String isbn;
    private int version;
    private String etcbUrl;
    private String feature_file_path;
    private String feature_mapping_path;
    private List<PageInfo> pageInfo;
    private List<PBPInfo> pagebypage;
    private CatoonBookInteractionWrapper interactions;

    public int getBookId() {
        return bookId;
    }

    public String getTitle() {
        return title;
    }

    public String getIsbn() {
        return isbn;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getEtcbUrl() {
        return etcbUrl;
    }

    public void setEtcbUrl(String etcbUrl) {
        this.etcbUrl = etcbUrl;
    }

    public String getFeature_file_path() {
        return feature_file_path;
    }

    public String getFeature_mapping_path() {
        return feature_mapping_path;
    }

    public List<PageInfo> getPageInfo() {
        return pageInfo;
    }

    public CatoonBookInteractionWrapper getInteractions() {
        return interactions;
    }

    public void setInteractions(CatoonBookInteractionWrapper interactions) {
        this.interactions = interactions;
    }

    /**
     * Length of the whole book: the sum of its page lengths.
     */
    public long getLength() {
        long length = 0;
        if (pageInfo != null) {
            for (PageInfo page : pageInfo) {
                length += page.getLength();
            }
        }
        return length;
    }

    public boolean hasAudio() {
        if (pageInfo != null) {
            for (PageInfo page : pageInfo) {
                if (!TextUtils.isEmpty(page.getAudio())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when every page has its own recording.
     */
    public boolean isFullRecord() {
        if (pageInfo == null || pageInfo.isEmpty()) {
            return false;
        }
        for (PageInfo page : pageInfo) {
            if (TextUtils.isEmpty(page.getAudio())) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the pages share one audio file and differ only by their seek position.
     */
    public boolean isSingleAudio() {
        if (pageInfo == null || pageInfo.size() < 2) {
            return false;
        }
        String first = pageInfo.get(0).getAudio();
        if (TextUtils.isEmpty(first)) {
            return false;
        }
        for (PageInfo page : pageInfo) {
            if (!TextUtils.isEmpty(page.getAudio()) && !first.equals(page.getAudio())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Changes whenever a page's picture or audio address changes.
     */
    public String toHash() {
        StringBuilder urls = new StringBuilder();
        urls.append(feature_file_path).append(feature_mapping_path);
        if (pageInfo != null) {
            for (PageInfo page : pageInfo) {
                urls.append(page.getPic()).append(page.getAudio());
            }
        }
        return Integer.toHexString(urls.toString().hashCode());
    }

    /**
     * The last path segment of the address, without a query.
     */
    public static String getFileNameFromURL(String url) {
        if (url == null) {
            return null;
        }
        String name = url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }

    @Override
    public String toString() {
        return "CartoonBookEntity{" +
                "title='" + title + '\'' +
                ", version=" + version +
                ", etcbUrl='" + etcbUrl + '\'' +
                ", pages=" + (pageInfo == null ? 0 : pageInfo.size()) +
                '}';
    }

    public class PageInfo implements Serializable {
        private int page;
        private String pic;
        private String audio;
        private long length;
        private long seekto;
        private String text;
        private String lengthTime;
        private String lenthTime;

        public void setPage(int page) {
            this.page = page;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getAudio() {
            return audio;
        }

        public void setAudio(String audio) {
            this.audio = audio;
        }

        public long getLength() {
            return length;
        }

        public void setLength(long length) {
            this.length = length;
        }

        public long getSeekto() {
            return seekto;
        }

        public void setSeekto(long seekto) {
            this.seekto = seekto;
        }

        public String getText() {
            return text;
        }

        public void setLengthTime(String lengthTime) {
            this.lengthTime = lengthTime;
        }

        public void setLenthTime(String lenthTime) {
            this.lenthTime = lenthTime;
        }
    }

    public class PBPInfo implements Serializable {
        private int page;
        private String bypage;

        public void setPage(int page) {
            this.page = page;
        }

        public void setBypage(String bypage) {
            this.bypage = bypage;
        }
    }

    public static class CatoonBookInteractionWrapper implements Serializable {
        private List<CatoonBookPageInteraction> interactions_desc;

        public List<CatoonBookPageInteraction> getInteractions_desc() {
            return interactions_desc;
        }
    }
}
