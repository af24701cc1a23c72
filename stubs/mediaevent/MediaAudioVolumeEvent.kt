// Stand-in for the media SDK's audio volume event: who is speaking.
package mediaevent

class MediaAudioVolumeEvent(val audioVolumeInfos: List<AudioVolumeInfo>) {
    class AudioVolumeInfo(val uid: Long, val speaking: Int)
}
