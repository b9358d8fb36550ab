// Stand-in for the com.robin.lazy logger's LogLevel (not served from Maven Central): FULL prints
// every log, NONE prints nothing.
package com.robin.lazy.logger;

public enum LogLevel {
    FULL,
    NONE
}
