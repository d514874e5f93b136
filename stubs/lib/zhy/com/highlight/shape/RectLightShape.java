// Stand-in for HighLight 1.8.x (zhy.com.highlight, isanwenyu fork; not served): a rectangular light hole with rounded corners (radii rx, ry).
package zhy.com.highlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class RectLightShape extends BaseLightShape {
    private float rx = 6;
    private float ry = 6;

    public RectLightShape() {
    }

    public RectLightShape(float dx, float dy, float blurRadius, float rx, float ry) {
        super(dx, dy, blurRadius);
        this.rx = rx;
        this.ry = ry;
    }

    @Override
    protected void drawShape(Canvas canvas, Paint paint, RectF rect) {
        canvas.drawRoundRect(rect, rx, ry, paint);
    }
}
