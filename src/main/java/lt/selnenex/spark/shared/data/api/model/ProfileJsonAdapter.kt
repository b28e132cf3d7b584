/*
 * Maps JSON objects to Profile and back with Moshi. The constructor resolves one delegate adapter
 * per distinct field type from the given Moshi, and both directions reuse them. fromJson matches
 * keys through options and stores each value in a local. It also records in an int bitmask which
 * parameters with defaults appeared, then builds Profile either directly or through a reflective
 * defaults constructor cached in constructorRef. toJson writes the same 32 keys in the same order.
 * Required fields that are JSON null or absent raise Moshi data errors instead of producing a
 * partial Profile.
 */
package lt.selnenex.spark.shared.data.api.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
public class ProfileJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Profile>() {
  @Volatile
  private var constructorRef: Constructor<Profile>? = null

  /**
   * The position of each name here is the index selectName returns, so this order must match the
   * when branches in fromJson and the bit numbers in mask0: cardId is index 7, and its branch
   * clears bit 7 with 0xffffff7f.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("firstName", "lastName", "email",
      "photoUrl", "cards", "drivingLicence", "payments", "cardId", "phoneNumber", "city", "address",
      "ratingAverage", "settings", "maintenance", "currentCountry", "agreementCountry", "radar",
      "mixpanelToken", "membershipAvailable", "userMembershipPlan", "disabledUntil", "phoneCode",
      "co2Statistic", "integrationId", "referralCode", "forceMfa", "hostStatus", "hasCoupon",
      "hadMembership", "mfaGracePeriod", "hideIxlaTo", "hasPendingAgreements")

  /**
   * Non-null String adapter shared by firstName, lastName, email, phoneNumber, city and address;
   * the trailing string in each lookup only names the field in Moshi's error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "firstName")

  /**
   * Serves photoUrl, cardId, currentCountry, mixpanelToken, integrationId and referralCode, whose
   * JSON null is kept rather than rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "photoUrl")

  /**
   * Built from a parameterized type so the element type Card reaches Moshi, which List::class
   * alone would not carry; cards is required and a JSON null for it fails.
   */
  private val listOfCardAdapter: JsonAdapter<List<Card>> = moshi.adapter(Types.newParameterizedType(
      List::class.java, Card::class.java), emptySet(), "cards")

  private val drivingLicenceAdapter: JsonAdapter<DrivingLicence> =
      moshi.adapter(DrivingLicence::class.java, emptySet(), "drivingLicence")

  private val nullablePaymentsAdapter: JsonAdapter<Profile.Payments?> =
      moshi.adapter(Profile.Payments::class.java, emptySet(), "payments")

  /**
   * Double::class.java is the primitive double class, so Moshi hands back its primitive adapter;
   * the nullable Long and Boolean adapters below ask for javaObjectType instead.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "ratingAverage")

  private val profileSettingsAdapter: JsonAdapter<ProfileSettings> =
      moshi.adapter(ProfileSettings::class.java, emptySet(), "settings")

  /**
   * Shared by maintenance and membershipAvailable, both of which must be non-null whenever their
   * key is present.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "maintenance")

  private val nullableAgreementCountryAdapter: JsonAdapter<AgreementCountry?> =
      moshi.adapter(AgreementCountry::class.java, emptySet(), "agreementCountry")

  private val nullableRadarModelAdapter: JsonAdapter<Profile.RadarModel?> =
      moshi.adapter(Profile.RadarModel::class.java, emptySet(), "radar")

  private val nullableUserMembershipPlanAdapter: JsonAdapter<Profile.UserMembershipPlan?> =
      moshi.adapter(Profile.UserMembershipPlan::class.java, emptySet(), "userMembershipPlan")

  /**
   * javaObjectType requests the boxed Long adapter, which is what lets disabledUntil be JSON null.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "disabledUntil")

  /**
   * Non-null: a JSON null phoneCode fails at its key in fromJson, and an absent one fails when the
   * constructor arguments are built.
   */
  private val profilePhoneCodeAdapter: JsonAdapter<ProfilePhoneCode> =
      moshi.adapter(ProfilePhoneCode::class.java, emptySet(), "phoneCode")

  /**
   * Non-null like phoneCode, so co2Statistic has to appear with a value in every Profile JSON.
   */
  private val environmentImpactStatisticsAdapter:
      JsonAdapter<Profile.EnvironmentImpactStatistics> =
      moshi.adapter(Profile.EnvironmentImpactStatistics::class.java, emptySet(), "co2Statistic")

