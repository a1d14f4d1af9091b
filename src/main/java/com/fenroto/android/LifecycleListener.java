package com.fenroto.android;

/**
 * 生命周期监听接口
 */
public interface LifecycleListener {

    /**
     * 生命周期开始
     */
    void onStart();

    /**
     * 生命周期停止
     */
    void onStop();

    /**
     * 生命周期销毁
     */
    void onDestroy();
}
