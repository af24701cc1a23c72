package gameservice;

import com.yy.dreamer.opengame.danmaku.model.GameTeam;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public interface TeamUiListener {
    /**
     * teamList may be null even when showTeamIcon is true.
     */
    void onTeamUIState(boolean showTeamIcon, @Nullable List<GameTeam> teamList);

    /**
     * barColor may be null even when showGiftIcon is true.
     */
    void onQuickGiftUIState(boolean showGiftIcon, @Nullable String barColor);
}
