// Stand-in for the channel SDK's service: the host constructs one and registers it with ServiceRegistry.
package tv.athena.live.channel;

import tv.athena.live.channel.api.ChannelApi;

public class IChannelService {
    private final ChannelApi channelApi = new ChannelApi();

    public ChannelApi getChannelApi() {
        return channelApi;
    }
}
