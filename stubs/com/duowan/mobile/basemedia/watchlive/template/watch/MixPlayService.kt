// Stand-in for the host's mix-play service (registered in Darts): whether the room is in mix play.
package com.duowan.mobile.basemedia.watchlive.template.watch

class MixPlayService {
    @Volatile
    var isMixPlay: Boolean = false
}
