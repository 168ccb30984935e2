/*
 * Gathers small static helpers. One rewrites an exception's stack trace into frames the caller
 * supplies. A chain of startActivity overloads all ends in the Intent-and-flag version, which adds
 * launch flags and logs launch failures instead of throwing.
 */
package com.velravio.sportysoccer.utill;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import logging.Logger;

import java.util.ArrayList;
import java.util.List;

public class Utils {

    public static void logCustomException(String className, String methodName, Throwable throwable, List<Pair<String, String>> customStackTrace) {
        List<StackTraceElement> stackTraceList = new ArrayList<>();
        stackTraceList.add(new StackTraceElement(className, methodName, throwable.getMessage(), 0));
        if (customStackTrace != null) {
            for (Pair<String, String> i : customStackTrace) {
                stackTraceList.add(new StackTraceElement(i.first, i.second, throwable.getMessage(), 0));
            }
        }
        throwable.setStackTrace(stackTraceList.toArray(new StackTraceElement[0]));
    }

    public static void startActivity(Context context, Class<?> clazz) {
        startActivity(context, clazz, true);
    }

    public static void startActivity(Context context, Class<?> clazz, boolean animation) {
        startActivity(context, new Intent(context, clazz), animation);
    }

    public static void startActivity(Context context, Intent intent) {
        startActivity(context, intent, true);
    }

    public static void startActivity(Context context, Intent intent, boolean animation) {
        if (context == null) {
            return;
        }
        // Starting an activity from a context that is not an Activity requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (!animation) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }

        try {
            context.startActivity(intent);
        } catch (Throwable e) {
            Logger.tag("SB_COMMON").error(e, "Failed to start activity: %s", intent);
        }
    }
}
