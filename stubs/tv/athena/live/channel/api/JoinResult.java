// Stand-in for the channel SDK's join result: joinRes.isSuccess().
package tv.athena.live.channel.api;

public class JoinResult {
    public static class JoinRes {
        private final boolean success;

        JoinRes(boolean success) {
            this.success = success;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    private final JoinRes joinRes;

    public JoinResult(boolean success) {
        joinRes = new JoinRes(success);
    }

    public JoinRes getJoinRes() {
        return joinRes;
    }
}
