package restmp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Throwaway (resources helper): inflates layouts and saves screenshots. Deleted after use. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi", application = android.app.Application.class)
public class LayoutShotTest {
    @Test
    public void shots() throws Exception {
        Activity act = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        act.setTheme(com.fenvonor.huidu.R.style.AppTheme);
        String names = System.getProperty("shots", "");
        final ClassLoader cl = getClass().getClassLoader();
        LayoutInflater.from(act).setFactory2(new LayoutInflater.Factory2() {
            public View onCreateView(View parentV, String name, android.content.Context c, android.util.AttributeSet attrs) { return onCreateView(name, c, attrs); }
            public View onCreateView(String name, android.content.Context c, android.util.AttributeSet attrs) {
                if (!name.contains(".")) return null;
                try { Class.forName(name, false, cl); return null; } catch (Throwable e) { }
                android.widget.TextView t = new android.widget.TextView(c, attrs);
                t.setText("[" + name.substring(name.lastIndexOf('.') + 1) + "]");
                t.setBackgroundColor(0x3300AAFF);
                t.setMinHeight(60);
                return t;
            }
        });
        File dir = new File("/tmp/reswork/shots"); dir.mkdirs();
        StringBuilder log = new StringBuilder();
        for (String n : names.split(",")) {
            if (n.isEmpty()) continue;
            try {
                int id = act.getResources().getIdentifier(n, "layout", act.getPackageName());
                FrameLayout parent = new FrameLayout(act);
                if (n.equals("item_listen_tab_layout")) { android.widget.LinearLayout r = new android.widget.LinearLayout(act); r.setOrientation(1); LayoutInflater.from(act).inflate(id, r, true); parent.addView(r, new FrameLayout.LayoutParams(-1, -2)); }
                else if (n.equals("view_item_option") || n.equals("view_item_ugly_choice") || n.equals("layout_metalk_tab")) { android.widget.RelativeLayout r = new android.widget.RelativeLayout(act); LayoutInflater.from(act).inflate(id, r, true); parent.addView(r, new FrameLayout.LayoutParams(-1, 120)); }
                else { View v = LayoutInflater.from(act).inflate(id, parent, false); parent.addView(v); }
                int w = 720, h = 1280;
                parent.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
                parent.layout(0, 0, w, h);
                Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                b.eraseColor(0xFFDDDDDD);
                parent.draw(new Canvas(b));
                try (FileOutputStream o = new FileOutputStream(new File(dir, n + ".png"))) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
                log.append("OK ").append(n).append('\n');
            } catch (Throwable t) {
                Throwable c = t; while (c.getCause() != null) c = c.getCause();
                log.append("FAIL ").append(n).append(": ").append(t).append(" / ").append(c).append('\n');
            }
        }
        try (FileOutputStream o = new FileOutputStream(new File(dir, "log.txt"))) { o.write(log.toString().getBytes("UTF-8")); }
    }
}
