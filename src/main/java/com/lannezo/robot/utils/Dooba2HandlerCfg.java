/*
 * Builds the newline-separated key=value configuration text and copies the matching camera
 * settings into the CoreServices store. getCfgFromFile uses either this instance's defaults or an
 * instance parsed from the JSON in cameraParams of ReadBookInterface2's option. It stores that
 * instance's camera type, scores, homomat, expandratio and size via saveConfigDate, logs the
 * masked text from print, and returns toString's output. toString first runs decrypt, which checks
 * the seven-entry folder at ImageHandle.ariModleParam and decrypts verified entries into
 * ImageHandle.lannezo_temp. On failure, decrypt goes through again, which re-seeds the files from
 * assets and retries up to three times; the count and isDecrypt fields carry that retry state.
 */
package com.lannezo.robot.utils;

import com.lannezo.robot.sdk.phone.core.CoreServices;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.lannezo.robot.sdk.ReadBookInterface2;
import com.lannezo.robot.sdk.phone.core.utils.FileUtils;
import com.lannezo.robot.sdk.phone.core.utils.JsonUtils;
import com.lannezo.robot.sdk.phone.core.utils.MessageUtil;
import com.lannezo.robot.sdk.phone.ui.control.CameraController;

import java.io.File;
import java.io.Serializable;

/**
 * Instances serve both as the default set built by the field initializers and as the target of
 * JsonUtils.fromJson for cameraParams. toString and print read maxwidthFM or maxwidthNR, homomat,
 * amat, distort, width, height and expandratio from the instance they are called on.
 */
public class Dooba2HandlerCfg implements Serializable {

	/**
	 * The maxwidth line takes maxwidthFM when needFm is true and maxwidthNR otherwise; both
	 * default to 800.
	 */
	public int maxwidthNR = 800;
	public int maxwidthFM = 800;
	/**
	 * thresh, useclusternum, dogeocheck, maxpointnum, ratiothresh, undistortflag, undistortprefix,
	 * smallwinflag and fixpoint are not read by toString or print, which write literal values for
	 * those keys, so editing these fields alone leaves the output unchanged.
	 */
	public int thresh = 0;
	public int useclusternum = 5;
	public int dogeocheck = 1;
	public int maxpointnum = 800;
	public double ratiothresh = 0.85;
    public int undistortflag = 1;
	public int versionCode;
	public String undistortprefix = "";
	/**
	 * Evaluated once per construction, so the value reflects the camera checking state and screen
	 * orientation at the moment the object is built, not when toString later runs.
	 */
	public String homomat = getHomomat();
	public String amat = "";
	public String distort = "";

	/**
	 * width and height must stay declared above size because field initializers run in text order;
	 * with the current order size becomes "800,600", while declaring size first would give "0,0".
	 */
	public int width = 800;
	public int height = 600;
    /**
     * Follows the same construction-time rule as homomat, via getExpandratio.
     */
    public String expandratio = getExpandratio();

	public int smallwinflag = 1;
    public int fixpoint = 1;

    public String size = width+","+height;

    /**
     * Chooses among three four-value strings: one while CameraController reports checking, the
     * initial value when the context's orientation is portrait, and a third for any other
     * orientation value. If reaching the controller or the store context throws, the initial
     * string, identical to the portrait one, is returned.
     */
    private String getExpandratio() {
	    String ratio ="0.1,-0.1,-0.45,-0.1";
	    try {
	        if(CameraController.getInstance().getChecking()){
                 ratio ="-0.05,-0.15,-0.45,-0.1";
            }else {
                int orientation = CoreServices.getStore().getContext().getResources().getConfiguration().orientation;
                if(orientation == Configuration.ORIENTATION_PORTRAIT){//竖屏
                    ratio ="0.1,-0.1,-0.45,-0.1";
                }else {
                    ratio ="0.05,-0.15,-0.3,-0.2";
                }
            }
        }catch (Exception e){
	        e.printStackTrace();
        }
	    return ratio;
    }

