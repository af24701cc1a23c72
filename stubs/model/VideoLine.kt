// Stand-in for the video SDK's stream line model: a line number and its source.
package model

data class VideoLine(val line: Int, val source: Int)
