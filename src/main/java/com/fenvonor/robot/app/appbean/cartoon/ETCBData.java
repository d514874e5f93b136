/*
 * Mutable data for one book: feature and mapping file paths, id, title, back cover, subject,
 * author and time details, user and reader, ISBN, version, and per-page and page-by-page lists of
 * CartoonBookEntity types. Defaults mark a value as unset: the id starts at -1 and the ISBN at
 * INVALID_ISBN.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.phone.business.data.catoonbook.CartoonBookEntity;

import java.util.ArrayList;
import java.util.List;

public class ETCBData {
    public final static String INVALID_ISBN = "0";
    public boolean isRecordCartoon = false;
    public String feature_file_path;
    public String feature_mapping_path;
    /**
     * -1 means no id has been assigned yet.
     */
    public int bookId = -1;
    public String title;
    public String backCover;
    /**
     * Created eagerly, so info is never null unless it is replaced.
     */
    public InfoBean info = new InfoBean();
    public int userid;
    public String reader;


    public String isbn = INVALID_ISBN;
    public String version;
    /**
     * Both lists start empty rather than null, so callers can add entries directly.
     */
    public List<CartoonBookEntity.PageInfo> pageInfo = new ArrayList<CartoonBookEntity.PageInfo>();
    public List<CartoonBookEntity.PBPInfo> pagebypage =   new ArrayList<CartoonBookEntity.PBPInfo>();

    public static class InfoBean {

        public String subject;
        public String auther;
        public String time;
    }

}
