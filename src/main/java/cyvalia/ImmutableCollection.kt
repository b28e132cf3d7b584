/*
 * Marker subtype of Collection shared by the immutable list and set interfaces.
 */
package cyvalia

interface ImmutableCollection<out E> : Collection<E>
