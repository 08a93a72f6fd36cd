/*
 * Shows a PDF bundled in the app's assets in a horizontally swiping viewer, opening at the page
 * given by the launching intent's "page" extra. The top bar's left button closes the screen, and
 * the right one opens a page menu dialog whose callback reloads the same asset at the chosen page
 * with the same viewer settings. The activity is itself the listener for page changes, load
 * completion and page errors: it records the current page and, once a document loads, logs its
 * metadata and bookmark tree. A separate path opens the system picker for PDF content, and it is
 * reached only after a permission result arrives with PERMISSION_CODE.
 */
package com.zq.calendar.calendar.display.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.shockwave.pdfium.PdfDocument;
import com.zq.calendar.R;
import com.zq.calendar.calendar.display.component.DialogYunShiMenu;

import java.util.List;

public class YunShiViewActivity  extends BaseActivity implements View.OnClickListener, OnLoadCompleteListener,
        OnPageChangeListener, OnPageErrorListener {

    /**
     * Request code passed with the PDF picker intent in openFilePicker.
     */
    private static final int REQUEST_CODE = 42;
    public static final int PERMISSION_CODE = 42042;
    private DialogYunShiMenu mDialoyMenu;

    PDFView pdfView;
    /**
     * Last page reported by onPageChanged; stays 0 until the viewer reports a change.
     */
    Integer currentPage = 0;
    public static final String TAG = "YunShiViewActivity";

    private void initView() {
        findViewById(R.id.iv_topbar_left).setOnClickListener(this);
        findViewById(R.id.iv_topbar_right).setOnClickListener(this);
        // When the intent carries no "page" extra, the viewer opens at page 0. Every listener set
        // here is this activity, so each load reports to loadComplete, onPageChanged and
        // onPageError.
        pdfView = findViewById(R.id.pdfView);
        pdfView.fromAsset("yunshi_2018.pdf")
                .swipeHorizontal(true)
                .defaultPage(getIntent().getIntExtra("page",0))
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .scrollHandle(new DefaultScrollHandle(this))
                .spacing(10) // in dp
                .onPageError(this)
                .pageFitPolicy(FitPolicy.BOTH)
                .load();
    }

    private void showLeftMenu() {
        // The dialog and its callback are built once and reused on later taps. Choosing a page
        // reloads the whole asset instead of moving within the loaded one, repeating initView's
        // settings so the viewer looks the same after the reload.
        if (mDialoyMenu == null) {
            mDialoyMenu = new DialogYunShiMenu(this,
                    R.style.DialogShareStyle,
                    new DialogYunShiMenu.OnEventTouchListener() {
                        @Override
                        public void onPage(int page) {
                            pdfView.fromAsset("yunshi_2018.pdf")
                                .swipeHorizontal(true)
                                .defaultPage(page)
                                .onPageChange(YunShiViewActivity.this)
                                .enableAnnotationRendering(true)
                                .onLoad(YunShiViewActivity.this)
                                .scrollHandle(new DefaultScrollHandle(YunShiViewActivity.this))
                                .spacing(10) // in dp
                                .onPageError(YunShiViewActivity.this)
                                .pageFitPolicy(FitPolicy.BOTH)
                                .load();
                        }
                    });

        }
        mDialoyMenu.show();

    }

    public void openFilePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("application/pdf");
        // If no installed app handles the PDF content request, the exception is caught and nothing
        // happens.
        try {
            startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {

        }
    }


    @Override
    public void onPageError(int page, Throwable t) {
        Log.e(TAG, "Cannot load page " + page);
    }

    public void eventTouch(View v) {
        int id = v.getId();
        switch(id) {
            case R.id.iv_topbar_left:
                finish();
                break;
            case R.id.iv_topbar_right:
                showLeftMenu();
                break;


        }
    }

    @Override
    public void onClick(View v) {
        eventTouch(v);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant entry is checked; an empty result array counts as denied.
        if (requestCode == PERMISSION_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openFilePicker();
            }
        }
    }

    @Override
    public void loadComplete(int nbPages) {
        PdfDocument.Meta meta = pdfView.getDocumentMeta();
        Log.e(TAG, "title = " + meta.getTitle());
        Log.e(TAG, "author = " + meta.getAuthor());
        Log.e(TAG, "subject = " + meta.getSubject());
        Log.e(TAG, "keywords = " + meta.getKeywords());
        Log.e(TAG, "creator = " + meta.getCreator());
        Log.e(TAG, "producer = " + meta.getProducer());
        Log.e(TAG, "creationDate = " + meta.getCreationDate());
        Log.e(TAG, "modDate = " + meta.getModDate());

        // Top-level bookmarks are logged with a single dash.
        printBookmarksTree(pdfView.getTableOfContents(), "-");

    }

    /**
     * Logs bookmarks depth-first, each parent before its children, adding one dash per nesting
     * level: a top entry prints as "- Title, p 0" and its child as "-- Title, p 3". The recursion
     * goes as deep as the bookmarks nest.
     */
    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark b : tree) {

            Log.e(TAG, String.format("%s %s, p %d", sep, b.getTitle(), b.getPageIdx()));

            if (b.hasChildren()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        currentPage = page;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yunshi_view);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }



}
