/*
 * Immutable set type that PersistentSet extends and toPersistentSet returns.
 */
package cyvalia

interface Scopes<E> : Set<E>, ImmutableCollection<E>
