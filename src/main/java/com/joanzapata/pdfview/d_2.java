/*
 * Handles gestures for a PDFView by registering itself on a new m8.c_2 under three callback
 * interfaces and installing that object as the view's touch listener. e records a start time and
 * point, and d measures against them to decide between moving one page and staying. b clamps zoom
 * and c forwards drags. h reads the view's w() and gates several callbacks, while i and j set the
 * f and g flags.
 */
package com.joanzapata.pdfview;

import android.graphics.PointF;

class d_2 implements m8.c_2.c_3, m8.c_2.d_2, m8.c_2.b_2 {
    private PDFView a;
    private m8.c_2 b;

    // Dragging
    private boolean f;
    private boolean g;
    /**
     * Start time in milliseconds and start x, y, written by e and read by d.
     */
    private long c;
    private float d;
    private float e;

    public d_2(PDFView pdfView) {
        this.a = pdfView;
        f = false;

        g = pdfView.v();
        b = new m8.c_2();
        b.f(this);
        b.g(this);
        b.e(this);
        pdfView.setOnTouchListener(b);
    }

    private boolean f(float velocity) {
        // Distance test: passes above half of K applied to the optimal page width, e.g. K
        // returning 800 needs more than 400.
        return Math.abs(velocity) > Math.abs(a.K(a.getOptimalPageWidth()) / 2.0F);
    }

    private boolean g(float velocity, long duration) {
        final float FLING_VELOCITY = 50.0f;
        // Quick-swipe test: at least 50 units within 250 ms; 50 over 300 ms fails.
        return Math.abs(velocity) >= FLING_VELOCITY && duration <= 250L;
    }

    @Override
    public void a(float x, float y) {
        if (h())
            a.I();
    }

    @Override
    public void b(float scaleFactor, PointF point) {
        float zoom = a.getZoom();
        float newZoom = zoom * scaleFactor;
        // Keeps the resulting zoom within 1 to 10: at zoom 2 a factor of 6 would give 12, so it
        // becomes 5 and L lands exactly on 10.
        if (newZoom < 1) {
            scaleFactor = 1 / zoom;
        } else if (newZoom > 10) {
            scaleFactor = 10 / zoom;
        }
        a.L(scaleFactor, point);
    }

    @Override
    public void c(float dX, float dY) {
        if (h() || f) {
            a.D(dX, dY);
        }
    }

    @Override
    public void d(float x, float y) {
        if (!h()) {
            if (f) {
                float moved;
                // When g is true the distance is taken along y, otherwise along x.
                if (g)
                    moved = y - e;
                else
                    moved = x - d;
                long duration = System.currentTimeMillis() - c;

                // Positive movement steps back one page, zero or negative steps forward; e.g. -80
                // in 200 ms passes the quick-swipe test and J gets current page + 1, otherwise J
                // gets the current page again.
                int direction = moved > 0 ? -1 : 1;
                if (g(moved, duration) || f(moved)) {
                    a.J(a.getCurrentPage() + direction);
                } else {
                    a.J(a.getCurrentPage());
                }
            }
        } else {
            a.C();
        }
    }

    @Override
    public void e(float x, float y) {
        c = System.currentTimeMillis();
        d = x;
        e = y;
    }

    public boolean h() {
        return a.w();
    }

    public void i(boolean scrolling) {
        this.f = scrolling;
    }

    public void j(boolean horizontal) {
        this.g = horizontal;
    }
}
