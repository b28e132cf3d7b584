/*
 * Renders PDFView pages on an AsyncTask worker. Callers queue requests with a, which appends to
 * the shared list b and wakes the worker. The worker method b renders the head request, removes
 * it, and publishes the result so c hands it to the view's F on the main thread; it then waits on
 * the list for the next notify. e empties the queue so that in-flight results are recycled instead
 * of published.
 */
package com.joanzapata.pdfview;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

class e_2 extends AsyncTask {
    private Fh.a_2 a;
    private List b;
    private PDFView c;

    /**
     * One render request; its fields hold the constructor values under different letters, and d
     * reorders them into l8.a_2's argument order.
     */
    private class a_2 {
        int d;
        float a;
        float b;
        RectF c;
        int e;
        boolean f;
        int g;

        public a_2(float width, float height, RectF bounds, int userPage, int page, boolean thumbnail, int rotation) {
            d = page;
            a = width;
            b = height;
            c = bounds;
            e = userPage;
            f = thumbnail;
            g = rotation;
        }
    }

    public e_2(PDFView pdfView) {
        this.c = pdfView;
        b = new ArrayList();
    }

    private l8.a_2 d(a_2 in) {
        // The decode service is fetched from the view on every render rather than kept from
        // construction.
        a = c.getDecodeService();
        Gh.c_2 page = a.c(in.d);
        Bitmap bitmap = null;
        // Rendering is serialized on the decode service's class
        synchronized (a.getClass()) {
            // Width and height are rounded to whole pixels, e.g. 255.6 becomes 256; the unrounded
            // floats go into the result.
            bitmap = page.b(Math.round(in.a), Math.round(in.b), in.c);
        }

        return new l8.a_2(in.e, in.d, bitmap, in.a, in.b, in.c, in.f, in.g);
    }

    /**
     * Blocks until g notifies the list; returns false if interrupted, which ends the worker loop.
     */
    private boolean f() {
        try {
            synchronized (b) {
                b.wait();
            }
            return true;
        } catch (InterruptedException interrupted) {
            return false;
        }
    }

    public void a(int userPage, int page, float width, float height, RectF bounds, boolean thumbnail, int rotation) {
        a_2 request = new a_2(width, height, bounds, userPage, page, thumbnail, rotation);
        synchronized (b) {
            b.add(request);
        }
        g();
    }

    @Override
    protected void onPreExecute() {

    }

    protected Void b(Void... params) {
        while (!isCancelled()) {
            a_2 request;
            // h only peeks at the head, so the request stays queued while rendering and e can
            // still clear it.
            while ((request = h()) != null) {
                l8.a_2 target = d(request);
                boolean removed;
                synchronized (b) {
                    removed = b.remove(request);
                }
                // remove compares by identity since a_2 does not override equals; false means e
                // cleared the list mid-render, so the result's e() is recycled instead of
                // published.
                if (!removed)
                    target.e().recycle();
                else
                    publishProgress(new l8.a_2[]{target});
            }
            if (!f() || isCancelled())
                return null;
        }
        return null;
    }

    protected void c(l8.a_2... p) {
        // Only the first element is forwarded, matching the single-element arrays published by the
        // worker.
        c.F(p[0]);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return b((Void[]) params);
    }

    public void e() {
        synchronized (b) {
            b.clear();
        }
    }

    private a_2 h() {
        synchronized (b) {
            return b.isEmpty() ? null : (a_2) b.get(0);
        }
    }

    public void g() {
        synchronized (b) {
            b.notify();
        }
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        c((l8.a_2[]) values);
    }
}
