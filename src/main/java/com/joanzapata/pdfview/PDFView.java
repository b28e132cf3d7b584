package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

/**
 * Shows one page of a PDF file, fitted to the view's width; with swipe on, a horizontal swipe turns
 * the page. Pages are drawn with the platform's PdfRenderer (the library's own decoder,
 * org.vudroid, is not available).
 */
public class PDFView extends ImageView {
    private File file;
    private int page;
    private boolean swipe;
    private float downX;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        setScaleType(ScaleType.FIT_START);
        setAdjustViewBounds(true);
    }

    /** Starts configuring the view for the given file; c() loads it. */
    public Configurator u(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File file;
        private int defaultPage = 1;
        private boolean swipe = true;

        private Configurator(File file) {
            this.file = file;
        }

        /** The page shown first, counted from 1. */
        public Configurator a(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        /** The mini map of the page position; this view draws none. */
        public Configurator d(boolean showMinimap) {
            return this;
        }

        /** Whether a horizontal swipe turns the page. */
        public Configurator b(boolean enableSwipe) {
            this.swipe = enableSwipe;
            return this;
        }

        /** Loads the file and shows the default page. */
        public void c() {
            PDFView.this.file = file;
            PDFView.this.swipe = swipe;
            showPage(defaultPage - 1);
        }
    }

    private void showPage(int index) {
        try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))) {
            if (index < 0 || index >= renderer.getPageCount()) return;
            try (PdfRenderer.Page pdfPage = renderer.openPage(index)) {
                int width = Math.max(pdfPage.getWidth(), getResources().getDisplayMetrics().widthPixels);
                int height = width * pdfPage.getHeight() / Math.max(1, pdfPage.getWidth());
                Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, height), Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                pdfPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                page = index;
                setImageBitmap(bitmap);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot open " + file, e);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipe || file == null) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > getWidth() / 4f) showPage(dx < 0 ? page + 1 : page - 1);
        }
        return true;
    }
}
