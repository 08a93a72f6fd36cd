/*
 * Subclasses the AndroidX FileProvider with no behaviour of its own.
 */
package com.zq.calendar;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
    public MyFileProvider() {
        super();
    }
}
