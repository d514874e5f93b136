package com.fenvonor.robot.app.util.recyleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The footer row of a list: a progress wheel and a text, shown by state.
 */
public class FooterView extends LinearLayout {

    private FooterState state = FooterState.Normal;
    private final ProgressBar progressBar;
    private final TextView textView;

    public FooterView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressBar = new ProgressBar(context);
        textView = new TextView(context);
        addView(progressBar);
        addView(textView);
        setState(FooterState.Normal);
    }

    public FooterState getState() {
        return state;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setState(FooterState state) {
        this.state = state;
        switch (state) {
            case Normal:
                setOnClickListener(null);
                setVisibility(View.GONE);
                break;
            case Loading:
                setOnClickListener(null);
                setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                textView.setText("正在加载...");
                break;
            case TheEnd:
                setOnClickListener(null);
                setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                textView.setText("没有更多数据了");
                break;
            case NetWorkError:
                setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                textView.setText("网络不给力，点击重试");
                break;
            case Constant:
                setOnClickListener(null);
                setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                break;
        }
    }
}
