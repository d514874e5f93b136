/*
 * Carries one recognition request: the image, a hand-detection flag, scale and width limits, a
 * finger flag, a book name and a WarpInfo. WarpInfo's constructor fills its three arrays by
 * calling its own getters, which read the CoreServices store: warp mode and screen orientation
 * pick built-in defaults, and non-empty config strings from the store replace them. The getters
 * never return the stored fields; they recompute from the store on every call, so after a setter
 * runs the getter and toString can differ. Building a WarpInfo therefore needs the store and, when
 * warp mode is not 0, its context.
 */
package com.lannezo.robot.sdk.phone.business.data.catoonbook;

import android.text.TextUtils;
import android.util.Log;

import com.lannezo.robot.sdk.phone.core.CoreServices;

import java.util.Arrays;

/**
 * 识别请求的实体
 */
public class SeriesBookCartoonRequest {
    /**
     * Defaults are no hand detection (0), scale 0.5 and width 300. finger_flag and bookname start
     * at 0 and null and are left out of toString.
     */
    int detecthand = 0;
    String image;
    WarpInfo warp_info;
    double scaledst = 0.5;
    int maxwidth = 300;
    public int finger_flag;
    public String bookname;

    public int getMaxwidth() {
        return maxwidth;
    }

    public void setMaxwidth(int maxwidth) {
        this.maxwidth = maxwidth;
    }

    @Override
    public String toString() {
        return "SeriesBookCartoonRequest{" +
                "detecthand=" + detecthand +
                ", image='" + image + '\'' +
                ", warp_info=" + warp_info +
                ", scaledst=" + scaledst +
                ", maxwidth=" + maxwidth +
                '}';
    }

    public double getScaledst() {
        return scaledst;
    }

    public void setScaledst(double scaledst) {
        this.scaledst = scaledst;
    }

    public int getDetecthand() {
        return detecthand;
    }

    public void setDetecthand(int detecthand) {
        this.detecthand = detecthand;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public WarpInfo getWarp_info() {
        return warp_info;
    }

    public void setWarp_info(WarpInfo warp_info) {
        this.warp_info = warp_info;
    }

    public static class WarpInfo {
        /**
         * The fields are fixed here; a later change to warp mode, orientation or config reaches
         * this object only through a new instance or the setters.
         */
        public WarpInfo(){
            homomat = getHomomat();
            expandratio = getExpandratio();
            outsize = getOutsize();
        }
        Double homomat[] ;
        Double expandratio[];
        int outsize[];

        public Double[] getHomomat() {
            Double homomat[];
            // Warp mode 0 uses the first set whatever the orientation. Otherwise orientation 1,
            // Android's portrait value, picks the second set, and any other value, landscape or
            // undefined, picks the third. Each set holds nine values.
            if (CoreServices.getStore().getWarpMode() == 0) {
                homomat = new Double[]{0.21960207337602466, -0.14804131329181364, 57.90849684745135, -0.00018156436101563053, 0.21009076294085807, -7.302507040392005, -3.1017550042939504e-05, -0.00139485222459368, 1.1793427850657479};
            } else if(CoreServices.getStore().getContext().getResources().getConfiguration().orientation == 1) {
                homomat = new Double[]{0.3938119393370899,-0.24366819370545167,104.58377152647826,0.0005924427517269705,0.37401323876061143,2.354287030098341,-3.509489510592874e-05,-0.0012287811559510658,1.1600873610770641};
            }else {
                homomat = new Double[]{0.3760149425446819,-0.20518342957856378,122.20708413852854,0.005550274483734477,0.3252567423550604,90.72816708669379,-7.934672897234753e-06,-0.0007147342018562124,0.9807916417705546};
            }
            // 配置的参数优先于上面的默认值
            if(!TextUtils.isEmpty(CoreServices.getStore().getHomomat())){
                // The config is comma-separated and its length is not checked. The array is
                // replaced only after every entry parses, so a bad entry keeps the defaults.
                try{
                    // Because split drops trailing empty strings, "1,2," yields two values and is
                    // accepted, while "1,,2" keeps an empty middle entry that fails to parse and
                    // leaves the defaults.
                    String st[]=CoreServices.getStore().getHomomat().split(",");
                    Double parsed[]=new Double[st.length];
                    for(int i=0;i<st.length;i++){
                        parsed[i]= Double.parseDouble(st[i]);
                    }
                    homomat=parsed;
                }catch (Exception e){
                    e.printStackTrace();
                    Log.e("fengmian","配置参数homomat出错"+e.getMessage()+"   homomat=="+CoreServices.getStore().getHomomat());
                }
            }
            return homomat;
        }

        /**
         * Replaces only the stored field, which toString prints; getHomomat still recomputes from
         * the store.
         */
        public void setHomomat(Double[] homomat) {
            this.homomat = homomat;
        }

        public Double[] getExpandratio() {
            Double expandratio[];
            // Picked by the same mode and orientation rules as homomat.
            if (CoreServices.getStore().getWarpMode() == 0) {
                expandratio = new Double[]{0d, 0d, -0.7d, -0.6d};
            } else if (CoreServices.getStore().getContext().getResources().getConfiguration().orientation == 1) {
                expandratio = new Double[]{0.05d, 0.0d, -0.45d, 0.3d};
            }else {
                expandratio = new Double[]{-0.02d, -0.15d, -0.35d, -0.15d};
            }
            // Same rules as homomat: four default values, any count accepted from the config, and
            // the defaults kept if any entry is bad.
            if(!TextUtils.isEmpty(CoreServices.getStore().getExpandRatio())){
                try{
                    String bk[]=CoreServices.getStore().getExpandRatio().split(",");
                    Double parsed[]=new Double[bk.length];
                    for(int i=0;i<bk.length;i++){
                        parsed[i]= Double.parseDouble(bk[i]);
                    }
                    expandratio=parsed;
                }catch (Exception e){
                    e.printStackTrace();
                    Log.e("fengmian","配置参数expandratio出错"+e.getMessage()+"   expandratio=="+CoreServices.getStore().getExpandRatio());
                }
            }
            return expandratio;
        }

        public void setExpandratio(Double[] expandratio) {
            this.expandratio = expandratio;
        }

        /**
         * Unlike the Double arrays, Integer.parseInt rejects surrounding spaces, so entries are
         * trimmed first; a failure keeps the 600x800 default.
         */
        public int[] getOutsize() {
            int size[]={600, 800};//默认的配置
            if(!TextUtils.isEmpty(CoreServices.getStore().getSize())){
                try{
                    // For "640, 480" the trimmed parts give {640, 480}; "640x480" is a single part
                    // that fails to parse, so {600, 800} stays.
                    String ab[]=CoreServices.getStore().getSize().split(",");
                    int parsed[]=new int[ab.length];
                    for(int i=0;i<ab.length;i++){
                        parsed[i]= Integer.parseInt(ab[i].trim());
                    }
                    size=parsed;
                }catch (Exception e){
                    e.printStackTrace();
                    Log.e("fengmian","配置参数size出错"+e.getMessage()+"   size=="+CoreServices.getStore().getSize());
                }
            }
            return size;
        }

        public void setOutsize(int[] outsize) {
            this.outsize = outsize;
        }

        @Override
        public String toString() {
            // Prints the arrays stored at construction or by the setters, not freshly computed
            // ones.
            return "WarpInfo{" +
                    "homomat=" + Arrays.toString(homomat) +
                    ", expandratio=" + Arrays.toString(expandratio) +
                    ", outsize=" + Arrays.toString(outsize) +
                    '}';
        }
    }
}
