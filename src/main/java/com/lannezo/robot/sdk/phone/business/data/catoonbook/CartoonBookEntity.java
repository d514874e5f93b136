package com.lannezo.robot.sdk.phone.business.data.catoonbook;

import android.text.TextUtils;
import android.util.SparseArray;

import com.lannezo.robot.sdk.app.utils.cartoon.FloatPoint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A book package (&lt;book&gt;.etcb, JSON): its pages with their audio and point-reading sections,
 * the page-by-page feature index, the interactions and the urls of the feature files.
 */
public class CartoonBookEntity implements Serializable {
    private String title;
    private int version;
    private String etcbUrl;
    private String feature_file_path;
    private String feature_mapping_path;
    private int bookId;
    private List<PageInfo> pageInfo;
    private List<PBPInfo> pagebypage;
    private CatoonBookInteractionWrapper interactions;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public void setFeature_file_path(String feature_file_path) {
        this.feature_file_path = feature_file_path;
    }

    public String getFeature_mapping_path() {
        return feature_mapping_path;
    }

    public void setFeature_mapping_path(String feature_mapping_path) {
        this.feature_mapping_path = feature_mapping_path;
    }

    public int getBookId() {
        return bookId;
    }

    /**
     * One audio file for the whole book: every page names the same audio.
     */
    public boolean isSingleAudio() {
        if (pageInfo == null || pageInfo.size() < 2 || pageInfo.get(0) == null || TextUtils.isEmpty(pageInfo.get(0).getAudio())) {
            return false;
        }
        String first = pageInfo.get(0).getAudio();
        for (PageInfo page : pageInfo) {
            if (page != null && !TextUtils.isEmpty(page.getAudio()) && !first.equals(page.getAudio())) {
                return false;
            }
        }
        return true;
    }

    /**
     * The book supports finger (point) reading: a page has point-reading sections.
     */
    public boolean isPoint() {
        if (pageInfo != null) {
            for (PageInfo page : pageInfo) {
                if (page != null && page.getImg_section() != null && !page.getImg_section().isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    public List<PageInfo> getPageInfo() {
        return pageInfo;
    }

    public List<PBPInfo> getPagebypage() {
        return pagebypage;
    }

    public CatoonBookInteractionWrapper getInteractions() {
        return interactions;
    }

    public void setInteractions(CatoonBookInteractionWrapper interactions) {
        this.interactions = interactions;
    }

    /**
     * Identity of the package contents: changes when title, version, urls or pages change.
     */
    public String toHash() {
        return title + "|" + version + "|" + etcbUrl + "|" + feature_file_path + "|" + feature_mapping_path + "|"
                + (pageInfo == null ? 0 : pageInfo.size());
    }

    /**
     * Point-reading areas by page index (0-based): each area is the two corners of a section.
     */
    public SparseArray<List<List<FloatPoint>>> getPagePoints() {
        SparseArray<List<List<FloatPoint>>> pagePoints = new SparseArray<>();
        if (pageInfo != null) {
            for (int i = 0; i < pageInfo.size(); i++) {
                PageInfo page = pageInfo.get(i);
                List<List<FloatPoint>> areas = new ArrayList<>();
                if (page != null && page.getImg_section() != null) {
                    for (ImgSection section : page.getImg_section()) {
                        areas.add(section.points);
                    }
                }
                pagePoints.put(i, areas);
            }
        }
        return pagePoints;
    }

    /**
     * Last path segment of a url, without its query.
     */
    public static String getFileNameFromURL(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static class PageInfo implements Serializable {
        private String audio;
        private String pic;
        private String picExplain;
        private String video;
        private long seekto;
        private List<ImgSection> img_section;

        public String getAudio() {
            return audio;
        }

        public String getPic() {
            return pic;
        }

        public String getPicExplain() {
            return picExplain;
        }

        public String getVideo() {
            return video;
        }

        /**
         * Start of the page in the book's single audio, in ms.
         */
        public long getSeekto() {
            return seekto;
        }

        public List<ImgSection> getImg_section() {
            return img_section;
        }
    }

    /**
     * One point-reading section of a page: its area (two corners) with its audio and text.
     */
    public static class ImgSection implements Serializable {
        public List<FloatPoint> points;
        public String readAudio;
        public String readText;
    }

    /**
     * Page-by-page feature index entry: the page image name (bypage), its page number, whether it
     * is a solid color page, and the names of similar pages.
     */
    public static class PBPInfo implements Serializable {
        public String bypage;
        private String bookName;
        private Integer page;
        private boolean solidColor;
        private List<String> similar;

        public void setBypage(String bypage) {
            this.bypage = bypage;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public ImageInfo.PageInfo getByPage() {
            return toPageInfo(bypage);
        }

        public boolean isSolidColor() {
            return solidColor;
        }

        public Integer getPage() {
            return page;
        }

        public Set<ImageInfo.PageInfo> getSimilar() {
            Set<ImageInfo.PageInfo> pages = new HashSet<>();
            if (similar != null) {
                for (String name : similar) {
                    ImageInfo.PageInfo info = toPageInfo(name);
                    if (info != null) {
                        pages.add(info);
                    }
                }
            }
            return pages;
        }

        private ImageInfo.PageInfo toPageInfo(String name) {
            return TextUtils.isEmpty(name) ? null : new ImageInfo(bookName + "/" + name).getPageInfo();
        }
    }

    /**
     * Content of interaction/interaction.etcb.
     */
    public static class CatoonBookInteractionWrapper implements Serializable {
        private List<CatoonBookPageInteraction> interactions_desc;

        public List<CatoonBookPageInteraction> getInteractions_desc() {
            return interactions_desc;
        }
    }
}
