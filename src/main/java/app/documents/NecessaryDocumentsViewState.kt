/*
 * Holds an optional route action; null means no navigation is pending.
 */
package app.documents

data class NecessaryDocumentsViewState(val action: NecessaryDocumentsRoute? = null)
