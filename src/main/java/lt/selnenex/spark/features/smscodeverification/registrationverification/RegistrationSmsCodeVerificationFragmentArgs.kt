/*
 * Converts the four values the registration SMS code verification screen needs (expiry, code id,
 * phone number and code) between a typed object and either a Bundle or a SavedStateHandle.
 * toBundle writes each field under a key equal to its name. fromBundle and fromSavedStateHandle
 * read those same keys back and throw IllegalArgumentException for any missing key or null string,
 * so the key strings in all three methods must stay identical. equals, hashCode and toString all
 * use all four fields, so instances holding equal values compare equal and hash alike.
 */
package lt.selnenex.spark.features.smscodeverification.registrationverification

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

class RegistrationSmsCodeVerificationFragmentArgs(
  public val expiresIn: Long,
  public val phoneCodeId: Long,
  public val phoneNumber: String,
  public val phoneCode: String,
) : NavArgs {
  /**
   * Every key written here must match what fromBundle and fromSavedStateHandle read; renaming one
   * on only one side makes the readers throw as if the argument were missing.
   */
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("expiresIn", this.expiresIn)
    result.putLong("phoneCodeId", this.phoneCodeId)
    result.putString("phoneNumber", this.phoneNumber)
    result.putString("phoneCode", this.phoneCode)
    return result
  }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other !is RegistrationSmsCodeVerificationFragmentArgs) return false
    if (expiresIn != other.expiresIn) return false
    if (phoneCodeId != other.phoneCodeId) return false
    if (phoneNumber != other.phoneNumber) return false
    if (phoneCode != other.phoneCode) return false
    return true
  }

  public override fun hashCode(): Int {
    // Folds the fields in declaration order with the usual 31 multiplier, over the same four
    // fields equals compares, so equal instances always get equal hashes.
    var result = expiresIn.hashCode() 
    result = 31 * result + (phoneCodeId.hashCode())
    result = 31 * result + (phoneNumber.hashCode())
    result = 31 * result + (phoneCode.hashCode())
    return result
  }

  public override fun toString(): String {
    return "RegistrationSmsCodeVerificationFragmentArgs(expiresIn=${expiresIn}, phoneCodeId=${phoneCodeId}, phoneNumber=${phoneNumber}, phoneCode=${phoneCode})"
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): RegistrationSmsCodeVerificationFragmentArgs {
      // Points the bundle at this class's loader before any read so class-based values resolve
      // against the app's classes; the four values read below are only longs and strings.
      bundle.classLoader = RegistrationSmsCodeVerificationFragmentArgs::class.java.classLoader
      val __expiresIn : Long
      // The containsKey check matters because getLong returns 0 for an absent key, which would
      // otherwise pass as a real value of zero.
      if (bundle.containsKey("expiresIn")) {
        __expiresIn = bundle.getLong("expiresIn")
      } else {
        throw IllegalArgumentException("Required argument \"expiresIn\" is missing and does not have an android:defaultValue")
      }
      val __phoneCodeId : Long
      if (bundle.containsKey("phoneCodeId")) {
        __phoneCodeId = bundle.getLong("phoneCodeId")
      } else {
        throw IllegalArgumentException("Required argument \"phoneCodeId\" is missing and does not have an android:defaultValue")
      }
      val __phoneNumber : String?
      if (bundle.containsKey("phoneNumber")) {
        __phoneNumber = bundle.getString("phoneNumber")
        // A key that is present but holds null is still rejected, because phoneNumber is non-null
        // in the constructor.
        if (__phoneNumber == null) {
          throw IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue")
      }
      val __phoneCode : String?
      if (bundle.containsKey("phoneCode")) {
        __phoneCode = bundle.getString("phoneCode")
        if (__phoneCode == null) {
          throw IllegalArgumentException("Argument \"phoneCode\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"phoneCode\" is missing and does not have an android:defaultValue")
      }
      return RegistrationSmsCodeVerificationFragmentArgs(__expiresIn, __phoneCodeId, __phoneNumber,
          __phoneCode)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        RegistrationSmsCodeVerificationFragmentArgs {
      // Values from the handle come back boxed and nullable, so unlike the bundle path a present
      // key holding null for a long is rejected here instead of reading as 0.
      val __expiresIn : Long?
      if (savedStateHandle.contains("expiresIn")) {
        __expiresIn = savedStateHandle["expiresIn"]
        if (__expiresIn == null) {
          throw IllegalArgumentException("Argument \"expiresIn\" of type long does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"expiresIn\" is missing and does not have an android:defaultValue")
      }
      val __phoneCodeId : Long?
      if (savedStateHandle.contains("phoneCodeId")) {
        __phoneCodeId = savedStateHandle["phoneCodeId"]
        if (__phoneCodeId == null) {
          throw IllegalArgumentException("Argument \"phoneCodeId\" of type long does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"phoneCodeId\" is missing and does not have an android:defaultValue")
      }
      val __phoneNumber : String?
      if (savedStateHandle.contains("phoneNumber")) {
        __phoneNumber = savedStateHandle["phoneNumber"]
        if (__phoneNumber == null) {
          throw IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue")
      }
      val __phoneCode : String?
      if (savedStateHandle.contains("phoneCode")) {
        __phoneCode = savedStateHandle["phoneCode"]
        if (__phoneCode == null) {
          throw IllegalArgumentException("Argument \"phoneCode\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"phoneCode\" is missing and does not have an android:defaultValue")
      }
      // The argument order matches the constructor: expiresIn, phoneCodeId, phoneNumber,
      // phoneCode.
      return RegistrationSmsCodeVerificationFragmentArgs(__expiresIn, __phoneCodeId, __phoneNumber,
          __phoneCode)
    }
  }
}
