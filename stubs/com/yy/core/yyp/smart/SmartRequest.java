// Stand-in for the host's smart-protocol subscription request: which broadcast (appId, min, max)
// and the type its JSON payload is read into.
package com.yy.core.yyp.smart;

public final class SmartRequest {
    public int appId;
    public int min;
    public int max;
    public boolean sticky;
    public boolean reliable;
    public Class<?> dataType;
}
