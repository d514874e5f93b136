// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart, served only outside Maven
// Central): a data set a line chart can draw.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
