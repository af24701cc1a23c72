// Stand-in for the host's voice changer service: the wave colour resource for a gender.
package voicechanger

class VoiceChangerService {
    fun getGenderWaveColorRes(gender: Int): Int = when (gender) {
        1 -> android.R.color.holo_blue_light
        2 -> android.R.color.holo_red_light
        else -> android.R.color.darker_gray
    }
}
