/*
 * Exception carrying a user-facing errorMessage, which subclasses may override.
 */
package lt.selnenex.spark.shared.domain.entities

open class UseCaseError(open val errorMessage: String) : Exception()
