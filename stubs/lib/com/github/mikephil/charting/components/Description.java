// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart, served only outside Maven
// Central): the description text of a chart.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
