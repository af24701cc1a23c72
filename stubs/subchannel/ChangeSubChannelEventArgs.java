// Stand-in for the host's sub-channel change event posted on EventCenter (200 = success).
package subchannel;

public class ChangeSubChannelEventArgs {
    public final int resultCode;

    public ChangeSubChannelEventArgs(int resultCode) {
        this.resultCode = resultCode;
    }
}
