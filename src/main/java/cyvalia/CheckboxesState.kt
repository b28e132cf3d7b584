/*
 * Defines an immutable list interface whose default subList returns a view that reads through to
 * the source list instead of copying it. A view's own subList maps onto the same source by adding
 * offsets, so nested views never stack.
 */
package cyvalia

import counter.Checks

interface CheckboxesState<E> : List<E>, ImmutableCollection<E> {

   override fun subList(fromIndex: Int, toIndex: Int): CheckboxesState<E> {
      return SubList(this, fromIndex, toIndex)
   }

   // View over a range of the source list, without copying its elements.
   private class SubList<E>(
      private val source: CheckboxesState<E>,
      private val fromIndex: Int,
      private val toIndex: Int,
   ) : AbstractList<E>(), CheckboxesState<E> {

      private var subListSize: Int

      init {
         Checks.checkRangeIndexes(fromIndex, toIndex, source.size)
         // For example, view 2..6 of the source gives a size of 4, and its subList(1, 3) maps to
         // source range 3..5.
         subListSize = toIndex - fromIndex
      }

      public override val size: Int
         get() = subListSize

      public override fun subList(fromIndex: Int, toIndex: Int): CheckboxesState<E> {
         Checks.checkRangeIndexes(fromIndex, toIndex, subListSize)
         return SubList(this.source, this.fromIndex + fromIndex, this.fromIndex + toIndex)
      }

      public override operator fun get(index: Int): E {
         // The index is checked against the view's size before the offset is added.
         Checks.checkElementIndex(index, subListSize)
         return this.source.get(this.fromIndex + index)
      }
   }
}
