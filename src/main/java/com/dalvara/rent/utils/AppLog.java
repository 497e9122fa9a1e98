package com.dalvara.rent.utils;

import android.util.Log;

/**
 * This class acts as the common log helper, so that
 * logging can be controlled from one place.
 */
public class AppLog {

    /**
     * This boolean determines the build is
     * for the debug or production purpose
     * */
    public static final boolean isDebug = true;

    /**
     * Log debugging messages
     * */
    public static final void Log(String tag, String Message) {
        if (isDebug)
            Log.i(tag, "" + Message);
    }

    /**
     * public method handle exception and
     * log its message and stack trace
     * */
    public static final void handleException(String tag, Exception e){
        if(e != null)
        {
            Log.d(tag, "" + e.getMessage());
            e.printStackTrace();
        }
    }

}
