// Stand-in for the host's event-binding API: binds a target's event handlers and unbinds them.
package com.yy.android.sniper.api.event;

public interface EventBinder {
    void bindEvent(Object target);

    void unBindEvent();
}
