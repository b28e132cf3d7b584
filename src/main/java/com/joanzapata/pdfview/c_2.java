/*
 * Loads a document for a PDFView off the main thread. doInBackground creates an Fh.b_2 around an
 * org.vudroid.pdfdroid.codec.a_2 instance, then gives it the view's content resolver and the uri.
 * onPostExecute hands the result to the view's A method unless onCancelled has set the cancel flag
 * first.
 */
package com.joanzapata.pdfview;

import android.net.Uri;
import android.os.AsyncTask;

class c_2 extends AsyncTask {
    private Uri c;
    private PDFView d;
    private Fh.a_2 a;
    private boolean b = false;

    public c_2(Uri uri, PDFView pdfView) {
        this.d = pdfView;
        this.c = uri;
    }

    protected Void a(Void... params) {
        a = new Fh.b_2(new org.vudroid.pdfdroid.codec.a_2());
        a.a(d.getContext().getContentResolver());
        a.e(c);
        return null;
    }

    protected void b(Void result) {
        if (!b) {
            d.A(a);
        }
    }


    @Override
    protected Object doInBackground(Object[] params) {
        return a((Void[]) params);
    }

    @Override
    protected void onCancelled() {
        b = true;
    }

    @Override
    protected void onPostExecute(Object o) {
        b((Void) o);
    }
}
