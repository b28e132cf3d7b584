/*
 * Holds l8.a_2 entries in three collections: two priority queues ordered by each entry's a()
 * value, and a list filled through b that drops its oldest entry once four are held. A caller
 * moves every entry from b into a with h, pulls needed ones back into b with j, and adds new ones
 * with a. Because g evicts from a before b, entries left in a are recycled first. i recycles and
 * empties all three.
 */
package com.joanzapata.pdfview;

import android.graphics.RectF;

import java.util.Comparator;
import java.util.PriorityQueue;
import java.util.Vector;

class b_2 {
    private PriorityQueue b;
    private PriorityQueue a;
    private Vector c;

    class a_2 implements Comparator {
        /**
         * Orders ascending by a(); equal values compare as 0, so poll returns an entry with the
         * smallest a().
         */
        public int a(l8.a_2 o1, l8.a_2 o2) {
            if (o1.a() == o2.a())
                return 0;
            return o1.a() > o2.a() ? 1 : -1;
        }

        @Override
        public int compare(Object o1, Object o2) {
            return a((l8.a_2) o1, (l8.a_2) o2);
        }
    }

    public b_2() {
        // m8.b_2.a is only each queue's initial capacity; the size limit is enforced by g.
        b = new PriorityQueue(m8.b_2.a, new a_2());
        a = new PriorityQueue(m8.b_2.a, new a_2());
        c = new Vector();
    }

    /**
     * Linear scan by equals that returns the stored instance rather than the search key, so
     * callers can remove and modify it; null when absent.
     */
    private l8.a_2 d(PriorityQueue searchLocation, l8.a_2 target) {
        for (l8.a_2 tile : (PriorityQueue<l8.a_2>) searchLocation) {
            if (tile.equals(target))
                return tile;
        }
        return null;
    }

    // Evicts from the second queue first, then from the first, until there is room
    private void g() {
        // Runs while the combined size is at or above m8.b_2.a, leaving room for one offer; e.g.
        // limit 3 with two in a and one in b polls a once and stops.
        while (b.size() + a.size() >= m8.b_2.a && !a.isEmpty())
            ((l8.a_2) a.poll()).e().recycle();
        while (b.size() + a.size() >= m8.b_2.a && !b.isEmpty())
            ((l8.a_2) b.poll()).e().recycle();
    }

    public void a(l8.a_2 target) {
        g();
        b.offer(target);
    }

    public void b(l8.a_2 target) {
        // With four held, index 0 is removed and recycled before the new entry is appended.
        if (c.size() >= 4)
            ((l8.a_2) c.remove(0)).e().recycle();
        c.add(target);
    }

    public boolean c(int numSubpages, int page, float w, float h, RectF boundRect) {
        // Match depends on l8.a_2.equals; this key passes true in the seventh position where j
        // passes false.
        l8.a_2 searchFor = new l8.a_2(numSubpages, page, null, w, h, boundRect, true, 0);
        for (l8.a_2 tile : (Vector<l8.a_2>) c) {
            if (tile.equals(searchFor))
                return true;
        }
        return false;
    }

    public Vector e() {
        // New Vector with a's entries followed by b's; iteration within each priority queue is not
        // in sorted order.
        Vector tiles = new Vector(a);
        tiles.addAll(b);
        return tiles;
    }

    public Vector f() {
        // Returns the live list, not a copy, so callers' changes affect later b and c calls.
        return c;
    }

    public void h() {
        // Demotes every entry in b into a, making all of them eviction candidates until j moves
        // them back.
        a.addAll(b);
        b.clear();
    }

    public void i() {
        for (l8.a_2 p : (PriorityQueue<l8.a_2>) a)
            p.e().recycle();
        for (l8.a_2 p : (PriorityQueue<l8.a_2>) b)
            p.e().recycle();
        for (l8.a_2 p : (Vector<l8.a_2>) c)
            p.e().recycle();
        a.clear();
        b.clear();
        c.clear();
    }

    public boolean j(int numSubpages, int page, float w, float h, RectF boundRect, int rotation) {
        l8.a_2 searchFor = new l8.a_2(numSubpages, page, null, w, h, boundRect, false, 0);
        l8.a_2 target = d(a, searchFor);
        if (target == null) {
            target = d(b, searchFor);
            if (target == null)
                return false;
        } else {
            // Found in a: removed, given the rotation through i, and re-offered so b orders it; an
            // entry already in b keeps its old rotation.
            a.remove(target);
            target.i(rotation);
            b.offer(target);
        }
        return true;
    }
}
