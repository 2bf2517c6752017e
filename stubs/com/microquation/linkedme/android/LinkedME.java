// Plain stand-in for the LinkedME deep-link SDK: the one LinkedME object. With no deep link to
// hand on, setImmediate only keeps the flag.
package com.microquation.linkedme.android;

public class LinkedME {
    private static final LinkedME INSTANCE = new LinkedME();

    private boolean immediate;

    public static LinkedME getInstance() {
        return INSTANCE;
    }

    public void setImmediate(boolean immediate) {
        this.immediate = immediate;
    }
}
