// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart, served only outside Maven
// Central): the curve of an easing option.
package com.github.mikephil.charting.charts;

import com.github.mikephil.charting.animation.Easing;

final class EasingCurve {
    static float of(Easing.EasingOption option, float t) {
        switch (option) {
            case EaseInQuad:
                return t * t;
            case EaseOutQuad:
                return -t * (t - 2);
            case EaseInOutQuad:
                return t < 0.5f ? 2 * t * t : -1 + (4 - 2 * t) * t;
            default:
                return t;
        }
    }
}
