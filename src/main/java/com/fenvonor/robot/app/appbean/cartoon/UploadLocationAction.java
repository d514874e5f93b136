/*
 * Request carrying a location plus latitude and longitude, all kept as strings.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class UploadLocationAction extends BaseActionData {

    public String location;
    public String latitude;
    public String longitude;
}
