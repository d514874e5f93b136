/*
 * Save request that gathers file entries into a list. The list starts empty and grows through add.
 */
package com.fenvonor.robot.phone.business.data.community;

import java.util.ArrayList;
import java.util.List;

public class SavePhotosReq extends BasePhotosReq {

    public List<ImageInfos> files = new ArrayList<ImageInfos>();

    public SavePhotosReq(String userid) {
        super(userid);
    }

    public boolean add(ImageInfos info){
        // ArrayList.add always returns true, and duplicates are kept.
        return files.add(info);
    }


    @Override
    public String toString() {
        // Reports only how many files there are, not their contents.
        return "SavePhotosReq{" +
                super.toString()+
                "files=" + files.size() +
                '}';
    }
}
