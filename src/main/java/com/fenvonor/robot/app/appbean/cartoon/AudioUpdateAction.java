/*
 * Carries a bookid and a list of audio entries, each with an id, url and status, on top of
 * BaseActionData.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

import java.util.ArrayList;
import java.util.List;

public class AudioUpdateAction extends BaseActionData {

    public int bookid;

    public List<Audio> audiolist = new ArrayList<>();

    public class Audio{

        public int id;

        public String url;

        public int status;

    }

}
