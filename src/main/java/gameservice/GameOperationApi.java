package gameservice;

import com.yy.core.room.protocol.BaseEntity;
import com.yy.dreamer.opengame.danmaku.model.GameInfoData;
import com.yy.mobile.repository.BaseDataEntity;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 游戏操作接口：队伍等
 */
public interface GameOperationApi {

    /**
     * 加入队伍
     *
     * @return 请求结果
     */
    @Nullable
    Object joinTeam(long sid, long ssid, @NotNull String gameSerial, @NotNull String gameRound,
                    @NotNull String buttonId, @NotNull Continuation<? super BaseEntity> continuation);

    /**
     * 拉取游戏信息
     */
    @Nullable
    Object requestGameInfo(long sid, long ssid,
                           @NotNull Continuation<? super BaseDataEntity<GameInfoData>> continuation);

}
