package lt.selnenex.spark.payment

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.LoadParams
import android.graphics.pdf.PdfProcessor
import android.graphics.pdf.RenderParams
import android.os.ParcelFileDescriptor
import java.io.FileInputStream
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stands in, under Robolectric (every test: robolectric.properties), for the platform's native PDF engine behind PdfRenderer (pdfium),
 * which Robolectric lacks: a document's pages are counted from its page objects; each page is A4
 * and renders blank.
 */
@Implements(PdfProcessor::class, isInAndroidSdk = false)
class ShadowPdfProcessor {
    private var pages = 0

    @Implementation
    protected fun __constructor__() {
    }

    @Implementation
    protected fun create(input: ParcelFileDescriptor, params: LoadParams?) {
        val text = FileInputStream(input.fileDescriptor).readBytes().toString(Charsets.ISO_8859_1)
        pages = Regex("/Type\\s*/Page\\b").findAll(text).count()
    }

    @Implementation
    protected fun getNumPages() = pages

    @Implementation
    protected fun getPageWidth(index: Int) = 595

    @Implementation
    protected fun getPageHeight(index: Int) = 842

    @Implementation
    protected fun renderPage(index: Int, bitmap: Bitmap?, clip: Rect?, transform: Matrix?, params: RenderParams?, forPrinting: Boolean) {
    }

    @Implementation
    protected fun retainPage(index: Int) {
    }

    @Implementation
    protected fun releasePage(index: Int) {
    }

    @Implementation
    protected fun ensurePdfDestroyed() {
    }
}
