/*
 * Game-side exit callback that receives whether the player chose to leave the game.
 */
package com.telrodor.sdk.open;

/**
 * 退出回调, isExit 为 true 时游戏退出
 */
public interface SGExitCallback {

    void sgExitCallback(boolean isExit);
}
