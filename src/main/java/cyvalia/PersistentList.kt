/*
 * Immutable list that makes new lists through bulk addAllToList or a mutable builder frozen by
 * build.
 */
package cyvalia

interface PersistentList<E> : CheckboxesState<E>, ImmutableCollection<E> {
   fun builder(): PersistentListBuilder<E>

   fun addAllToList(elements: Collection<E>): PersistentList<E>

   interface PersistentListBuilder<E> : MutableList<E> {
      fun build(): PersistentList<E>
   }
}