    /**
     * Uses the same three-way branching as getExpandratio over comma-separated numeric strings.
     * Any exception leaves the initial value, which equals the portrait string.
     */
    private String getHomomat() {
	    String homomat = "0.3785063158537049,-0.21609576117866294,99.68082580944686,0.005659638584798569,0.2643227383415455,33.73390792292207,-1.987116710838947e-06,-0.001036779220110995,1.0670629750589424";
        try {
            if(CameraController.getInstance().getChecking()){
                homomat = "0.8548584884728272,-0.2535049452069018,80.37054562086787,0.00981305915835001,0.7426162751234028,32.76925024192879,-3.6828188819010354e-06,-0.001019440322520147,0.9924768348705388";
            }else {
                int orientation = CoreServices.getStore().getContext().getResources().getConfiguration().orientation;
                if(orientation == Configuration.ORIENTATION_PORTRAIT){//竖屏
                    homomat = "0.3785063158537049,-0.21609576117866294,99.68082580944686,0.005659638584798569,0.2643227383415455,33.73390792292207,-1.987116710838947e-06,-0.001036779220110995,1.0670629750589424";
                }else {
                    homomat = "0.44622858218625977,-0.2720780827821387,115.76400043364184,-0.002931913404943624,0.3347873710083732,80.3200309645176,-7.737065043268728e-06,-0.001122405813052732,1.1886137952240237";
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return homomat;
    }

    /**
     * Every path calls saveConfigDate before print, because print reads cameraType and both scores
     * back from the store. An empty cameraParams uses this object's values, and any exception
     * thrown inside the try block falls back to them as well. Because isGenerateFm is passed as
     * toString's needMode, the result is empty unless isGenerateFm is true and decryption
     * succeeds.
     */
    public String getCfgFromFile(boolean needFm,boolean isGenerateFm){
		String value = "";
		// Restarts the retry budget that again checks for this object; an instance parsed in the
		// else branch keeps its own count.
		count = 0;
		try {
            if (TextUtils.isEmpty(ReadBookInterface2.getReadBookOption().cameraParams)){
                saveConfigDate(ReadBookInterface2.getReadBookOption().cameraType,ReadBookInterface2.getReadBookOption().contentScore,ReadBookInterface2.getReadBookOption().coverScore,homomat,expandratio,size);
                android.util.Log.d("camera_cv.cfg", "读取程序内部设置参数" + print(needFm));
                value = toString(isGenerateFm,needFm);
            }else {
                // From here on, the parsed instance, not this object, supplies the stored homomat,
                // expandratio and size and builds the returned text.
                Dooba2HandlerCfg config = JsonUtils.fromJson(ReadBookInterface2.getReadBookOption().cameraParams,Dooba2HandlerCfg.class);
                saveConfigDate(ReadBookInterface2.getReadBookOption().cameraType,ReadBookInterface2.getReadBookOption().contentScore,ReadBookInterface2.getReadBookOption().coverScore,config.homomat,config.expandratio,config.size);
                android.util.Log.d("camera_cv.cfg", "设置相机参数" + config.print(needFm));
                value = config.toString(isGenerateFm,needFm);
            }
		} catch (Exception e) {
			// The warning is logged five times; this object's values are then used exactly as in
			// the empty-cameraParams branch.
			for (int i = 0; i < 5; i++){
				MessageUtil.logDebug("camera_cv.cfg ... json is error.....,please check your json is right ...");
			}
            saveConfigDate(ReadBookInterface2.getReadBookOption().cameraType,ReadBookInterface2.getReadBookOption().contentScore,ReadBookInterface2.getReadBookOption().coverScore,homomat,expandratio,size);
			android.util.Log.d("camera_cv.cfg", " --- " + print(needFm));
			value = toString(isGenerateFm,needFm);
		}
		return value;
	}

    /**
     * Copies one set of settings into the shared store; cameraType goes to setUseFrontCamera.
     * print later reads the camera type and both scores back from the store, so this must run
     * before it.
     */
    private void saveConfigDate(int cameraType, int contentScore, int coverScore, String homomat,String expandratio, String size) {
	    CoreServices.getStore().setUseFrontCamera(cameraType);
        CoreServices.getStore().setContentScore(contentScore);
	    CoreServices.getStore().setCoverScore(coverScore);
	    CoreServices.getStore().setHomomat(homomat);
	    CoreServices.getStore().setSize(size);
	    CoreServices.getStore().setExpandRatio(expandratio);
    }

    /**
     * Returns an empty string when needMode is false, when decryption fails, or when the model
     * folder, temp folder or crypt key is empty. Otherwise it returns the full key=value text. For
     * example, needFm false writes maxwidthNR on the maxwidth line.
     */
    public String toString(boolean needMode, boolean needFm) {
		String paramStr = "";
		StringBuilder builders = new StringBuilder();

		if (needMode) {
            // decrypt sets isDecrypt, which the guard on the next line reads; on failure it may
            // re-copy the asset files up to three times before returning.
            decrypt();
			if (!isDecrypt || TextUtils.isEmpty(ImageHandle.ariModleParam) || TextUtils.isEmpty(ImageHandle.lannezo_temp) || TextUtils.isEmpty(CoreServices.getStore().getCryptKey())) return paramStr;

			 // Both folder keys receive the same ariModleParam path.
			 builders.append("workfolder=").append(ImageHandle.ariModleParam).append("\n");
			 builders.append("outputfolder=").append(ImageHandle.ariModleParam).append("\n");
			 //detect dnn and param
			 builders.append("detect.paramfile=").append(ImageHandle.lannezo_temp).append("detection.param\n");
			 // The paramfile keys carry the full lannezo_temp path, where decrypt writes its
			 // output, while the modelfile values are bare names.
			 builders.append("detect.modelfile=").append("detection.bin").append("\n");
			 builders.append("detect.inputname=").append("data").append("\n");
			 builders.append("detect.outputname=").append("pred").append("\n");
			 builders.append("detect.mean=").append("103.94, 116.78, 123.68").append("\n");
			 builders.append("detect.scale=").append("0.017 ,0.017 ,0.017").append("\n");
			 builders.append("detect.inputw=").append("160").append("\n");
			 builders.append("detect.inputh=").append("160").append("\n");
			 builders.append("detect.convert2rgb=").append("0").append("\n");
			 builders.append("").append("\n");

			//global cnn feature
			 builders.append("cnnglobal.paramfile=").append(ImageHandle.lannezo_temp).append("classification.param\n");
			 builders.append("cnnglobal.modelfile=").append("classification.bin").append("\n");
			 builders.append("cnnglobal.inputname=").append("data").append("\n");
			 builders.append("cnnglobal.outputname=").append("fc_1").append("\n");
			 builders.append("cnnglobal.mean=").append("103.94, 116.78, 123.68").append("\n");
			 builders.append("cnnglobal.scale=").append("0.017,0.017,0.017").append("\n");
			 builders.append("cnnglobal.inputw=").append("160").append("\n");
			 builders.append("cnnglobal.inputh=").append("160").append("\n");
			 builders.append("cnnglobal.convert2rgb=").append("0").append("\n");
			 builders.append("cnnglobal_scale=").append("10.0").append("\n");
			 builders.append("").append("\n");
			//global feature match
			 builders.append("#global feature match");
			 builders.append("").append("\n");
			 builders.append("globalfeadim=").append("0").append("\n");
			 builders.append("usebrightnessregulation=").append("0").append("\n");
			 builders.append("cutimagefilename=").append("cutdrawlarge.jpg").append("\n");
			 builders.append("#alg    ").append("\n");
			 builders.append("smallwinflag=").append("1").append("\n");
			 builders.append("fixpoint=").append("1").append("\n");
			 builders.append("detectormethod=").append("0").append("\n");
			 builders.append("maxpointnum=").append("800").append("\n");
			 builders.append("maxwidth=").append(needFm ? maxwidthFM : maxwidthNR).append("\n");
			 builders.append("thresh=").append("0").append("\n");
			 builders.append("useclusternum=").append("5").append("\n");
			 builders.append("dogeocheck=").append("1").append("\n");
			 builders.append("ratiothresh=").append("0.85").append("\n");
			 builders.append("").append("\n");

			 builders.append("#undistort").append("\n");
			 builders.append("undistortflag=").append("1").append("\n");
			 builders.append("undistortfolder=").append(".").append("\n");
			 builders.append("undistortprefix=").append("xu1.").append("\n");
			 builders.append("").append("\n");
			 // The tab-indented xu1. keys pair with the undistortprefix=xu1. line written above.
			 builders.append("\txu1.homomat=").append(homomat).append("\n");
			 // An empty amat still appends a newline, leaving a blank line instead of the key;
			 // distort and expandratio below behave the same way.
			 builders.append(TextUtils.isEmpty(amat) ? "" : "\txu1.amat=" + amat).append("\n");
			 builders.append(TextUtils.isEmpty(distort) ? "" : "\txu1.distort=" + distort).append("\n");
			 builders.append("\txu1.width=").append(width).append("\n");
			 builders.append("\txu1.height=").append(height).append("\n");
			 builders.append(TextUtils.isEmpty(expandratio) ? "" : "\txu1.expandratio=" + expandratio).append("\n");
			 builders.append("").append("\n");
			 builders.append("compressmodel.dnnmodel.modelfile=").append("dnn").append("\n");
			 builders.append("compressmodel.dnnmodel.dnndim=").append(64).append("\n");
			 builders.append("").append("\n");
			 builders.append("compressmodel.knnmodel.modelfile=").append("knn.model").append("\n");
			 builders.append("compressmodel.knnmodel.feadim=").append(128).append("\n");
			 builders.append("compressmodel.knnmodel.total=").append(256).append("\n");
			 builders.append("compressmodel.compressscale=").append("1.0").append("\n");
			 builders.append("compressmodel.compressedsize=").append(8).append("\n");
			 builders.append("compressmodel.saveclusteridnum=").append(4).append("\n");
			 // The returned text holds the crypt key unmasked; print writes *** in its place and
			 // is the variant passed to the logging calls.
			 builders.append("key=").append(CoreServices.getStore().getCryptKey()).append("\n");

			paramStr = builders.toString();
		}

		return paramStr;
	}

	boolean isDecrypt;
	int count;

	/**
	 * Requires ariModleParam to be an existing directory with exactly 7 entries, the number of
	 * files setEncryptFile places there. Names are concatenated without a separator, so both
	 * folder paths must end with one. Every entry whose verify result is positive is decrypted
	 * under the same name into lannezo_temp. Success requires detection.param and
	 * classification.param to exist there.
	 */
	private void decrypt() {
		// Cleared on entry; only the final file check below sets it to true.
		isDecrypt = false;
		try {
			File ariModleParamFile = new File(ImageHandle.ariModleParam);
			// The count of 7 matches the seven files ImageHandle.setEncryptFile copies, so any
			// extra or missing entry sends control to again.
			if (!ariModleParamFile.exists() || !ariModleParamFile.isDirectory() || ariModleParamFile.list().length != 7) {
				isDecrypt = false;
				again();
			} else {
				String publicKey = CoreServices.getStore().getCryptKey();
				String[] fileNames = ariModleParamFile.list();
				for (String name : fileNames) {
					// Entries with a verify result of zero or less are skipped without notice;
					// success below depends only on the two .param files.
					if (CryptorFile.verify(CoreServices.getStore().getContext(), ImageHandle.ariModleParam + name, publicKey) > 0) {
						// The temp folder is created only once a verified entry needs it.
						FileUtils.makeDirs(ImageHandle.lannezo_temp);
						CryptorFile.decrypt(CoreServices.getStore().getContext(), ImageHandle.ariModleParam + name, ImageHandle.lannezo_temp + name, publicKey);
					}
				}

				if (!(new File(ImageHandle.lannezo_temp + "detection.param").exists()) || !(new File(ImageHandle.lannezo_temp + "classification.param").exists())) {
					isDecrypt = false;
					again();
				} else {
					isDecrypt = true;
				}
			}
		} catch (Exception e) {
			// An exception counts as a failed attempt and consumes one retry like the other
			// failure paths.
			e.printStackTrace();
			isDecrypt = false;
			again();
		}
	}

	/**
	 * Each call increments count, and while count is at most 3 it re-seeds the files and calls
	 * decrypt, which may recurse back here. After getCfgFromFile resets count to 0, one toString
	 * call makes at most four decrypt attempts: counts 1, 2 and 3 retry, and count 4 stops.
	 * Calling toString again without a reset gets no further retries.
	 */
	private void again() {
		count += 1;
		if (count <= 3) {
			ImageHandle.setEncryptFile(CoreServices.getStore().getContext());
			decrypt();
		}
	}

    /**
     * Produces the same lines as toString, with the key value masked, without decrypting or checking anything, and adds
     * cameraType, flipflag, scores and size. It is used for logging, so edits to one body should
     * be mirrored in the other.
     */
    public String print(boolean needFm) {

        StringBuilder builders = new StringBuilder();

        builders.append("workfolder=").append(ImageHandle.ariModleParam).append("\n");
        builders.append("outputfolder=").append(ImageHandle.ariModleParam).append("\n");
        //detect dnn and param
        builders.append("detect.paramfile=").append(ImageHandle.lannezo_temp).append("detection.param\n");
        builders.append("detect.modelfile=").append("detection.bin").append("\n");
        builders.append("detect.inputname=").append("data").append("\n");
        builders.append("detect.outputname=").append("pred").append("\n");
        builders.append("detect.mean=").append("103.94, 116.78, 123.68").append("\n");
        builders.append("detect.scale=").append("0.017 ,0.017 ,0.017").append("\n");
        builders.append("detect.inputw=").append("160").append("\n");
        builders.append("detect.inputh=").append("160").append("\n");
        builders.append("detect.convert2rgb=").append("0").append("\n");
        builders.append("").append("\n");

        //global cnn feature
        builders.append("cnnglobal.paramfile=").append(ImageHandle.lannezo_temp).append("classification.param\n");
        builders.append("cnnglobal.modelfile=").append("classification.bin").append("\n");
        builders.append("cnnglobal.inputname=").append("data").append("\n");
        builders.append("cnnglobal.outputname=").append("fc_1").append("\n");
        builders.append("cnnglobal.mean=").append("103.94, 116.78, 123.68").append("\n");
        builders.append("cnnglobal.scale=").append("0.017,0.017,0.017").append("\n");
        builders.append("cnnglobal.inputw=").append("160").append("\n");
        builders.append("cnnglobal.inputh=").append("160").append("\n");
        builders.append("cnnglobal.convert2rgb=").append("0").append("\n");
        builders.append("cnnglobal_scale=").append("10.0").append("\n");
        builders.append("").append("\n");
        //global feature match
        builders.append("#global feature match");
        builders.append("").append("\n");
        builders.append("globalfeadim=").append("0").append("\n");
        builders.append("usebrightnessregulation=").append("0").append("\n");
        builders.append("cutimagefilename=").append("cutdrawlarge.jpg").append("\n");
        builders.append("#alg    ").append("\n");
        builders.append("smallwinflag=").append("1").append("\n");
        builders.append("fixpoint=").append("1").append("\n");
        builders.append("detectormethod=").append("0").append("\n");
        builders.append("maxpointnum=").append("800").append("\n");
        builders.append("maxwidth=").append(needFm ? maxwidthFM : maxwidthNR).append("\n");
        builders.append("thresh=").append("0").append("\n");
        builders.append("useclusternum=").append("5").append("\n");
        builders.append("dogeocheck=").append("1").append("\n");
        builders.append("ratiothresh=").append("0.85").append("\n");
        builders.append("").append("\n");

        builders.append("#undistort").append("\n");
        builders.append("undistortflag=").append("1").append("\n");
        builders.append("undistortfolder=").append(".").append("\n");
        builders.append("undistortprefix=").append("xu1.").append("\n");
        builders.append("").append("\n");
        builders.append("\txu1.homomat=").append(homomat).append("\n");
        builders.append(TextUtils.isEmpty(amat) ? "" : "\txu1.amat=" + amat).append("\n");
        builders.append(TextUtils.isEmpty(distort) ? "" : "\txu1.distort=" + distort).append("\n");
        builders.append("\txu1.width=").append(width).append("\n");
        builders.append("\txu1.height=").append(height).append("\n");
        builders.append(TextUtils.isEmpty(expandratio) ? "" : "\txu1.expandratio=" + expandratio).append("\n");
        builders.append("").append("\n");
        builders.append("compressmodel.dnnmodel.modelfile=").append("dnn").append("\n");
        builders.append("compressmodel.dnnmodel.dnndim=").append(64).append("\n");
        builders.append("").append("\n");
        builders.append("compressmodel.knnmodel.modelfile=").append("knn.model").append("\n");
        builders.append("compressmodel.knnmodel.feadim=").append(128).append("\n");
        builders.append("compressmodel.knnmodel.total=").append(256).append("\n");
        builders.append("compressmodel.compressscale=").append("1.0").append("\n");
        builders.append("compressmodel.compressedsize=").append(8).append("\n");
        builders.append("compressmodel.saveclusteridnum=").append(4).append("\n");
        // Masked here, while toString writes the real key.
        builders.append("key=").append("***").append("\n");

        // cameraType and both scores come from the store, so they show what saveConfigDate last
        // wrote; flipflag comes straight from the read-book option.
        builders.append("\n").append("cameraType=").append(CoreServices.getStore().getUseFrontCamera()).append("\n");
        builders.append("flipflag=").append(ReadBookInterface2.getReadBookOption().flipflag).append("\n");
        builders.append("contentScore=").append(CoreServices.getStore().getContentScore()).append("\n");
        builders.append("coverScore=").append(CoreServices.getStore().getCoverScore()).append("\n");
        // size is this instance's field, matching the homomat and expandratio lines above.
        builders.append("size=").append(size).append("\n");
        return builders.toString();
    }
}
