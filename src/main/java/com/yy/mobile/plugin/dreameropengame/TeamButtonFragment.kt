/*
 * Shows a row of team buttons built from a list of GameTeam kept in the fragment arguments under
 * "team_list". onCreateView inflates the layout, fills it with one TeamButtonView per team and
 * keeps the root as buttonContainer. updateButtons swaps in a new list and rebuilds into that
 * container. A tap checks login first; when logged in, joinTeam reads the current channel ids,
 * calls OpenGameLib.joinTeam on the IO dispatcher and passes the result to showJoinTeamResult on
 * the main thread.
 */
package com.yy.mobile.plugin.dreameropengame

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.auth.IAuthCore
import com.yy.dreamer.opengame.OpenGameLib
import com.yy.dreamer.opengame.danmaku.model.GameTeam
import com.yy.mobile.plugin.dreameropengamex.R
import com.yy.mobile.util.log.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import login.LoginDialogService
import com.yy.dreamer.api.registry.ServiceRegistry
import tv.athena.live.channel.IChannelService

class TeamButtonFragment : Fragment() {

    companion object {
        /**
         * The list is stored as a parcelable array under "team_list", the same key that
         * createButtons and updateButtons read back.
         */
        fun newInstance(gameTeamList: List<GameTeam>): TeamButtonFragment {
            LogInjectManager.info("Inject_TeamButtonFragment\$Companion", "newInstance", gameTeamList)
            val fragment = TeamButtonFragment()
            val args = Bundle()
            args.putParcelableArray("team_list", gameTeamList.toTypedArray())
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Stays null until onCreateView runs. An update before that only replaces the arguments, and
     * onCreateView later builds from them.
     */
    private var buttonContainer: ViewGroup? = null

    private fun createButtons(context: Context, container: ViewGroup?) {
        LogInjectManager.info("Inject_TeamButtonFragment", "createButtons", context, container)
        // Old buttons are cleared first so that a rebuild from updateButtons does not add a second
        // set.
        container?.removeAllViews()
        // Entries that are not GameTeam are dropped, and missing arguments give null, which ends
        // as an empty button list.
        val gameTeamList = arguments?.getParcelableArray("team_list")?.mapNotNull { it as? GameTeam }
        val buttons = gameTeamList?.map { gameTeam ->
                TeamButtonView(context, gameTeam).apply {
                    setOnClickListener { v ->
                        LogInjectManager.info("Inject_TeamButtonFragment", "createButtons\$lambda-6\$lambda-5\$lambda-4", this@TeamButtonFragment, this, v)
                        // Login is checked at tap time, not when the button is built. A missing
                        // auth service counts as not logged in and opens the login dialog.
                        val loginService = DartsApi.getDartsNullable(IAuthCore::class.java)
                        if (loginService?.isLogined  == true) {
                            joinTeam(teamData)
                        } else {
                            val loginDialogService = DartsApi.getDartsNullable(LoginDialogService::class.java)
                            loginDialogService?.showLoginHalfDialog()
                        }
                    }
                }
            } ?: emptyList()

        // With a null container the buttons are created but never attached.
        buttons.forEach { button ->
            container?.let { button.addToParent(it) }
        }
    }

    private fun joinTeam(teamData: GameTeam) {
        LogInjectManager.info("Inject_TeamButtonFragment", "joinTeam", teamData)
        // Returns quietly when the channel service or its API is unavailable, so the tap does
        // nothing.
        val channelService = ServiceRegistry.getService(IChannelService::class.java) ?: return
        val channel = channelService.getChannelApi() ?: return
        // Both sids are read on the calling thread, before the coroutine starts.
        val topSid = channel.getCurrentChannel().topSid
        val subSid = channel.getCurrentChannel().subSid
        // lifecycleScope cancels the coroutine with the fragment's lifecycle, so the main-thread
        // result step is skipped after destruction.
        lifecycleScope.launch(Dispatchers.IO) {
            val joinResult = OpenGameLib.joinTeam(topSid, subSid, teamData)
            withContext(Dispatchers.Main) {
                showJoinTeamResult(joinResult)
            }
        }
    }

    // 更新 args，然后刷新 UI
    fun updateButtons(gameTeamList: List<GameTeam>) {
        LogInjectManager.info("Inject_TeamButtonFragment", "updateButtons", gameTeamList)
        if (!isAdded) {
            Logger.log("[open game] TeamButtonFragment", "updateButtons but not added")
            return
        }
        val argOld = arguments?.getParcelableArray("team_list")?.mapNotNull { it as? GameTeam }
        // Equality is per element on GameTeam. For example, an identical list, or two empty lists,
        // skips the rebuild.
        if (argOld == gameTeamList) {
            Logger.log("[open game] TeamButtonFragment", "updateButtons is no change")
            return
        }
        // The old Bundle is replaced whole, so only "team_list" is kept.
        val args = Bundle()
        args.putParcelableArray("team_list", gameTeamList.toTypedArray())
        arguments = args
        buttonContainer?.let {
            createButtons(it.context, it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        LogInjectManager.info("Inject_TeamButtonFragment", "onCreateView", inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.dog_layout_team_buttons, container, false)
        view?.let {
            // Without a parent container no buttons are built here. The root is still saved below
            // so that updateButtons can fill it later.
            if (container == null || container.context == null) {
                Logger.log("[open game] TeamButtonFragment", "container is null")
            } else {
                createButtons(container.context, it as? ViewGroup)
            }
            buttonContainer = it as? ViewGroup
        }
        return view
    }

    override fun onDestroyView() {
        LogInjectManager.info("Inject_TeamButtonFragment", "onDestroyView")
        super.onDestroyView()
    }
}
