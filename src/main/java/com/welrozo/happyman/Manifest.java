/*
 * Holds the custom permission name strings used for push messaging, push content providers and Mi
 * push, each one prefixed with the app's package name.
 */
package com.welrozo.happyman;

public final class Manifest {

    public static final class permission {
        /**
         * Permission required for app be able to communicate by push.
         */
        public static final String MESSAGE = "com.welrozo.happyman.push.permission.MESSAGE";
        public static final String PROCESS_PUSH_MSG = "com.welrozo.happyman.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER = "com.welrozo.happyman.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER = "com.welrozo.happyman.permission.PUSH_WRITE_PROVIDER";

        public static final String MIPUSH_RECEIVE = "com.welrozo.happyman.permission.MIPUSH_RECEIVE";
    }
}
