/*
 * Single listener type combining game-process callbacks with team and quick-gift UI callbacks.
 */
package com.yy.dreamer.opengame;

import gameservice.GameProcessListener;
import gameservice.TeamUiListener;

public interface GameStateListener extends GameProcessListener, TeamUiListener {
}
