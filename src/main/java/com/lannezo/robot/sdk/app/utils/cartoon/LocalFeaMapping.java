/*
 * Persists an ordered list of names as JSON, together with the path of the feature file it belongs
 * to. A name's position in the list is the numeric id that search code uses to look it up, so
 * appending keeps earlier ids stable while removing an entry shifts later ones down. load and
 * saveFile both go through JsonUtils, and createEmptyFile writes an empty list.
 */
package com.lannezo.robot.sdk.app.utils.cartoon;

import com.lannezo.robot.sdk.phone.core.utils.JsonUtils;
import com.lannezo.robot.sdk.phone.core.utils.StreamUtils;
import com.lannezo.robot.utils.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocalFeaMapping implements Serializable {

    private static final String TAG = LocalFeaMapping.class.getSimpleName();

    String feaFileName;
    List<String> pageNames;

    public String getFeaFileName() {
        return feaFileName;
    }

    public void setFeaFileName(String feaFileName) {
        this.feaFileName = feaFileName;
    }

    /**
     * Never returns null, because a missing list is created here. The returned list is the live
     * field, so callers that add or remove entries change this mapping directly.
     */
    public List<String> getPageNames() {

        if (null == pageNames) {
            pageNames = new ArrayList<>();
        }

        return pageNames;
    }

    public void setPageNames(List<String> pageNames) {
        this.pageNames = pageNames;
    }


    /**
     * The file's own path is stored as feaFileName.
     */
    public static void createEmptyFile(String feadPath) {
        LocalFeaMapping tmpFeaMappingFile = new LocalFeaMapping();
        tmpFeaMappingFile.setFeaFileName(feadPath);
        tmpFeaMappingFile.setPageNames(new ArrayList<>());
        tmpFeaMappingFile.saveFile(new File(feadPath));
    }

    public String print() {
        String r = JsonUtils.toJson(this);
        Log.d(TAG, "r:" + r);
        return r;
    }

    /**
     * Returns null when the file is missing; any other exception thrown while reading or parsing
     * is not caught here and reaches the caller.
     */
    public static LocalFeaMapping load(File mappingFile) {
        Log.d(TAG, "begin .. load:" + mappingFile);
        LocalFeaMapping mapping = null;

        try {
            Log.d(TAG, "begin .. load ... json load");
            String mappingJson = StreamUtils.readFileToString(mappingFile);
            Log.d(TAG, "next .. load ... json load:" + mappingJson);
            mapping = JsonUtils.fromJson(mappingJson, LocalFeaMapping.class);
            Log.d(TAG, "end .. load ... json is:" + mapping);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return mapping;
    }

    /**
     * Reports false instead of throwing when writing fails for any reason.
     */
    public boolean saveFile(File mappingFile) {
        boolean success;

        try {
            JsonUtils.saveJsonToFile(this, mappingFile);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }

        return success;
    }

    @Override
    public String toString() {
        return "LocalFeaMapping{" +
                "feaFileName='" + feaFileName + '\'' +
                ", pageNames=" + pageNames +
                '}';
    }
}
