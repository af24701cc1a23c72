// Stand-in for the video SDK's callback fired when the available qualities change.
package listener;

import java.util.List;

import model.VideoQuality;

public interface VideoQualityChangeListener {
    void onUpdateAvaliableVideoQualities(List<VideoQuality> videoQualities);
}
