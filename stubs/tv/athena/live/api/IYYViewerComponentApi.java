// Stand-in for the live SDK's viewer component: holds the room's live info api.
package tv.athena.live.api;

import tv.athena.live.api.liveinfo.LiveInfoApi;

public class IYYViewerComponentApi {
    private final LiveInfoApi liveInfoApi = new LiveInfoApi();

    public LiveInfoApi getLiveInfoApi() {
        return liveInfoApi;
    }
}
