package video;

import org.jetbrains.annotations.Nullable;

/**
 * 视频播放供应者接口 - 游戏模块依赖视频播放状态时使用
 */
public interface VideoPlayingProvider {
    /**
     * 是否有视频正在播放
     *
     * @return true 正在播放；false 没有正在播放
     */
    @Nullable
    Boolean hasVideoPlaying();
}
