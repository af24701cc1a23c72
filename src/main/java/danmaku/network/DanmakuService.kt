/*
 * Retrofit endpoints for the danmaku game: a GET fetching game info for a channel and sub-channel
 * pair, and a POST joining a team.
 */
package danmaku.network

import com.yy.core.room.protocol.BaseEntity
import com.yy.dreamer.opengame.danmaku.model.GameInfoData
import com.yy.mobile.repository.BaseDataEntity
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

internal interface DanmakuService {

    @GET("web/danmaku/game/info")
    fun requestGameInfo(
        @Query("sid") sid: Long,
        @Query("ssid") ssid: Long
    ): Call<BaseDataEntity<GameInfoData>>

    /**
     * FormUrlEncoded is needed for the Field parameters to be sent as the form body.
     */
    @FormUrlEncoded
    @POST("web/danmaku/team/join")
    fun joinTeam(
        @Field("sid") sid: Long,
        @Field("ssid") ssid: Long,
        @Field("gameSerial") gameSerial: String,
        @Field("gameRound") gameRound: String,
        @Field("buttonId") buttonId: String
    ): Call<BaseEntity>
}