  /**
   * One shared nullable adapter serves forceMfa, hasCoupon, hadMembership, hideIxlaTo and
   * hasPendingAgreements.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "forceMfa")

  private val nullableHostStatusAdapter: JsonAdapter<Profile.HostStatus?> =
      moshi.adapter(Profile.HostStatus::class.java, emptySet(), "hostStatus")

  private val nullableMfaGracePeriodAdapter: JsonAdapter<Profile.MfaGracePeriod?> =
      moshi.adapter(Profile.MfaGracePeriod::class.java, emptySet(), "mfaGracePeriod")

  /**
   * The capacity 29 is the exact length of the result: 21 characters for the prefix with its
   * opening parenthesis, 7 for Profile and 1 for the closing one.
   */
  public override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Profile").append(')') }

  /**
   * Values go into locals first because Profile can be built only after every key is read. A
   * repeated key overwrites the earlier value, and clearing a mask bit twice changes nothing, so
   * the last occurrence wins. Required fields fail in two places: a JSON null at the key itself,
   * an absent key only when the constructor arguments are assembled.
   */
  public override fun fromJson(reader: JsonReader): Profile {
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    var photoUrl: String? = null
    var cards: List<Card>? = null
    var drivingLicence: DrivingLicence? = null
    var payments: Profile.Payments? = null
    var cardId: String? = null
    var phoneNumber: String? = null
    var city: String? = null
    var address: String? = null
    var ratingAverage: Double? = null
    var settings: ProfileSettings? = null
    var maintenance: Boolean? = null
    var currentCountry: String? = null
    var agreementCountry: AgreementCountry? = null
    var radar: Profile.RadarModel? = null
    var mixpanelToken: String? = null
    // A primitive placeholder rather than null: when membershipAvailable is absent its bit 18
    // stays set, so this false goes to the defaults constructor, which fills in the default
    // instead.
    var membershipAvailable: Boolean = false
    var userMembershipPlan: Profile.UserMembershipPlan? = null
    var disabledUntil: Long? = null
    var phoneCode: ProfilePhoneCode? = null
    var co2Statistic: Profile.EnvironmentImpactStatistics? = null
    var integrationId: String? = null
    var referralCode: String? = null
    var forceMfa: Boolean? = null
    var hostStatus: Profile.HostStatus? = null
    var hasCoupon: Boolean? = null
    var hadMembership: Boolean? = null
    var mfaGracePeriod: Profile.MfaGracePeriod? = null
    var hideIxlaTo: Boolean? = null
    var hasPendingAgreements: Boolean? = null
    // Every bit starts at 1; a branch clears the bit for its parameter index when that key is
    // read, and the defaults constructor treats a set bit as use the default. For example, JSON
    // without cardId leaves bit 7 set, giving 0x2063ffff instead of 0x2063ff7f, so the reflective
    // path runs.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a name not listed there.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the whole value, nested objects included, leaves the reader positioned at the
          // next key.
          reader.skipValue()
        }
        // A JSON null for a required field throws at once, naming the field and the reader's
        // current path.
        0 -> firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName",
            "firstName", reader)
        1 -> lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName",
            "lastName", reader)
        2 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
            reader)
        // photoUrl has no mask bit, so an absent key and a JSON null both leave null, which is
        // passed on unchanged to either constructor.
        3 -> photoUrl = nullableStringAdapter.fromJson(reader)
        4 -> cards = listOfCardAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cards",
            "cards", reader)
        5 -> drivingLicence = drivingLicenceAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("drivingLicence", "drivingLicence", reader)
        6 -> payments = nullablePaymentsAdapter.fromJson(reader)
        7 -> {
          cardId = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the JSON value is null, so an explicit null overrides
          // cardId's default while an absent key keeps it.
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> phoneNumber = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("phoneNumber", "phoneNumber", reader)
        9 -> city = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("city", "city",
            reader)
        10 -> address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address",
            "address", reader)
        11 -> ratingAverage = doubleAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("ratingAverage", "ratingAverage", reader)
        12 -> settings = profileSettingsAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("settings", "settings", reader)
        13 -> maintenance = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("maintenance", "maintenance", reader)
        14 -> currentCountry = nullableStringAdapter.fromJson(reader)
        15 -> agreementCountry = nullableAgreementCountryAdapter.fromJson(reader)
        16 -> radar = nullableRadarModelAdapter.fromJson(reader)
        17 -> mixpanelToken = nullableStringAdapter.fromJson(reader)
        18 -> {
          membershipAvailable = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("membershipAvailable", "membershipAvailable", reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          userMembershipPlan = nullableUserMembershipPlanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          disabledUntil = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> phoneCode = profilePhoneCodeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("phoneCode", "phoneCode", reader)
        22 -> co2Statistic =
            environmentImpactStatisticsAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("co2Statistic", "co2Statistic", reader)
        23 -> {
          integrationId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xff7fffff.toInt()
        }
        24 -> {
          referralCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfeffffff.toInt()
        }
        25 -> {
          forceMfa = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfdffffff.toInt()
        }
        26 -> {
          hostStatus = nullableHostStatusAdapter.fromJson(reader)
          mask0 = mask0 and 0xfbffffff.toInt()
        }
        27 -> {
          hasCoupon = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xf7ffffff.toInt()
        }
        28 -> {
          hadMembership = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xefffffff.toInt()
        }
        // This branch clears no mask bit, so bit 29 stays 1 whether or not mfaGracePeriod is
        // present, which is why 0x2063ff7f keeps that bit set.
        29 -> mfaGracePeriod = nullableMfaGracePeriodAdapter.fromJson(reader)
        30 -> {
          hideIxlaTo = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xbfffffff.toInt()
        }
        31 -> {
          hasPendingAgreements = nullableBooleanAdapter.fromJson(reader)
          // 0x7fffffff fits in Int and needs no toInt(); the other masks exceed Int.MAX_VALUE and
          // are Long literals, so toInt() wraps them to the intended negative bit patterns.
          mask0 = mask0 and 0x7fffffff
        }
      }
    }
    // The object has to be read to its closing brace before any missing required field is
    // reported.
    reader.endObject()
    // The direct constructor path is taken only when every parameter that has a default was
    // present in the JSON. 0x2063ff7f is -1 with bits 7, 18–20 and 23–28, 30 and 31 cleared:
    // cardId, membershipAvailable, userMembershipPlan, disabledUntil, integrationId through
    // hadMembership, hideIxlaTo and hasPendingAgreements. If any of them is absent, its bit
    // stays 1 and the defaults constructor fills it in.
    if (mask0 == 0x2063ff7f) {
      // All parameters with defaults are set, invoke the constructor directly
      return Profile(
          firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
          lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
          email = email ?: throw Util.missingProperty("email", "email", reader),
          photoUrl = photoUrl,
          cards = cards ?: throw Util.missingProperty("cards", "cards", reader),
          drivingLicence = drivingLicence ?: throw Util.missingProperty("drivingLicence",
              "drivingLicence", reader),
          payments = payments,
          cardId = cardId,
          phoneNumber = phoneNumber ?: throw Util.missingProperty("phoneNumber", "phoneNumber",
              reader),
          city = city ?: throw Util.missingProperty("city", "city", reader),
          address = address ?: throw Util.missingProperty("address", "address", reader),
          ratingAverage = ratingAverage ?: throw Util.missingProperty("ratingAverage",
              "ratingAverage", reader),
          settings = settings ?: throw Util.missingProperty("settings", "settings", reader),
          maintenance = maintenance ?: throw Util.missingProperty("maintenance", "maintenance",
              reader),
          currentCountry = currentCountry,
          agreementCountry = agreementCountry,
          radar = radar,
          mixpanelToken = mixpanelToken,
          membershipAvailable = membershipAvailable,
          userMembershipPlan = userMembershipPlan,
          disabledUntil = disabledUntil,
          phoneCode = phoneCode ?: throw Util.missingProperty("phoneCode", "phoneCode", reader),
          co2Statistic = co2Statistic ?: throw Util.missingProperty("co2Statistic", "co2Statistic",
              reader),
          integrationId = integrationId,
          referralCode = referralCode,
          forceMfa = forceMfa,
          hostStatus = hostStatus,
          hasCoupon = hasCoupon,
          hadMembership = hadMembership,
          mfaGracePeriod = mfaGracePeriod,
          hideIxlaTo = hideIxlaTo,
          hasPendingAgreements = hasPendingAgreements
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor = this.constructorRef ?: Profile::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java, String::class.java,
          List::class.java, DrivingLicence::class.java, Profile.Payments::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Double::class.javaPrimitiveType, ProfileSettings::class.java, Boolean::class.java,
          String::class.java, AgreementCountry::class.java, Profile.RadarModel::class.java,
          String::class.java, Boolean::class.java, Profile.UserMembershipPlan::class.java,
          Long::class.javaObjectType, ProfilePhoneCode::class.java,
          Profile.EnvironmentImpactStatistics::class.java, String::class.java, String::class.java,
          Boolean::class.javaObjectType, Profile.HostStatus::class.java, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Profile.MfaGracePeriod::class.java,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // The lookup runs only on the first fromJson that needs it. Its parameter types mirror
        // Profile's constructor in order, followed by the int mask and the marker class, so any
        // change to Profile's parameters must be made here and in the arguments below.
        this.constructorRef = it
      }
      // Required fields are checked here as well, so a missing one throws before the constructor
      // is invoked; mask0 fills the int slot and null fills the marker slot.
      return localConstructor.newInstance(
          firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
          lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
          email ?: throw Util.missingProperty("email", "email", reader),
          photoUrl,
          cards ?: throw Util.missingProperty("cards", "cards", reader),
          drivingLicence ?: throw Util.missingProperty("drivingLicence", "drivingLicence", reader),
          payments,
          cardId,
          phoneNumber ?: throw Util.missingProperty("phoneNumber", "phoneNumber", reader),
          city ?: throw Util.missingProperty("city", "city", reader),
          address ?: throw Util.missingProperty("address", "address", reader),
          ratingAverage ?: throw Util.missingProperty("ratingAverage", "ratingAverage", reader),
          settings ?: throw Util.missingProperty("settings", "settings", reader),
          maintenance ?: throw Util.missingProperty("maintenance", "maintenance", reader),
          currentCountry,
          agreementCountry,
          radar,
          mixpanelToken,
          membershipAvailable,
          userMembershipPlan,
          disabledUntil,
          phoneCode ?: throw Util.missingProperty("phoneCode", "phoneCode", reader),
          co2Statistic ?: throw Util.missingProperty("co2Statistic", "co2Statistic", reader),
          integrationId,
          referralCode,
          forceMfa,
          hostStatus,
          hasCoupon,
          hadMembership,
          mfaGracePeriod,
          hideIxlaTo,
          hasPendingAgreements,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  /**
   * Writes the 32 keys in options order with one delegate call per property; nullable properties
   * go through the nullable adapters, so a null value reaches the writer, whose own settings
   * decide how it is emitted.
   */
  public override fun toJson(writer: JsonWriter, value_: Profile?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("firstName")
    stringAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    stringAdapter.toJson(writer, value_.lastName)
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("photoUrl")
    nullableStringAdapter.toJson(writer, value_.photoUrl)
    writer.name("cards")
    listOfCardAdapter.toJson(writer, value_.cards)
    writer.name("drivingLicence")
    drivingLicenceAdapter.toJson(writer, value_.drivingLicence)
    writer.name("payments")
    nullablePaymentsAdapter.toJson(writer, value_.payments)
    writer.name("cardId")
    nullableStringAdapter.toJson(writer, value_.cardId)
    writer.name("phoneNumber")
    stringAdapter.toJson(writer, value_.phoneNumber)
    writer.name("city")
    stringAdapter.toJson(writer, value_.city)
    writer.name("address")
    stringAdapter.toJson(writer, value_.address)
    writer.name("ratingAverage")
    doubleAdapter.toJson(writer, value_.ratingAverage)
    writer.name("settings")
    profileSettingsAdapter.toJson(writer, value_.settings)
    writer.name("maintenance")
    booleanAdapter.toJson(writer, value_.maintenance)
    writer.name("currentCountry")
    nullableStringAdapter.toJson(writer, value_.currentCountry)
    writer.name("agreementCountry")
    nullableAgreementCountryAdapter.toJson(writer, value_.agreementCountry)
    writer.name("radar")
    nullableRadarModelAdapter.toJson(writer, value_.radar)
    writer.name("mixpanelToken")
    nullableStringAdapter.toJson(writer, value_.mixpanelToken)
    writer.name("membershipAvailable")
    booleanAdapter.toJson(writer, value_.membershipAvailable)
    writer.name("userMembershipPlan")
    nullableUserMembershipPlanAdapter.toJson(writer, value_.userMembershipPlan)
    writer.name("disabledUntil")
    nullableLongAdapter.toJson(writer, value_.disabledUntil)
    writer.name("phoneCode")
    profilePhoneCodeAdapter.toJson(writer, value_.phoneCode)
    writer.name("co2Statistic")
    environmentImpactStatisticsAdapter.toJson(writer, value_.co2Statistic)
    writer.name("integrationId")
    nullableStringAdapter.toJson(writer, value_.integrationId)
    writer.name("referralCode")
    nullableStringAdapter.toJson(writer, value_.referralCode)
    writer.name("forceMfa")
    nullableBooleanAdapter.toJson(writer, value_.forceMfa)
    writer.name("hostStatus")
    nullableHostStatusAdapter.toJson(writer, value_.hostStatus)
    writer.name("hasCoupon")
    nullableBooleanAdapter.toJson(writer, value_.hasCoupon)
    writer.name("hadMembership")
    nullableBooleanAdapter.toJson(writer, value_.hadMembership)
    writer.name("mfaGracePeriod")
    nullableMfaGracePeriodAdapter.toJson(writer, value_.mfaGracePeriod)
    writer.name("hideIxlaTo")
    nullableBooleanAdapter.toJson(writer, value_.hideIxlaTo)
    writer.name("hasPendingAgreements")
    nullableBooleanAdapter.toJson(writer, value_.hasPendingAgreements)
    writer.endObject()
  }
}
