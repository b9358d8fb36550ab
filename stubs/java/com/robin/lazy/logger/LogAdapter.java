// Stand-in for the com.robin.lazy logger's LogAdapter (not served from Maven Central): where the
// formatted lines go.
package com.robin.lazy.logger;

public interface LogAdapter {
    void d(String tag, String message);

    void e(String tag, String message);

    void w(String tag, String message);

    void i(String tag, String message);

    void v(String tag, String message);

    void wtf(String tag, String message);
}
