package com.alvevan.loop;

/**
 * Permission names carry the application ID com.alvevan.cube and must follow it if that ID
 * changes.
 */
public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.alvevan.cube.permission.JPUSH_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.alvevan.cube.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG = "com.alvevan.cube.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER = "com.alvevan.cube.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER = "com.alvevan.cube.permission.PUSH_WRITE_PROVIDER";
        public static final String RECEIVE_MSG = "com.alvevan.cube.permission.RECEIVE_MSG";
    }
}
