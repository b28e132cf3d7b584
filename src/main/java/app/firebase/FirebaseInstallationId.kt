/*
 * Pairs a nullable installation ID with a nullable auth token.
 */
package app.firebase

data class FirebaseInstallationId(val fid:String?, val authToken:String?)
