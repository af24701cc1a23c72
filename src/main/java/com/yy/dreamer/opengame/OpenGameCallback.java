/*
 * Callback type that both receives game state changes and manages listeners for them.
 */
package com.yy.dreamer.opengame;

public interface OpenGameCallback extends GameStateListener, GameInfoRegistry {
}
