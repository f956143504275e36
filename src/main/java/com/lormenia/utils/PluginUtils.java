/*
 * Ends the app by killing its own process at once.
 */
package com.lormenia.utils;

import android.os.Process;

public class PluginUtils {

    public static void exit() {
        Process.killProcess(Process.myPid());
    }
}
