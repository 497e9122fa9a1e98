/*
 * Keeps one notification id in a static field shared by all instances; both setters overwrite it
 * and return the new value.
 */
package com.dalvara.rent.utils;

public class NotificationId {
    private static int notificationId;

    public static int setToZero()
    {
        notificationId = 0;
        return notificationId;
    }

    public static int setToone(int id)
    {
        notificationId = id;
        return notificationId;
    }

    public int getId()
    {
        return notificationId;
    }
}
