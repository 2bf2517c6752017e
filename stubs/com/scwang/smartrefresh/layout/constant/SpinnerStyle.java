// Stand-in for SmartRefreshLayout 1.1.x's SpinnerStyle: how a header or footer moves while the spinner opens. This stand-in lays out
// every header and footer as Translate (it moves together with the content).
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
