// Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer), whose pdfium renderer is native Android code that cannot load on this host.
// The scroll handle is a type only here: the stand-in view shows the page number itself.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

public class DefaultScrollHandle {
    public DefaultScrollHandle(Context context) {
    }
}
