package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

/**
 * 雷达图的一个数据点：标签、数值，以及RadarView算出的顶点坐标。scale随动画变化，getValue返回按比例缩放后的数值。
 */
public class RadarEntry {
    private String label;
    private double value;
    private float scale = 1f;
    private float x;
    private float y;

    public RadarEntry(String label, double value) {
        this.label = label;
        this.value = value;
    }

    public double getValue() {
        return value * scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
