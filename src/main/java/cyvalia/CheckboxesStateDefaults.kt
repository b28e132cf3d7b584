/*
 * Provides helpers to create empty persistent lists and sets, to append many elements to them, and
 * to convert any Iterable into the immutable types. A conversion returns the receiver unchanged
 * when it already has the target type, and builds a builder directly. Otherwise it copies into an
 * empty persistent collection through the plusAll helpers.
 */
package cyvalia

import kotlinx.collections.immutable.implementations.immutableList.persistentVectorOf
import kotlinx.collections.immutable.implementations.persistentOrderedSet.PersistentOrderedSet

fun <E> emptyPersistentList(): PersistentList<E> {
    return persistentVectorOf()
}

fun <E> emptyPersistentSet(): PersistentSet<E> {
    return PersistentOrderedSet.emptyOf()
}

fun <E> PersistentList<E>.plusAllToList(elements: Iterable<E>): PersistentList<E> {
    // Collections go through the bulk add. Other iterables are added to a mutable builder, which
    // is then frozen with build().
    return if (elements is Collection) {
        this.addAllToList(elements as Collection<E>)
    } else {
        val builder: PersistentList.PersistentListBuilder<E> = this.builder()
        builder.addAll(elements)
        builder.build()
    }
}

fun <E> PersistentSet<E>.plusAllToSet(elements: Iterable<E>): PersistentSet<E> {
    return if (elements is Collection) {
        this.addAllToSet(elements as Collection<E>)
    } else {
        val builder: PersistentSet.PersistentSetBuilder<E> = this.builder()
        builder.addAll(elements)
        builder.build()
    }
}

fun <E> Iterable<E>.asImmutableList(): CheckboxesState<E> {
    // An existing CheckboxesState is returned as it is, even when it is not a PersistentList.
    return this as? CheckboxesState<E> ?: this.toPersistentList()
}

fun <E> Iterable<E>.toPersistentSet(): Scopes<E> {
    if (this is Scopes<E>) {
        return this
    }
    val builder = this as? PersistentSet.PersistentSetBuilder<E>
    val built: PersistentSet<E>? = builder?.build()
    return built ?: emptyPersistentSet<E>().plusAllToSet(this)
}

fun <E> Iterable<E>.toPersistentList(): PersistentList<E> {
    if (this is PersistentList<E>) {
        return this
    }
    val builder = this as? PersistentList.PersistentListBuilder<E>
    val built: PersistentList<E>? = builder?.build()
    return built ?: emptyPersistentList<E>().plusAllToList(this)
}
