/*
 * Declares three registrations for pushed game, team and quick-gift state, each returning a
 * nullable channel of typed data. The AlleLia2 values share appId and max and differ only in min.
 */
package danmaku.network;

import com.yy.core.yyp.smart.anotation.AlleLia2;
import com.yy.dreamer.opengame.danmaku.model.GameStateData;
import com.yy.dreamer.opengame.danmaku.model.QuickGiftStateData;
import com.yy.dreamer.opengame.danmaku.model.TeamStateData;

import kotlinx.coroutines.channels.ReceiveChannel;

import org.jetbrains.annotations.Nullable;

public interface BroadcastRegistry {

    @Nullable
    @AlleLia2(appId = 1, min = 2901, max = 6188)
    ReceiveChannel<GameStateData> registerGameState();

    @Nullable
    @AlleLia2(appId = 1, min = 2902, max = 6188)
    ReceiveChannel<TeamStateData> registerTeamInfo();

    @Nullable
    @AlleLia2(appId = 1, min = 2903, max = 6188)
    ReceiveChannel<QuickGiftStateData> registerQuickGiftState();
}
