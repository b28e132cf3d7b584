/*
 * The single navigation request the language screen can emit: go back.
 */
package language

sealed interface LanguageAction {
    data object NavigateBack : LanguageAction
}
