package com.xg.appupdate.callback;

import java.io.File;

/**
 * Follows the download of a new version.
 */
public interface UpdateProcess {

    /**
     * The download starts; isForce when the version must be installed, ignorable when it may be skipped.
     */
    void start(boolean isForce, boolean ignorable);

    /**
     * current of total bytes are downloaded (total is -1 when the server does not say).
     */
    void update(int current, int total);

    /**
     * The download ended; file is the package when success, null otherwise.
     */
    void finish(boolean success, File file);
}
