/*
 * Iterates a PersistentHashSetBuilder and lets the caller remove elements through the iterator.
 * next first checks that builder.d() still equals the value captured at construction or at the
 * last remove, then remembers the returned element and arms remove. remove deletes that element
 * from the builder and re-walks the new trie by the next key's hash. It then re-captures
 * builder.d(), so the iterator's own change does not trip the check.
 */
package app.collections

import counter.Preconditions
import java.util.ConcurrentModificationException
import kotlinx.collections.immutable.implementations.immutableSet.PersistentHashSetBuilder
import kotlinx.collections.immutable.implementations.immutableSet.TrieNode
import kotlinx.collections.immutable.implementations.immutableSet.b_2

class PersistentSetBuilderIterator<E>(
    private val builder: PersistentHashSetBuilder<E>
) : b_2<E>(builder.e()), MutableIterator<E> {
    private var lastValue: E? = null
    private var canRemove = false
    private var expectedModCount = builder.d()

    override fun next(): E {
        checkForComodification()
        return super.next().also {
            lastValue = it
            canRemove = true
        }
    }

    override fun remove() {
        checkCanRemove()

        if (hasNext()) {
            // a() is read before builder.remove changes the trie, and the walk below then starts
            // from the post-removal root, builder.e().
            val currentKey = a()
            builder.remove(lastValue as E)
            removeFromNode(currentKey.hashCode(), builder.e(), currentKey, 0)
        } else {
            // With no next element there is nothing to re-walk, so only the builder removal
            // happens.
            builder.remove(lastValue as E)
        }

        lastValue = null
        canRemove = false
        expectedModCount = builder.d()
    }

    private fun checkForComodification() {
        if (builder.d() != expectedModCount) {
            throw ConcurrentModificationException()
        }
    }

    private fun checkCanRemove() {
        if (!canRemove) {
            throw IllegalStateException()
        }
    }

    private fun isLeafNode(node: TrieNode<*>): Boolean = node.k() == 0

    private fun removeFromNode(hash: Int, node: TrieNode<*>, value: Any?, pathIndex: Int) {
        if (isLeafNode(node)) {
            val indexOfKey = node.l().indexOf(value)

            // The key must be in this leaf's buffer, because the walk followed its hash down to
            // here.
            Preconditions.check(indexOfKey != -1)

            d()[pathIndex].h(node.l(), indexOfKey)
            h(pathIndex)
        } else {
            // each trie level consumes 5 bits of the hash
            val bitpos = 1 shl indexSegment(hash, pathIndex * 5)
            val index = node.n(bitpos)
            d()[pathIndex].h(node.l(), index)

            val currentBufferElement = node.l()[index]

            if (currentBufferElement is TrieNode<*>) {
                removeFromNode(hash, currentBufferElement, value, pathIndex + 1)
            } else {
                h(pathIndex)
            }
        }
    }
}
