/*
 * Answers whether a video is currently playing. Each call is logged and then delegated to the
 * VideoPlayStatusEventHandlerImpl singleton. It is the object the plugin's Darts factory returns
 * for VideoPlayingProvider lookups.
 */
package com.yy.mobile.plugin.dreameropengame;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatusEventHandlerImpl;

import org.jetbrains.annotations.Nullable;

import video.VideoPlayingProvider;

/**
 * @see video.VideoPlayingProvider
 */
public final class DreamerFunApiImpl implements VideoPlayingProvider {
    @Nullable
    @Override
    public Boolean hasVideoPlaying() {
        LogInjectManager.info("Inject_DreamerFunApi", new Object[]{"hasVideoPlaying"});
        return VideoPlayStatusEventHandlerImpl.getInstance().hasVideoPlaying();
    }
}
