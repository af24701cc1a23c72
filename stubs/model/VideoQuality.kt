// Stand-in for the video SDK's quality model (value equality, so the selected row can be matched).
package model

data class VideoQuality(val qualityLevel: Int, val displayName: String, val label: String)
