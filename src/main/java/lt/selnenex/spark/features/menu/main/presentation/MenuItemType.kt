/*
 * Enumerates the kinds of menu entry, plus None, which names no entry.
 */
package lt.selnenex.spark.features.menu.main.presentation

enum class MenuItemType {
    Map,
    Login,
    MyAccount,
    MyMembership,
    EgoPoints,
    CyleZo,
    ElvoTor,
    Help,
    EvService,
    Language,
    None
}
