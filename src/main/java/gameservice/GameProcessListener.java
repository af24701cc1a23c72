/*
 * Callback reporting whether a game is playing, with optional game details.
 */
package gameservice;

import com.yy.dreamer.opengame.danmaku.model.GameDetail;

import org.jetbrains.annotations.Nullable;

/**
 * 游戏进程监听
 */
public interface GameProcessListener {
    void onGameProcessState(boolean isPlaying, @Nullable GameDetail detail);
}
