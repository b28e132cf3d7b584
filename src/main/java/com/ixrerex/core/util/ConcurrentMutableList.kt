/*
 * A MutableList that wraps a private ArrayList and runs each call inside a lock on that list, so a
 * single call never sees another one half done. Because the lock object is private, callers cannot
 * hold it across several calls. A check such as isEmpty followed by removeAt(0) can still race
 * with another thread. Serializing the list needs every element to be serializable.
 */
package com.ixrerex.core.util

import java.io.Serializable

class ConcurrentMutableList<T> : MutableList<T>, Serializable {

    private val items: ArrayList<T> = ArrayList()

    override val size: Int
        get() = synchronized(items) { items.size }

    override fun add(element: T): Boolean = synchronized(items) { items.add(element) }

    override fun addAll(elements: Collection<T>): Boolean = synchronized(items) { items.addAll(elements) }

    override fun clear() = synchronized(items) { items.clear() }

    override fun contains(element: T): Boolean = synchronized(items) { items.contains(element) }

    override fun containsAll(elements: Collection<T>): Boolean = synchronized(items) { items.containsAll(elements) }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 until size, as ArrayList does.
     */
    override fun get(index: Int): T = synchronized(items) { items[index] }

    override fun indexOf(element: T): Int = synchronized(items) { items.indexOf(element) }

    override fun isEmpty(): Boolean = synchronized(items) { items.isEmpty() }

    override fun iterator(): MutableIterator<T> = synchronized(items) { items.iterator() }

    override fun lastIndexOf(element: T): Int = synchronized(items) { items.lastIndexOf(element) }

    override fun listIterator(): MutableListIterator<T> = synchronized(items) { items.listIterator() }

    override fun removeAt(index: Int): T = synchronized(items) { items.removeAt(index) }

    /**
     * Removes only the first equal element and returns false when none matches; removeAt takes an
     * index instead.
     */
    override fun remove(element: T): Boolean = synchronized(items) { items.remove(element) }

    override fun removeAll(elements: Collection<T>): Boolean = synchronized(items) { items.removeAll(elements) }

    override fun retainAll(elements: Collection<T>): Boolean = synchronized(items) { items.retainAll(elements) }

    override fun set(index: Int, element: T): T = synchronized(items) { items.set(index, element) }

    override fun subList(fromIndex: Int, toIndex: Int): MutableList<T> = synchronized(items) { items.subList(fromIndex, toIndex) }

    /**
     * Index may equal size to append; later elements shift right, e.g. adding x at 1 to [a, b]
     * gives [a, x, b].
     */
    override fun add(index: Int, element: T) = synchronized(items) { items.add(index, element) }

    override fun addAll(index: Int, elements: Collection<T>): Boolean = synchronized(items) { items.addAll(index, elements) }

    override fun listIterator(index: Int): MutableListIterator<T> = synchronized(items) { items.listIterator(index) }
}
