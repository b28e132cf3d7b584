/*
 * Exposes the profile repository's suspending profile fetch as a private MainActivity extension.
 */
package lt.selnenex.spark.base

private suspend fun MainActivity.fetchCurrentProfile() = profileRepository.fetchProfileSuspend()
