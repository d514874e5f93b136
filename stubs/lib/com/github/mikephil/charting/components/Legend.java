// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart, served only outside Maven
// Central): the legend of a chart.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
