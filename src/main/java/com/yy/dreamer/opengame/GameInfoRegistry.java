/*
 * Contract for registering and removing game state listeners, and for clearing the stored game
 * information.
 */
package com.yy.dreamer.opengame;

import org.jetbrains.annotations.NotNull;

/**
 * 监听注册器，主要监听属性变化：
 * 游戏状态、团队信息、是否有快捷礼物
 */
public interface GameInfoRegistry {
    void addListener(@NotNull GameStateListener listener);

    void removeListener(@NotNull GameStateListener listener);

    /**
     * 清空游戏信息
     */
    void onGameInfoClear();
}
