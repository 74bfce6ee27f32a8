package com.shuyou.sdk.core;

import android.app.Application;

/**
 * Stand-in for the channel SDK's application class, which the game's application extends.
 */
public class SYApplication extends Application {
}
