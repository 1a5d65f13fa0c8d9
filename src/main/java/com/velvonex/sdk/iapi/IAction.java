package com.velvonex.sdk.iapi;

import android.content.Context;

/**
 * An SDK action started by the game: the game's activity, and the request code its screens'
 * results come back with.
 */
public interface IAction {
    Context getGameContext();

    int getActionRequestCode();
}
