/*
 * Lists the kinds of rows and sheets that list adapters can show, and ties each kind to the layout
 * resource that draws it. The adapters pick a layout by view type, so adding a screen element
 * means adding an entry here with its layout.
 */
package lt.selnenex.spark.shared.presentation.adapter

import androidx.annotation.LayoutRes
import lt.selnenex.spark.R

enum class ViewType(@LayoutRes val layoutId: Int) {
    CreditCard(R.layout.item_clickable_card),
    BottomSheetTitle(R.layout.bottom_sheet_title),
    BottomSheetHandle(R.layout.bottom_sheet_handle),
    AddCard(R.layout.item_add_card),
    CarItem(R.layout.item_car),
    /**
     * A selected car has its own type and layout, separate from CarItem, so switching between the
     * two means changing the view type.
     */
    CarSelectedItem(R.layout.item_car_selected),
    ReservationItem(R.layout.item_reservations),
    LeaseItem(R.layout.item_lease),
    LongTermLeaseItem(R.layout.item_long_term_lease),
    RideFinishedItem(R.layout.item_last_trip),
    /**
     * This is the discount variant of RideFinishedItem and uses a different layout.
     */
    RideFinishedDiscountItem(R.layout.item_last_trip_discount),
    ExtensionItem(R.layout.item_extension_edittext),
    ExtensionButtons(R.layout.item_extension_buttons),
    ChargingStation(R.layout.item_charging_station),
    ChargingStationListItem(R.layout.item_charging_station_list),
    ModelItem(R.layout.item_model),
    MyTrip(R.layout.item_my_trip),
    Invoice(R.layout.item_invoice),
    /**
     * A placeholder row shown while more list content is loading.
     */
    ListLoading(R.layout.item_list_loading),
    /**
     * This entry and PaymentFailed use bottom-sheet layouts even though they are listed with the
     * item rows.
     */
    PaymentSuccessful(R.layout.bottom_payment_successful),
    PaymentFailed(R.layout.bottom_payment_failed),
    UnpaidPayments(R.layout.item_unpaid),
    ClickableRow(R.layout.item_clickable_row),
    HelpPhoto(R.layout.item_help_photo),
    HowToCharge(R.layout.item_how_to_charge),
    NotifyAboutMalfunction(R.layout.item_notify_about_malfunction),
    Radar(R.layout.bottom_radar_warning),
    EgoPrize(R.layout.item_ego_point_prize),
    MaintenanceCarListTitle(R.layout.item_maintenance_car_list_title),
    MaintenanceCar(R.layout.item_maintenance_car),
    Maintenance(R.layout.item_maintenance),
    MaintenanceCarBottomButton(R.layout.item_maintenance_car_bottom_button),
    MaintenanceServiceButton(R.layout.item_maintenance_service_button),
    MaintenanceCarTitle(R.layout.item_box_maintenance),
    MaintenanceSearchResult(R.layout.item_maintenance_search_result),
    PaidParkingZone(R.layout.bottom_paid_parking_destination),
    InfoWithLink(R.layout.item_info_with_link),
    ReservationSelection(R.layout.item_reservation_selection),
    ReservationExtension(R.layout.item_reservation_time_extension),
    /**
     * The semicolon closes the entry list, so any members added to the enum must come after it.
     */
    NearbyHeaderItem(R.layout.item_nearby_header);
}
