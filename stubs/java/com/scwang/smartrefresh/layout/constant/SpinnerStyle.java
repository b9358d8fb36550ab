// Stand-in for SmartRefreshLayout's SpinnerStyle (the library is not served from Maven Central): how a
// header or footer moves; this stand-in moves it with the content (Translate).
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
