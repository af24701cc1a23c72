// Stand-in for the host's web API reply: result code (0 = success) and message.
package com.yy.core.room.protocol;

public class BaseEntity {
    public int result;
    public String msg;

    public boolean isSuccess() {
        return result == 0;
    }
}
