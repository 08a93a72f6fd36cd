// Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer), whose pdfium renderer is native Android code that cannot load on this host.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
