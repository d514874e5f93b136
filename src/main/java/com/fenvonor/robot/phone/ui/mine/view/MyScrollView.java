/*
 * Draws a timeline of seven segment images over a scaled background and bar, followed by a header,
 * age labels and a baby icon. The icon's cell is chosen from an age string parsed on each draw.
 * Setup must happen in order: the constructor decodes the resources, the first measure with a
 * nonzero height stores the size, lays out the cells and creates the paint, and the first
 * successful draw scales the bitmaps once. A tap that moves less than 100 px is hit-tested against
 * the cell boxes, and the matching 1-based cell number is passed to the IntFilter set through
 * setClickHandler.
 */
package com.fenvonor.robot.phone.ui.mine.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenvonor.common.log.Logger;
import com.fenvonor.huidu.R;

public class MyScrollView extends View {

    /**
     * Built in drawCells. drawAgeLabel uses the widths of entries 4 to 6 for label x positions, so
     * drawCells must run first in each draw.
     */
    Bitmap[] digitBitmaps;
    private int pressCount = 0;
    /**
     * Only ever set to 2 here. That value makes mapCellIndex return its argument unchanged and
     * makes onDraw draw mainBitmap.
     */
    private int pageIndex = 2;
    private Bitmap headBitmap, bodyBitmap, bgSourceBitmap, sourceBitmap,
            segmentBitmap0, segmentBitmap1,
            segmentBitmap2, segmentBitmap3, segmentBitmap4, segmentBitmap5, segmentBitmap6,mainBitmap,babyIconBitmap;
    /**
     * Field initializers run after View's constructor, so getResources is available here.
     */
    private Resources resources = getResources();
    private Bitmap contentBitmap;
    private int bgY;
    private int viewHeight, viewWidth;
    private Paint paint;
    private IntFilter clickHandler;
    /**
     * Stays true until onDraw has scaled every base bitmap. onMeasure also reads it to choose the
     * unscaled references.
     */
    private boolean needsLayout = true;
    private int offsetY,minOffsetY,downY;
    /**
     * Per-cell hit-box edges relative to cellX/cellY. There are seven sets, shared by cell i and
     * cell i+7 through i % 7.
     */
    int cellLeftOffset[], cellRightOffset[], cellBottomOffset[], cellTopOffset[];
    int startX = 0, startY = 0, upX = 0, upY = 0, downX;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        sourceBitmap = BitmapFactory.decodeResource(resources, R.drawable.timeline_bar);
        bodyBitmap = BitmapFactory.decodeResource(resources, R.drawable.timeline_info);
        bgSourceBitmap = BitmapFactory.decodeResource(resources, R.drawable.timeline_bg);
        headBitmap = BitmapFactory.decodeResource(resources, R.drawable.act_mine_listen_read_ylbg);
        segmentBitmap0 = BitmapFactory.decodeResource(resources, R.drawable.timeline_number);
        babyIconBitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_timeline_default_baby);
        segmentBitmap1 = BitmapFactory.decodeResource(resources, R.drawable.timeline_number1);
        // Segments 0 and 2 decode the same image, as do segments 3 and 5.
        segmentBitmap2 = BitmapFactory.decodeResource(resources, R.drawable.timeline_number);
        segmentBitmap3 = BitmapFactory.decodeResource(resources, R.drawable.timeline_number2);
        segmentBitmap4 = BitmapFactory.decodeResource(resources, R.drawable.timeline_number3);
        segmentBitmap5 = BitmapFactory.decodeResource(resources, R.drawable.timeline_number2);
        segmentBitmap6 = BitmapFactory.decodeResource(resources, R.drawable.timeline_number4);
        topX = 0;
        scrollX = 0;
        bgX = 0;
        // Fourteen positions but only seven offset sets, because the upper seven cells reuse the
        // lower seven's box shapes.
        cellY = new int[14];
        cellYBase = new int[14];
        cellX = new int[14];
        cellLeftOffset = new int[7];
        cellRightOffset = new int[7];
        cellBottomOffset = new int[7];
        cellTopOffset = new int[7];
    }

    /**
     * 14 cells: the second 7 repeat the first 7 one view height higher.
     */
    private void layoutCells() {
        // Every position is a fraction of the measured size. With viewWidth 1080, cellX[0] =
        // (int)(1080 * 0.5702) = 615.
        cellX[0] = (int) (viewWidth * 0.5702);
        cellX[1] = (int) (viewWidth * 0.5625);
        cellX[2] = (int) (viewWidth * 0.5902);
        cellX[3] = (int) (viewWidth * 0.0424);
        cellX[4] = (int) (viewWidth * 0.0694);
        cellX[5] = (int) (viewWidth * 0.0422);
        cellX[6] = (int) (viewWidth * 0.0194);
        cellX[7] = cellX[0];
        cellX[8] = cellX[1];
        cellX[9] = cellX[2];
        cellX[10] = cellX[3];
        cellX[11] = cellX[4];
        cellX[12] = cellX[5];
        cellX[13] = cellX[3];
        // With viewHeight 1920, cellY[0] = (int)(1920 * 0.06) = 115 and cellY[7] = 115 - 1920 =
        // -1805.
        cellYBase[0] = cellY[0] = (int) (viewHeight * .06);
        cellYBase[1] = cellY[1] = (int) (viewHeight * .326);
        cellYBase[2] = cellY[2] = (int) (viewHeight * .6289);
        cellYBase[3] = cellY[3] = (int) (viewHeight * .0005);
        cellYBase[4] = cellY[4] = (int) (viewHeight * .1584);
        cellYBase[5] = cellY[5] = (int) (viewHeight * .3487);
        cellYBase[6] = cellY[6] = (int) (viewHeight * .5393);
        cellYBase[7] = cellY[7] = cellY[0] - viewHeight;
        cellYBase[8] = cellY[8] = cellY[1] - viewHeight;
        cellYBase[9] = cellY[9] = cellY[2] - viewHeight;
        cellYBase[10] = cellY[10] = cellY[3] - viewHeight;
        cellYBase[11] = cellY[11] = cellY[4] - viewHeight;
        cellYBase[12] = cellY[12] = cellY[5] - viewHeight;
        cellYBase[13] = cellY[13] = cellY[6] - viewHeight;
        // Cell i's box spans x from cellX[i] + left to cellX[i] + right. At width 1080, cell 0 has
        // left 76 and right 333, giving x 691 to 948.
        cellLeftOffset[0] = (int) (0.0711 * viewWidth);
        cellRightOffset[0] = (int) (0.3086 * viewWidth);
        cellLeftOffset[1] = (int) (0.1055 * viewWidth);
        cellRightOffset[1] = (int) (0.4 * viewWidth);
        cellLeftOffset[2] = (int) (0.08 * viewWidth);
        cellRightOffset[2] = (int) (0.3069 * viewWidth);
        cellLeftOffset[3] = (int) (0.0128 * viewWidth);
        cellRightOffset[3] = (int) (0.2013* viewWidth);
        cellLeftOffset[4] = (int) (0.0569* viewWidth);
        cellRightOffset[4] = (int) (0.3055* viewWidth);
        cellLeftOffset[5] = (int) (0.0069* viewWidth);
        cellRightOffset[5] = (int) (0.1888* viewWidth);
        cellLeftOffset[6] = (int) (0.1555*viewWidth);
        cellRightOffset[6] = (int) (0.3322* viewWidth);
        cellTopOffset[0] =(int) (0.064* viewHeight);
        cellBottomOffset[0] = (int) (0.172*viewHeight);
        cellTopOffset[1] = (int) (0.026 * viewHeight);
        cellBottomOffset[1] = (int) (0.133 * viewHeight);
        cellTopOffset[2] = (int) (0.056 * viewHeight);
        cellBottomOffset[2] = (int) (0.165 * viewHeight);
        cellTopOffset[3] = (int) (0.041 * viewHeight);
        cellBottomOffset[3] = (int) (0.128 * viewHeight);
        cellTopOffset[4] = (int) (0.058 * viewHeight);
        cellBottomOffset[4] = (int) (0.169 * viewHeight);
        cellTopOffset[5] = (int) (0.049 * viewHeight);
        cellBottomOffset[5] = (int) (0.139 * viewHeight);
        cellTopOffset[6] =(int) (0.028 * viewHeight);
        cellBottomOffset[6] = (int) (0.133 * viewHeight);
    }

    public void setClickHandler(IntFilter clickHandler) {
        this.clickHandler = clickHandler;
    }

    private int[] cellX;
    private int[] cellY, cellYBase;

    /**
     * Setup runs only on the first measure pass that yields a nonzero measured height. Later size
     * changes leave viewWidth and viewHeight as they were.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Before the first draw has scaled the bitmaps, these point at the unscaled images, so the
        // offsets below use the raw bar height.
        if (needsLayout) {
            topBitmap = bodyBitmap;
            contentBitmap = bodyBitmap;
            mainBitmap = sourceBitmap;
        }
        if (viewHeight == 0 && getMeasuredHeight() != 0) {
            viewHeight = getMeasuredHeight();
            viewWidth =  getMeasuredWidth();
            if (getMeasuredHeight() != 0 && mainBitmap.getHeight() != 0) {
                // A bar taller than the view gets a negative offsetY, which lines its bottom up
                // with the view's bottom. For example, a bar of 2400 in a view of 1920 gives -480.
                // A shorter bar is pushed down by the gap.
                if ((mainBitmap.getHeight() - viewHeight) > 0) {
                    offsetY = -(mainBitmap.getHeight() - viewHeight);
                    minOffsetY = offsetY - contentBitmap.getHeight();
                } else {
                    offsetY = Math.abs(mainBitmap.getHeight() - viewHeight);
                    minOffsetY = offsetY - contentBitmap.getHeight();
                }
                viewWidth =  getMeasuredWidth();
                // Needs viewWidth and viewHeight already set, since every cell position is derived
                // from them.
                layoutCells();
                // The paint exists only once this branch has run, and every draw call and the
                // label text sizing use it.
                paint = new Paint();
                paint.setAntiAlias(true);
                paint.setColor(Color.WHITE);
            }
        }

    }

    private Bitmap topBitmap;
    private int topX;
    private int scrollX;

    private int bgX;

    @Override
    protected void onDraw(Canvas canvas) {
        if (needsLayout) {
            // The bar images are stretched to the view width and viewHeight, and contentBitmap to
            // the full view height.
            topBitmap = scaleBitmap(topBitmap, getWidth(), viewHeight);
            contentBitmap = scaleBitmap(contentBitmap, getWidth(), getHeight());
            mainBitmap = scaleBitmap(mainBitmap, getWidth(), viewHeight);
            bgBitmap = scaleBitmap(bgSourceBitmap, getWidth(), viewHeight);

            if (topBitmap != null && contentBitmap != null && mainBitmap != null && bgBitmap != null) {
                // topBitmap is now about viewHeight tall, so the offset set here is close to 0 and
                // replaces the one from onMeasure.
                adjustScrollOffset();
            } else {
                // When any scale returned null, nothing is drawn and needsLayout stays true, so
                // the next draw tries again.
                return;
            }
            needsLayout = false;
        }

        if (bgBitmap != null) {
            // bgX and bgY are never changed here, so the background is drawn at the origin.
            canvas.drawBitmap(bgBitmap, bgX, bgY, paint);
        }
        canvas.drawBitmap(pageIndex == 2 ? mainBitmap : topBitmap, topX, offsetY, paint);
        // Must come before drawAgeLabels, which reads the digitBitmaps built on the first call
        // here.
        drawCells(canvas);
        canvas.drawBitmap(headBitmap, 0, 0, paint);
        drawAgeLabels(canvas);
        // babyAge is an index into the ages array (0 is "2岁"), freshly set by drawAgeLabels. Below
        // index 4 with month 8, the icon sits at cell 2's box centre shifted 25 px left. At width
        // 1080 that gives x = 637 + (86 + 331) / 2 - 25 = 820.
        if (babyAge < 4 || (babyAge == 4 && babyMonth < 8)) {
            canvas.drawBitmap(babyIconBitmap, cellX[2] + (cellRightOffset[2] + cellLeftOffset[2]) / 2 - 25, cellY[2] + (cellBottomOffset[2] + cellTopOffset[2]) / 2, paint);
        } else {
            if (babyAge > 4) {
                Logger.debug("MyScrollView", " need spcial  babyage " + babyAge + " babyMonth " + babyMonth);
                canvas.drawBitmap(babyIconBitmap, cellX[4] + (cellRightOffset[4] + cellLeftOffset[4]) / 2 - 25, cellY[4] + (cellBottomOffset[4] + cellTopOffset[4]) / 2, paint);
            } else if (babyAge>=4&&babyMonth >= 8) {
                int d_value = babyMonth - 8;
                Logger.debug("MyScrollView", " need spcial  babyage " + babyAge + " babyMonth " + babyMonth + " D_value " + d_value);
                // At index 4, months 8, 9 and 10 place the icon on cells 6, 5 and 1. Month 11 or
                // later falls to default and no icon is drawn.
                switch (d_value) {
                    case 0:// month 8: cell 6
                        canvas.drawBitmap(babyIconBitmap, cellX[6] + (cellRightOffset[6] + cellLeftOffset[6]) / 2 - 25, cellY[6] + (cellBottomOffset[6] + cellTopOffset[6]) / 2, paint);
                        break;
                    case 1:// month 9: cell 5
                        canvas.drawBitmap(babyIconBitmap, cellX[5] + (cellRightOffset[5] + cellLeftOffset[5]) / 2 - 25, cellY[5] + (cellBottomOffset[5] + cellTopOffset[5]) / 2, paint);
                        break;
                    case 2:// month 10: cell 1
                        canvas.drawBitmap(babyIconBitmap, cellX[1] + (cellRightOffset[1] + cellLeftOffset[1]) / 2 - 25, cellY[1] + (cellBottomOffset[1] + cellTopOffset[1]) / 2, paint);
                        break;
                    default:
                        break;
                }
            }
        }
        super.onDraw(canvas);
    }

    private void drawAgeLabels(Canvas canvas) {

        String ages[] = {"2岁", "3岁", "4岁", "5岁", "6岁", "7岁"};
        String months[] = {" ","1个月", "2个月", "3个月", "4个月", "5个月", "6个月", "7个月", "8个月", "9个月", "10个月", "11个月", "及以下"};

        // A null or empty age draws no labels and leaves babyAge and babyMonth as they were.
        if(!TextUtils.isEmpty(age)){

            // Zero and one year both map to index 0 with month 12, which is the "及以下" entry.
            if (age.startsWith("0岁") || age.startsWith("1岁")) {
                babyAge = 0;
                babyMonth = 12;
            }else if(Integer.valueOf(age.substring(0,1)) <= 6){
                for(int i=0; i<ages.length; i++){
                    if(age.startsWith(ages[i])){
                        babyAge = i;
                        break;
                    }
                }
            } else {
                babyAge = 5;
                babyMonth = 0;
            }
            // Index 5 ("7岁") always uses month 0.
            if (babyAge == 5)
                babyMonth = 0;
            else {
                if (age.startsWith("0岁") || age.startsWith("1岁")) {

                }else{
                    // There is no break, so the last match wins. "3岁11个月" matches "1个月" at 1 and
                    // then "11个月" at 11, giving 11. "3岁0个月" matches nothing, which is handled just
                    // below.
                    for (int i = 0; i < months.length; i++) {
                        if (age.endsWith(months[i])) {
                            babyMonth = i;
                    }
                }
            }
            }
            // Covers "0个月", which has no entry in months and would otherwise leave the previous
            // month in place.
            if(age.endsWith("0个月")&&!age.endsWith("10个月")){
                babyMonth=0;
            }
            Logger.debug("debugggg",ages[babyAge]+"  "+months[babyMonth]);
            // The text size is viewWidth / 27, so a width of 1080 gives 40 px. The same spaceW
            // also spaces the label lines.
            int spaceW = (int) (0.037037037037037035 * viewWidth);
            paint.setTextSize(spaceW);
            paint.setColor(Color.BLACK);

            // Runs i from 1 to 6. drawAgeLabel skips 3, so cells 0 and 3 never get labels.
            for (int i = 1; i < 7; i++) {
                // labels are capped at 4 years 7 months
                if (babyAge > 4 || (babyAge == 4 && babyMonth >= 8)) {
                    // Index 4 is "6岁", so the cap draws the labels from 6 years 7 months. With
                    // month 7, the largest offset (4) reaches 11 without a carry, so the age index
                    // never goes past the array.
                    drawAgeLabel(canvas, ages, months, 4, 7, spaceW, i);
                    continue;
                }
                drawAgeLabel(canvas, ages, months, babyAge, babyMonth, spaceW, i);
            }
        }

    }

    /**
     * Each cell shows its age and month as babyMonth plus a fixed per-cell offset. A sum above 11
     * wraps the month by 12 and moves up one age. For example, index 1 with month 10 on cell 1
     * (offset 3) gives 13, which becomes "4岁" "1个月".
     */
    private void drawAgeLabel(Canvas canvas, String[] ages, String[] months, int babyage, int babyMonth, int spaceW, int i) {
        Logger.debug("MyScrollView", " 年龄最大值   babyage  babyMonth " + babyage + " " + babyMonth + " i " + i + " " + ages[babyage] + months[babyMonth]);
        if(i==3){
            return;
        }
        if (i < 3) {
            int dValue = 0;
            switch (i) {
                case 1:
                    dValue = 3;
                    break;
                case 2:
                    dValue = 0;
                    break;
            }
            // When babyMonth is 12, cell 1 gives 15, which wraps to month 3 while the age stays at
            // index 0, so the label reads "2岁" "3个月".
            int cur_babyMonth = babyMonth + dValue;
            if (cur_babyMonth > 11) {
                cur_babyMonth = cur_babyMonth - 12;
            }
            int cur_babyage = babyage;
            if (babyMonth == 12) {
                cur_babyage = babyage;
            } else {
                if (babyMonth + dValue > 11) {
                    cur_babyage = babyage + 1;
                } else {
                    cur_babyage = babyage;
                }

            }
            // Cell 2 has offset 0, so month 12 would wrap to 0. This restores 12 so the label
            // reads "及以下".
            if (babyMonth == 12 && babyage != 5 && dValue == 0) {
                cur_babyage = babyage;
                cur_babyMonth = babyMonth;
            }
            canvas.drawText(ages[cur_babyage], cellX[i] - spaceW * 3 / 2, cellY[i] + (cellBottomOffset[i] + cellTopOffset[i]) / 2 + spaceW, paint);
            int strWValue = 3;
            // Three-character months ("1个月" to "9个月" and "及以下") are shifted left by 2 spaceW
            // instead of 3.
            if (months[cur_babyMonth].length() == 3) {
                strWValue = 2;
            }
            canvas.drawText(months[cur_babyMonth], cellX[i] - spaceW * strWValue, cellY[i] + (cellBottomOffset[i] + cellTopOffset[i]) / 2 + spaceW * 2, paint);
        } else {
            int extra = 0;
            // Only cell 5's labels are moved down, by 5% of the view width.
            if (i == 5) {
                extra = (int) (viewWidth * 0.05);
            }
            int dValue = 0;
            switch (i) {
                case 4:
                    dValue = 4;
                    break;
                case 5:
                    dValue = 2;
                    break;
                case 6:
                    dValue = 1;
                    break;
            }
            int cur_babyMonth = babyMonth + dValue;
            if (cur_babyMonth > 11) {
                cur_babyMonth = cur_babyMonth - 12;
            }
            int cur_babyage = babyage;
            if (babyMonth == 12) {
                cur_babyage = babyage;
            } else {
                if (babyMonth + dValue > 11) {
                    cur_babyage = babyage + 1;
                } else {
                    cur_babyage = babyage;
                }

            }
            // Right-hand labels start at the cell's x plus the scaled width of its segment image.
            canvas.drawText(ages[cur_babyage], cellX[i] + digitBitmaps[i].getWidth(), cellY[i] + (cellBottomOffset[i] + cellTopOffset[i]) / 2 + spaceW + extra, paint);
            canvas.drawText(months[cur_babyMonth], cellX[i] + digitBitmaps[i].getWidth(), extra + (cellY[i] + (cellBottomOffset[i] + cellTopOffset[i]) / 2 + spaceW * 2), paint);
        }
    }

    int babyAge=0, babyMonth=0;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Stretches the bitmap to exactly the given width and height, with each axis scaled on its
     * own, so the aspect ratio is not kept. A null input or a failed createBitmap returns null.
     */
    public Bitmap scaleBitmap(Bitmap beijingBitmp, int newbg_w, int newbg_h) {
        Bitmap newbg = null;
        if (beijingBitmp != null) {
            int w = beijingBitmp.getWidth();
            int h = beijingBitmp.getHeight();
            int newbg_w1 = newbg_w;
            int newbg_h1 = newbg_h;
            float scalew = ((float) newbg_w1 / w);
            float scaleh = ((float) newbg_h1 / (h));
            Matrix mat = new Matrix();
            mat.postScale(scalew, scaleh);
            Logger.debug("debug ", w + " 00  " + h);
            try {
                newbg = Bitmap.createBitmap(beijingBitmp, 0, 0, w, h, mat, true);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error("MyScrollView", "width  " + w + "  height  " + h + "  " + beijingBitmp);
            }
        }
        return newbg;

    }

    Bitmap bgBitmap;

    /**
     * The scale factors come from sourcebgBitmap's size but are applied to wantbgBitmap, so every
     * overlay is scaled by the same factor as the bar. A bar 1000 px wide in a 1080 px view makes
     * a 100 px segment 108 px wide.
     */
    public Bitmap createScaledBitmap(Bitmap sourcebgBitmap, Bitmap wantbgBitmap, int newbg_w, int newbg_h) {
        Bitmap newbg = null;
        if (sourcebgBitmap != null) {
            int w = sourcebgBitmap.getWidth();
            int h = sourcebgBitmap.getHeight();
            int newbg_w1 = newbg_w;
            int newbg_h1 = newbg_h;
            float scalew = ((float) newbg_w1 / w);
            float scaleh = ((float) newbg_h1 / (h));
            Matrix mat = new Matrix();
            mat.postScale(scalew, scaleh);
            newbg = Bitmap.createBitmap(wantbgBitmap, 0, 0, wantbgBitmap.getWidth(), wantbgBitmap.getHeight(), mat, true);
        }
        return newbg;

    }

    /**
     * Works like createScaledBitmap but multiplies the vertical factor by ratio. An
     * OutOfMemoryError is caught and returns null.
     */
    public Bitmap createScaledBitmapWithRatio(Bitmap sourcebgBitmap, Bitmap wantbgBitmap, int newbg_w, int newbg_h, float ratio) {
        Bitmap newbg = null;
        if (sourcebgBitmap != null) {
            int w = sourcebgBitmap.getWidth();
            int h = sourcebgBitmap.getHeight();
            int newbg_w1 = newbg_w;
            int newbg_h1 = newbg_h;
            float scalew = ((float) newbg_w1 / w);
            float scaleh = ((float) newbg_h1 / (h)) * ratio;
            Matrix mat = new Matrix();
            mat.postScale(scalew, scaleh);
            try {
                newbg = Bitmap.createBitmap(wantbgBitmap, 0, 0, wantbgBitmap.getWidth(), wantbgBitmap.getHeight(), mat, true);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        return newbg;

    }

    // Maps a drawn cell to its index on the current page.
    private int mapCellIndex(int i) {
        // Even pages use one formula for both halves. For odd pages the upper seven cells count
        // from two pages back, so pageIndex 3 and i 2 give 16.
        if (pageIndex % 2 == 0) {
            if (i < 7)
                return 7 * (pageIndex - 2) + i;
            else
                return 7 * (pageIndex - 2) + i;
        } else {
            if (i < 7)
                return 7 * (pageIndex - 1) + i;
            else
                return 7 * (pageIndex - 3) + i;
        }
    }

    /**
     * Scaling runs only on the first draw, and the segment fields are then replaced by their
     * scaled copies.
     */
    boolean scaleNeeded=true;
    private void drawCells(Canvas canvas) {
        if(scaleNeeded) {
              babyIconBitmap = createScaledBitmap(sourceBitmap, babyIconBitmap, getWidth(), viewHeight);
                headBitmap = createScaledBitmapWithRatio(sourceBitmap, headBitmap, getWidth(), viewHeight,0.8f);
                segmentBitmap0 = createScaledBitmap(sourceBitmap, segmentBitmap0, getWidth(), viewHeight);
                segmentBitmap1 = createScaledBitmap(sourceBitmap, segmentBitmap1, getWidth(), viewHeight);
                segmentBitmap2 = createScaledBitmap(sourceBitmap, segmentBitmap2, getWidth(), viewHeight);
                segmentBitmap3 = createScaledBitmap(sourceBitmap, segmentBitmap3, getWidth(), viewHeight);
                segmentBitmap4 = createScaledBitmap(sourceBitmap, segmentBitmap4, getWidth(), viewHeight);
                segmentBitmap5 = createScaledBitmap(sourceBitmap, segmentBitmap5, getWidth(), viewHeight);
                segmentBitmap6 = createScaledBitmap(sourceBitmap, segmentBitmap6, getWidth(), viewHeight);
                digitBitmaps = new Bitmap[7];
                digitBitmaps[0] = segmentBitmap0;
                digitBitmaps[1] = segmentBitmap1;
                digitBitmaps[2] = segmentBitmap2;
                digitBitmaps[3] = segmentBitmap3;
                digitBitmaps[4] = segmentBitmap4;
                digitBitmaps[5] = segmentBitmap5;
                digitBitmaps[6] = segmentBitmap6;
            scaleNeeded=false;
        }
        // Only the lower seven cells are drawn. Positions 7 to 13 are used only in hit testing.
        canvas.drawBitmap(segmentBitmap0, cellX[0], cellY[0], paint);
        canvas.drawBitmap(segmentBitmap1, cellX[1], cellY[1], paint);
        canvas.drawBitmap(segmentBitmap2, cellX[2], cellY[2], paint);
        canvas.drawBitmap(segmentBitmap3, cellX[3], cellY[3], paint);
        canvas.drawBitmap(segmentBitmap4, cellX[4], cellY[4], paint);
        canvas.drawBitmap(segmentBitmap5, cellX[5], cellY[5], paint);
        canvas.drawBitmap(segmentBitmap6, cellX[6], cellY[6], paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // startX and startY hold the same down position. The tap check below compares
                // against them.
                this.downX = x;
                this.downY = y;
                this.startX = (int) event.getX();
                this.startY = (int) event.getY();
                break;

            case MotionEvent.ACTION_UP:
                // No tap is tested on ACTION_DOWN or on moves. A click is judged only at
                // ACTION_UP, against the down point.
                pressCount = 0;
                this.upX = (int) event.getX();
                this.upY = (int) event.getY();

                // only a tap (small movement) counts as a click
                if (Math.abs(upX - startX) > 100 || Math.abs(upY - startY) > 100) {
                    break;
                }
                hitTest(upX, upY);
        }
        // Redraws after every event, including moves. Returning true keeps the rest of the gesture
        // coming to this view.
        invalidate();
        return true;
    }

    private boolean hitTest(int x, int y) {
        if (clickHandler != null)
            return hitTestCell(x, y, clickHandler);
        return false;
    }

    /**
     * Checks all 14 boxes in order against strict bounds, and the first one containing the point
     * wins. The handler receives the mapped index plus one, so a tap in cell 0 on page 2 reports
     * 1.
     */
    private boolean hitTestCell(int x, int y, IntFilter clickHandler) {
        boolean ret = false;
        for (int i = 0; i < cellX.length; i++) {
            int leftx = cellX[i] + cellLeftOffset[i % 7];
            int lefty = cellY[i] + cellTopOffset[i % 7];
            int rightx = cellX[i] + cellRightOffset[i % 7];
            int righty = cellY[i] + cellBottomOffset[i % 7];
            if (x > leftx && x < rightx && y > lefty && y < righty) {
                int cellIndex = mapCellIndex(i);
                clickHandler.accept(cellIndex + 1);
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Uses the same offset rule as onMeasure, but measured on topBitmap, and it always resets
     * pageIndex to 2.
     */
    private void adjustScrollOffset() {
        if ((topBitmap.getHeight() - viewHeight) < 0) {
            pageIndex = 2;
            offsetY = Math.abs(topBitmap.getHeight() - viewHeight);
            minOffsetY = offsetY - topBitmap.getHeight();

        } else {
            pageIndex = 2;
            offsetY = -Math.abs(topBitmap.getHeight() - viewHeight);
            minOffsetY = offsetY - topBitmap.getHeight();
        }
    }

    /**
     * The new string is parsed again in drawAgeLabels on the redraw that invalidate schedules.
     */
    public void setAge(String age) {
        this.age = age;
        invalidate();
    }

    /**
     * Null until setAge is called. While null, neither the labels nor a fresh babyAge are
     * produced.
     */
    String age;
    private Context context;
}
