// Stand-in for the host's plug-in manager, handed to the entry point (the plug-in calls nothing on it).
package com.yy.android.small.pluginbase;

public interface IPluginManager {
}
