// Stand-in for microlog4android (not served): the app only asks it to configure logging; Android's Log serves.
package com.google.code.microlog4android.config;

import android.content.Context;

public class PropertyConfigurator {
    public static PropertyConfigurator getConfigurator(Context context) {
        return new PropertyConfigurator();
    }

    /** Reads no properties file: messages go to Android's log as they are. */
    public void configure() {
    }
}
