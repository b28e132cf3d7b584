/*
 * Orders car list items by standard price, lowest first.
 */
package app.draritix

import app.dalsanex.CarListItem

class StandardRateComparator : Comparator<CarListItem> {
    override fun compare(o1: CarListItem, o2: CarListItem): Int {
        return compareValues(o1.standardPrice, o2.standardPrice)
    }
}
