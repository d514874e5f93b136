/*
 * Loads the filler prefixes and OCR book prefixes from a local JSON file. It seeds that file with
 * built-in defaults when it is missing and prefers an online copy when one exists. The constructor
 * does all the loading, and isFiller and isOcrFiller then test text against the resulting sets.
 */
package com.lannezo.robot.sdk.phone.ui.capture.handle;

import android.text.TextUtils;

import com.lannezo.robot.sdk.ReadBookOption;
import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.sdk.phone.core.utils.JsonUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SeriesBookFiller {
    /**
     * Both paths are computed when the class is first loaded, so the store's context must already
     * be available at that point.
     */
    public static final String  mistakePath = ReadBookOption.getAppFilePath(CoreServices.getStore().getContext(), "online")+"lannezo_mistake_books.info";
    public static final String onlineMistakePath = ReadBookOption.getAppFilePath(CoreServices.getStore().getContext(), "online")+"online_lannezo_mistake_books.info";
    Set<String> fillerMap = new HashSet<>();
    Set<String> ocrMap = new HashSet<>();

    public SeriesBookFiller() {
        File oldFile = new File(mistakePath);
        File onlineFile = new File(onlineMistakePath);

        // The default file is written with versionCode 0 and each name in its own bean; list order
        // follows the sets' iteration order.
        if (!oldFile.exists()) {
            defaultFillerData();
            Mistake mistake = new Mistake();
            List<Mistake.FillerListBean> list = new ArrayList<>();
            for (String item : fillerMap) {
                Mistake.FillerListBean bean = new Mistake.FillerListBean();
                bean.fillerName = item;
                list.add(bean);
            }
            ArrayList<Mistake.FillerListBean> ocrList = new ArrayList<>();
            for (String item : ocrMap) {
                Mistake.FillerListBean bean = new Mistake.FillerListBean();
                bean.ocrBookName = item;
                ocrList.add(bean);
            }
            mistake.versionCode = 0;
            mistake.fillerList = list;
            mistake.ocrBookList = ocrList;
            //Mistake 生成Json字符串
            JsonUtils.saveJsonToFile(mistake, oldFile);
        }
        try {
            //Json的字符串转换Mistake
            Mistake oldMistake = JsonUtils.fromJsonFile(oldFile, Mistake.class);
            Mistake onlineMistake = null;
            if(onlineFile.exists()){
                onlineMistake = JsonUtils.fromJsonFile(onlineFile, Mistake.class);

            }
            // When both files parse, the online data is always used, and it overwrites the local
            // file only when its versionCode is greater. With only the local data, that data is
            // used. With only the online data, it is also copied to the local path. With neither,
            // the defaults apply.
            if(oldMistake!=null){
                if(onlineMistake==null){
                    dassignmentFillerData(oldMistake);
                }else{
                   if(onlineMistake.versionCode>oldMistake.versionCode){

                       JsonUtils.saveJsonToFile(onlineMistake, oldFile);

                   }
                    dassignmentFillerData(onlineMistake);
                }
            }else{
                if(onlineMistake==null){
                    defaultFillerData();
                }else{
                    JsonUtils.saveJsonToFile(onlineMistake, oldFile);
                    dassignmentFillerData(onlineMistake);
                }
            }

        } catch (FileNotFoundException e) {
            // After a missing file, the sets keep what they already held: the defaults if the
            // local file was just generated, otherwise empty.
            e.printStackTrace();
        }
    }

    private void defaultFillerData() {
        if (fillerMap == null) {
            fillerMap = new HashSet<>();
        } else {
            fillerMap.clear();
        }
        fillerMap.add("人教版新起点");
        fillerMap.add("人教版小学");
        fillerMap.add("人教版PEP");


        if (ocrMap == null) {
            ocrMap = new HashSet<>();
        } else {
            ocrMap.clear();
        }
        ocrMap.add("苏教版小学语文");
        ocrMap.add("人教版小学语文");

    }

    /**
     * Each set is replaced only when its matching list is non-null, so JSON lacking one list keeps
     * that set's current contents. Null filler names are skipped.
     */
    private void dassignmentFillerData(Mistake mistake) {
        if (mistake != null) {
            if(mistake.fillerList!=null){
                if (fillerMap == null) {
                    fillerMap = new HashSet<>();
                } else {
                    fillerMap.clear();
                }
                for (Mistake.FillerListBean item :
                        mistake.fillerList) {
                    if (item != null && item.fillerName != null) {
                        fillerMap.add(item.fillerName);
                    }

                }
            }

            if(mistake.ocrBookList!=null){
                if (ocrMap == null) {
                    ocrMap = new HashSet<>();
                } else {
                    ocrMap.clear();
                }
                for (Mistake.FillerListBean item :
                        mistake.ocrBookList) {
                    if (item != null) {
                        ocrMap.add(item.ocrBookName);
                    }

                }
            }

        }
    }

    /**
     * Matches by prefix. With the defaults, 人教版PEP三年级 returns true because it starts with 人教版PEP.
     * Null or empty text returns false.
     */
    public boolean isFiller(String text) {
        if (!TextUtils.isEmpty(text)) {
            for (String filler : fillerMap) {
                if (text.startsWith(filler)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Applies the same prefix test against the OCR book set; null or empty text returns false.
     */
    public boolean isOcrFiller(String text) {
        if (!TextUtils.isEmpty(text)) {
            for (String filler : ocrMap) {
                if (text.startsWith(filler)) {
                    return true;
                }
            }
        }
        return false;
    }

}
