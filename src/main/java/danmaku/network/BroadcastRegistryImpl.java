/*
 * Implements the broadcast registrations by building one SmartRequest per data type and passing it
 * to SmartClient.register, then returning the channel it yields. All three requests set the same
 * appId, max, sticky and reliable values. They differ only in min and dataType.
 */
package danmaku.network;

import com.yy.core.yyp.smart.SmartClient;
import com.yy.core.yyp.smart.SmartRequest;
import com.yy.dreamer.opengame.danmaku.model.GameStateData;
import com.yy.dreamer.opengame.danmaku.model.QuickGiftStateData;
import com.yy.dreamer.opengame.danmaku.model.TeamStateData;

import kotlinx.coroutines.channels.ReceiveChannel;

public final class BroadcastRegistryImpl implements BroadcastRegistry {

    @Override
    public ReceiveChannel registerGameState() {
        // appId, min and max mirror the AlleLia2 annotation on the interface method, so
        // change both together.
        SmartRequest request = new SmartRequest();
        request.max = 6188;
        request.min = 2901;
        request.appId = 1;
        request.sticky = true;
        request.reliable = true;
        request.dataType = GameStateData.class;
        return SmartClient.register(request);
    }

    @Override
    public ReceiveChannel registerQuickGiftState() {
        SmartRequest request = new SmartRequest();
        request.max = 6188;
        // min 2903 must stay equal to the value in the annotation on registerQuickGiftState.
        request.min = 2903;
        request.appId = 1;
        request.sticky = true;
        request.reliable = true;
        request.dataType = QuickGiftStateData.class;
        return SmartClient.register(request);
    }

    @Override
    public ReceiveChannel registerTeamInfo() {
        SmartRequest request = new SmartRequest();
        request.max = 6188;
        // min 2902 must stay equal to the value in the annotation on registerTeamInfo.
        request.min = 2902;
        request.appId = 1;
        request.sticky = true;
        request.reliable = true;
        request.dataType = TeamStateData.class;
        return SmartClient.register(request);
    }
}
