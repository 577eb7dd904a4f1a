package com.cyvarel.android.library.style.lifecycle;

/**
 * Activity 生命周期
 */
public interface IBaseUILifeCycle {

    /**
     * 初始加载view或数据
     */
    void initialize();

    /**
     * 恢复调用
     */
    void resume();

    /**
     * 暂停
     */
    void pause();

    /**
     * 销毁
     */
    void destroy();
    
}
