// Stand-in for the video SDK's stream line callback.
package com.yy.mobile.sdkwrapper.flowmanagement.api.line;

public interface VideoLineListener {
    void onCurrentLineBroken(int brokenLine);
}
