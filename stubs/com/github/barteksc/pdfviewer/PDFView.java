// Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer), whose pdfium renderer is native Android code that
// cannot load on this host. It opens the asset, reads its page count and Info dictionary, shows the current page's
// number, pages with a horizontal fling, and reports load and page changes to the listeners. It renders no page.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.shockwave.pdfium.PdfDocument;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private PdfDocument.Meta meta = new PdfDocument.Meta();
    private int pageCount;
    private int currentPage;
    private OnPageChangeListener onPageChange;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18 * context.getResources().getDisplayMetrics().density);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Each fling steps one page, whatever swipeHorizontal was given; the library
                // scrolls the rendered pages instead.
                jumpTo(currentPage + (velocityX < 0 ? 1 : -1));
                return true;
            }
        });
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    public PdfDocument.Meta getDocumentMeta() {
        return meta;
    }

    /**
     * Always empty here; the library returns the document's bookmarks.
     */
    public List<PdfDocument.Bookmark> getTableOfContents() {
        return new ArrayList<>();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    /** Shows {@code page} (kept inside the document) and reports the change. */
    public void jumpTo(int page) {
        page = Math.max(0, Math.min(page, pageCount - 1));
        if (page != currentPage) {
            currentPage = page;
            if (onPageChange != null) {
                onPageChange.onPageChanged(currentPage, pageCount);
            }
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageCount > 0) {
            canvas.drawText((currentPage + 1) + " / " + pageCount, getWidth() / 2f, getHeight() / 2f, paint);
        }
    }

    private static String info(String pdf, String key) {
        Matcher m = Pattern.compile("/" + key + "\\s*\\(([^)]*)\\)").matcher(pdf);
        return m.find() ? m.group(1) : "";
    }

    public class Configurator {
        private final String assetName;
        private int defaultPage;
        private OnLoadCompleteListener onLoad;
        private OnPageChangeListener pageChange;
        private OnPageErrorListener onPageError;

        Configurator(String assetName) {
            this.assetName = assetName;
        }

        /**
         * Ignored here, as are enableAnnotationRendering, scrollHandle, spacing and pageFitPolicy;
         * the library applies them to layout and rendering.
         */
        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            pageChange = listener;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle handle) {
            return this;
        }

        public Configurator spacing(int dp) {
            return this;
        }

        public Configurator onPageError(OnPageErrorListener listener) {
            onPageError = listener;
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy policy) {
            return this;
        }

        /**
         * Runs synchronously on the caller's thread; the library decodes in the background and
         * calls onLoad later.
         */
        public void load() {
            String pdf;
            try (InputStream in = getContext().getAssets().open(assetName)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                pdf = new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
            } catch (IOException e) {
                if (onPageError != null) {
                    onPageError.onPageError(defaultPage, e);
                }
                return;
            }
            Matcher count = Pattern.compile("/Type\\s*/Pages\\b[^>]*?/Count\\s+(\\d+)").matcher(pdf);
            pageCount = count.find() ? Integer.parseInt(count.group(1)) : 0;
            meta = new PdfDocument.Meta();
            meta.title = info(pdf, "Title");
            meta.author = info(pdf, "Author");
            meta.subject = info(pdf, "Subject");
            meta.keywords = info(pdf, "Keywords");
            meta.creator = info(pdf, "Creator");
            meta.producer = info(pdf, "Producer");
            meta.creationDate = info(pdf, "CreationDate");
            meta.modDate = info(pdf, "ModDate");
            onPageChange = pageChange;
            currentPage = -1;
            if (onLoad != null) {
                onLoad.loadComplete(pageCount);
            }
            jumpTo(defaultPage);
        }
    }
}
