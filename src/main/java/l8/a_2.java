package l8;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * One rendered tile of a PDF page (the PDF viewer's PagePart): its page, size, bounds within the
 * page, bitmap and cache order.
 */
public class a_2 {
    private int userPage;
    private int page;
    private Bitmap renderedBitmap;
    private float width;
    private float height;
    private RectF pageRelativeBounds;
    private boolean thumbnail;
    private int cacheOrder;

    public a_2(int userPage, int page, Bitmap renderedBitmap, float width, float height, RectF pageRelativeBounds, boolean thumbnail, int cacheOrder) {
        this.userPage = userPage;
        this.page = page;
        this.renderedBitmap = renderedBitmap;
        this.width = width;
        this.height = height;
        this.pageRelativeBounds = pageRelativeBounds;
        this.thumbnail = thumbnail;
        this.cacheOrder = cacheOrder;
    }

    public int a() {
        return cacheOrder;
    }

    public Bitmap e() {
        return renderedBitmap;
    }

    public void i(int cacheOrder) {
        this.cacheOrder = cacheOrder;
    }

    /**
     * Two tiles are equal when they show the same part of the same page at the same size; the
     * bitmap, thumbnail flag and cache order are not compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof a_2)) {
            return false;
        }
        a_2 part = (a_2) obj;
        return part.page == page && part.userPage == userPage && part.width == width && part.height == height
                && part.pageRelativeBounds.left == pageRelativeBounds.left
                && part.pageRelativeBounds.right == pageRelativeBounds.right
                && part.pageRelativeBounds.top == pageRelativeBounds.top
                && part.pageRelativeBounds.bottom == pageRelativeBounds.bottom;
    }
}
