/*
 * Lays out child views left to right in rows, starting a new row when the next child would not fit
 * the width, and stops taking children once maxLines rows are filled. onMeasure rebuilds the row
 * list on each pass and sums the row heights plus vertical spacing. onLayout then places each row
 * downward from the top padding using that list, so it depends on the latest measure.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TagsContainerLayout extends ViewGroup {
    private TagRow currentRow;
    private int currentWidth;
    /**
     * With the default of 1, and equally with 0 or less, only one row is built; children past it
     * are put in no row.
     */
    public int maxLines = 1;
    int horizontalSpacing = 6;
    private int verticalSpacing = 10;
    private List<TagRow> rows = new ArrayList();

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public TagsContainerLayout(Context context) {
        this(context, (AttributeSet)null);
    }

    public TagsContainerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagsContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - this.getPaddingLeft() - this.getPaddingRight();
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - this.getPaddingTop() - this.getPaddingBottom();
        this.resetRows();
        int count = this.getChildCount();

        // 按行排列子View，超出可用宽度时换行
        for(int row = 0; row < count; ++row) {
            View view = this.getChildAt(row);
            if(view.getVisibility() != 8) {
                // 8 is View.GONE, so gone children take no space. An exact parent size (1073741824
                // is MeasureSpec.EXACTLY) is passed down as an upper bound (Integer.MIN_VALUE is
                // AT_MOST), so each child can wrap its content.
                int childWidthSpec = MeasureSpec.makeMeasureSpec(widthSize, widthMode == 1073741824?Integer.MIN_VALUE:widthMode);
                int i = MeasureSpec.makeMeasureSpec(heightSize, heightMode == 1073741824?Integer.MIN_VALUE:heightMode);
                view.measure(childWidthSpec, i);
                if(this.currentRow == null) {
                    this.currentRow = new TagRow(this);
                }

                int childWidth = view.getMeasuredWidth();
                // Example with width 100 and spacing 6: children of 40 and 40 both fit, leaving a
                // running total of 92. A third child of 30 raises the total to 122, so it starts
                // the next row, where the total becomes 36.
                this.currentWidth += childWidth;
                if(this.currentWidth <= widthSize) {
                    this.currentRow.addView(view);
                    this.currentWidth += this.horizontalSpacing;
                    // A row filled to the full width is closed right away; if that was the last
                    // allowed row, measuring stops.
                    if(this.currentWidth >= widthSize && !this.startNextRow()) {
                        break;
                    }
                } else {
                    //换行，已达最大行数则停止
                    if(!this.startNextRow()) {
                        break;
                    }

                    this.currentRow.addView(view);
                    this.currentWidth += childWidth + this.horizontalSpacing;
                }
            }
        }

        // The row in progress is added only if it holds views and startNextRow has not already
        // added it.
        if(this.currentRow != null && this.currentRow.getViewCount() > 0 && !this.rows.contains(this.currentRow)) {
            this.rows.add(this.currentRow);
        }

        int totalHeight = 0;

        for(int index = 0; index < this.rows.size(); ++index) {
            totalHeight += this.rows.get(index).lineHeight;
        }

        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Width is always the full spec size, whatever the mode. Height is the sum of row heights,
        // plus one vertical gap between each pair of rows, plus padding.
        this.setMeasuredDimension(width, totalHeight + Math.max(0, this.rows.size() - 1) * this.verticalSpacing + this.getPaddingTop() + this.getPaddingBottom());
    }

    private void resetRows() {
        this.rows.clear();
        this.currentRow = new TagRow(this);
        this.currentWidth = 0;
    }

    private boolean startNextRow() {
        boolean has = true;
        this.rows.add(this.currentRow);
        if(this.rows.size() < this.maxLines) {
            this.currentRow = new TagRow(this);
            //当前一行宽度
            this.currentWidth = 0;
        }else{
            has=false;
        }

        return has;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int lin = this.getPaddingLeft();
        int top2 = this.getPaddingTop();

        for(int row = 0; row < this.rows.size(); ++row) {
            TagRow tagRow = this.rows.get(row);
            tagRow.layoutViews(lin, top2);
            top2 += tagRow.lineHeight + this.verticalSpacing;
        }

    }
}
