package lt.selnenex.spark.base

/**
 * Bottom notifications whose taps are reported to marketing, with the name sent for each.
 */
enum class BottomNotificationClickEvent(val notificationName: String) {
    Greeting("greeting"),
    SetupAccount("setup_account"),
    AddCard("add_card"),
    AddLicense("add_license"),
    LicenseExpired("license_expired"),
    UnpaidTrip("unpaid_trip"),
    PaymentPending("payment_pending"),
    ManualVerifying("manual_verifying"),
    IxrerexVerifying("ixrerex_verifying"),
    UpgradeMembership("upgrade_membership"),
    AccountDisabled("account_disabled"),
    EnvironmentalImpact("environmental_impact"),
    VerifyPhoneNumber("verify_phone_number"),
}
