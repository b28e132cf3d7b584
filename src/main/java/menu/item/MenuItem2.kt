/*
 * Models two kinds of menu rows as a sealed class, and each row carries a MenuItemType. isSameItem
 * treats two rows as the same entry when the variant and title match. areContentsTheSame also
 * requires every shown field to match.
 */
package menu.item

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import lt.selnenex.spark.features.menu.main.presentation.MenuItemType

sealed class MenuItem2 {
    data class SingleTitleItem(
        val title: String,
        @DrawableRes val icon: Int,
        val isActive: Boolean,
        override val menuItemType: MenuItemType,
    ): MenuItem2() {
        /**
         * Returns false for any SubTitleItem, even one with equal title and icon.
         */
        override fun areContentsTheSame(newItem: MenuItem2): Boolean {
            return newItem is SingleTitleItem &&
                newItem.title == title &&
                newItem.icon == icon &&
                newItem.isActive == isActive &&
                newItem.menuItemType == menuItemType
        }

        /**
         * Identity rests on the title alone, so two rows with equal titles count as one entry even
         * if their icons or types differ.
         */
        override fun isSameItem(newItem: MenuItem2): Boolean {
            return newItem is SingleTitleItem && newItem.title == title
        }
    }

    /**
     * showNotificationDot has a default but comes before menuItemType, so leaving it out means
     * passing menuItemType by name.
     */
    data class SubTitleItem(
        val title: String,
        val subTitle: String,
        @ColorRes val subTitleColor: Int,
        @DrawableRes val icon: Int,
        val isActive: Boolean,
        val showNotificationDot: Boolean = false,
        override val menuItemType: MenuItemType,
    ): MenuItem2() {
        /**
         * Also compares the subtitle, its colour and the notification dot, so toggling only the
         * dot still reports changed contents.
         */
        override fun areContentsTheSame(newItem: MenuItem2): Boolean {
            return newItem is SubTitleItem &&
                newItem.title == title &&
                newItem.icon == icon &&
                newItem.subTitleColor == subTitleColor &&
                newItem.subTitle == subTitle &&
                newItem.isActive == isActive &&
                newItem.menuItemType == menuItemType &&
                newItem.showNotificationDot == showNotificationDot
        }

        override fun isSameItem(newItem: MenuItem2): Boolean {
            return newItem is SubTitleItem && newItem.title == title
        }
    }

    abstract fun isSameItem(newItem: MenuItem2): Boolean
    abstract fun areContentsTheSame(newItem: MenuItem2): Boolean
    abstract val menuItemType: MenuItemType
}
