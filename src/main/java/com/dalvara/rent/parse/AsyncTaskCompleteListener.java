package com.dalvara.rent.parse;

public interface AsyncTaskCompleteListener {
    /** returns the result from the asynctask. */
    public void onTaskCompleted(String result, int serviceCode);
}
