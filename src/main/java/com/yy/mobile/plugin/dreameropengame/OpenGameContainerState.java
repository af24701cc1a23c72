/*
 * Tracks a single flag saying whether an open-game container view is attached.
 * setOpenGameContainer writes the flag, isAttached reads it, and both log the value.
 */
package com.yy.mobile.plugin.dreameropengame;

import android.view.ViewGroup;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.util.log.MLog;

/**
 * 开放游戏是否已经挂载容器
 */
public final class OpenGameContainerState {
    public static final OpenGameContainerState instance = new OpenGameContainerState();

    // 是否已挂载游戏容器
    private static boolean hasContainer;

    private OpenGameContainerState() {
    }

    /**
     * 是否已经挂载容器
     *
     * @return true 已经挂载了容器
     */
    public final boolean isAttached() {
        LogInjectManager.info("Inject_OpenGameContainerState", new Object[]{"isAttached"});
        MLog.info("[open game] OpenGameServiceImpl", "isAttached:" + hasContainer);
        return hasContainer;
    }

    /**
     * 开放游戏容器挂载
     *
     * @param openGame 游戏容器，null 表示未挂载
     */
    public final void setOpenGameContainer(ViewGroup openGame) {
        LogInjectManager.info("Inject_OpenGameContainerState", new Object[]{"setOpenGameContainer", openGame});
        // Only the null test is kept and the ViewGroup itself is not retained, so passing null
        // later is how detachment is recorded.
        hasContainer = openGame != null;
        MLog.info("[open game] OpenGameServiceImpl", "setOpenGameContainer:" + hasContainer);
    }
}
