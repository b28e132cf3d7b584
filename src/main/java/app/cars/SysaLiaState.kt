/*
 * Holds a mutable list of TorroNoModel items, empty until assigned.
 */
package app.cars

class SysaLiaState {
    var items:List<app.torrono.TorroNoModel> = emptyList()
}
