/*
 * Callback contract reporting whether a channel has gone online or offline.
 */
package channel;

/**
 * 频道状态监听
 */
public interface ChannelStateListener {
    void onChannelStateChange(boolean online);
}
