package com.dalvara.rent;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        /**
         * Permission used to receive GCM messages.
         */
        public static final String C2D_MESSAGE="com.dalvara.rent.permission.C2D_MESSAGE";
    }
}
