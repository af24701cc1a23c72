/*
 * Performs the game's HTTP operations, joining a team and fetching game info, through a Retrofit
 * DanmakuService. Each operation calls getService, which resolves the app host from the
 * AppUrlProvider and builds the service, and then executes the request synchronously. joinTeam
 * always returns a BaseEntity and substitutes an error entity when a step fails. requestGameInfo
 * returns null on any failure.
 */
package danmaku.network;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.common.http.HttpManager;
import com.yy.core.room.protocol.BaseEntity;
import com.yy.dreamer.EnvUriSetting;
import com.yy.dreamer.opengame.danmaku.model.GameInfoData;
import com.yy.mobile.dreamer.baseapi.common.CommonApi;
import com.yy.mobile.repository.BaseDataEntity;

import gameservice.GameOperationApi;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.Response;

public final class GameOperationImpl implements GameOperationApi {

    @Nullable
    private DanmakuService getService() {
        LogInjectManager.info("Inject_GameOperationImpl", new Object[]{"getService"});
        // Any setting other than Product counts as a test environment and is passed to appUrl as
        // the test flag.
        boolean isTestEnv = EnvUriSetting.getUriSetting() != EnvUriSetting.Product;
        CommonApi.AppUrlProvider provider = DartsApi.getDartsNullable(CommonApi.AppUrlProvider.class);
        // With no registered provider or a null host, no service is built and getService returns
        // null.
        String appHost = provider != null ? provider.appUrl("", isTestEnv) : null;
        if (appHost != null) {
            return HttpManager.getInstance()
                    .baseUrl(appHost)
                    .create(DanmakuService.class);
        }
        return null;
    }

    @Nullable
    @Override
    public Object joinTeam(long sid, long ssid, @NotNull String gameSerial,
                           @NotNull String gameRound, @NotNull String buttonId,
                           @NotNull Continuation<? super BaseEntity> continuation) {
        LogInjectManager.info("Inject_GameOperationImpl", new Object[]{"joinTeam", sid, ssid, gameSerial, gameRound, buttonId, continuation});
        BaseEntity baseEntity;
        try {
            DanmakuService service = getService();
            if (service != null) {
                Call<BaseEntity> call = service.joinTeam(sid, ssid, gameSerial, gameRound, buttonId);
                if (call != null) {
                    // Retrofit's execute blocks the calling thread until the response arrives. The
                    // continuation is only logged.
                    Response<BaseEntity> response = call.execute();
                    if (response != null) {
                        // Retrofit gives a null body for non-2xx responses, so an HTTP 500, for
                        // example, falls through to the retry entity below.
                        baseEntity = response.body();
                        if (baseEntity != null) {
                            return baseEntity;
                        }
                    }
                }
            }
            // Reached when the service, call, response or body is missing. A result of -1 marks
            // failure.
            baseEntity = new BaseEntity();
            baseEntity.result = -1;
            baseEntity.msg = "请稍候重试..";
        } catch (Exception e) {
            // Any exception, such as an I/O failure in execute, yields the same -1 result with a
            // network-error message.
            baseEntity = new BaseEntity();
            baseEntity.result = -1;
            baseEntity.msg = "网络异常，请稍候重试";
        }
        return baseEntity;
    }

    @Nullable
    @Override
    public Object requestGameInfo(long sid, long ssid, @NotNull Continuation<? super BaseDataEntity<GameInfoData>> continuation) {
        LogInjectManager.info("Inject_GameOperationImpl", new Object[]{"requestGameInfo", sid, ssid, continuation});
        // The result stays null unless a body is read. Callers therefore cannot tell a missing
        // host, a non-2xx response and an exception apart.
        BaseDataEntity<GameInfoData> result = null;
        try {
            DanmakuService service = getService();
            if (service != null) {
                Call<BaseDataEntity<GameInfoData>> call = service.requestGameInfo(sid, ssid);
                if (call != null) {
                    Response<BaseDataEntity<GameInfoData>> response = call.execute();
                    if (response != null) {
                        result = response.body();
                    }
                }
            }
        } catch (Exception e) {
        }
        return result;
    }
}
