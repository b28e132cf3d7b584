/*
 * Set counterpart of PersistentList, which makes new sets through bulk addition or a mutable
 * builder.
 */
package cyvalia

interface PersistentSet<E> : Scopes<E>, ImmutableCollection<E> {
   fun builder(): PersistentSetBuilder<E>

   fun addAllToSet(elements: Collection<E>): PersistentSet<E>

   interface PersistentSetBuilder<E> : MutableSet<E> {
      fun build(): PersistentSet<E>
   }
}
