/*
 * Base fragment that loads data once its view exists and again whenever it is made visible.
 * onViewCreated marks the view as ready and always calls loadData once. setUserVisibleHint records
 * visibility and, when visible, calls loadIfReady, which loads only after the view exists. Hiding
 * the fragment calls onInvisible.
 */
package com.fenvonor.robot.phone.ui.mainpage.main.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * 根据可见状态加载数据的Fragment
 *
 * onViewCreated  界面创建完成后加载数据
 *
 * setUserVisibleHint 用于判断Fragment何时可见
 *
 * 可见时使用loadIfReady()尝试加载（界面创建完成后才加载）
 *
 * 不可见时调用可重写的onInvisible()方法
 */
public abstract class LazyFragment extends StatFragment {

    //用于判断是否加载完UI
    private boolean loaded;

    //是否处于可见的状态
    protected boolean visible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            visible = true;
            loadIfReady();
        } else {
            visible = false;
            onInvisible();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loaded = true;
        loadData();
    }

    protected void loadIfReady(){
        // Hints set before onViewCreated are skipped here, because the load then comes from
        // onViewCreated itself.
        if(loaded && visible){
            loadData();
        }
    }

    protected abstract void loadData();

    //给子类复写使用
    protected void onInvisible(){

    }

}
