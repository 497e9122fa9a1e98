package com.dalvara.rent.db;

/**
 * The app keeps no local database; SplashActivity only declares a field of this type.
 */
public class DbHelper {
}
