/*
 * Holds app-wide values that are built once: a Moshi instance with its ApiError adapter, a
 * location request, Google sign-in options, a numeric lookup table and a list of navigation route
 * names. The eager values are created in declaration order when the object is first touched, so
 * moshi exists before apiErrorAdapter reads it. signInOptions and navigationRoutes wait until they
 * are first read. None of the fields can be reassigned, so every caller shares the same instances.
 */
package app.di

import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.location.LocationRequest
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import lt.selnenex.spark.shared.data.api.model.AgreementCountry
import lt.selnenex.spark.shared.data.api.model.ApiError

/**
 * As a Kotlin object, the JVM creates this once, on first access to the class, and its class
 * initialisation is thread-safe.
 */
object AppConfig {

    /** The callers reach the settings through AppConfig.instance, from Kotlin and Java alike. */
    @JvmField
    val instance: AppConfig = this

    /**
     * Moshi tries adapters in the order they were added, so the AgreementCountry enum adapter
     * takes precedence over the reflective Kotlin factory for that type. withUnknownFallback(null)
     * turns an enum name it does not know into null instead of failing the whole parse, and
     * nullSafe lets a JSON null through as null. Other types fall through to
     * KotlinJsonAdapterFactory, which builds adapters by reflection.
     */
    val moshi: Moshi = Moshi.Builder()
        .add(AgreementCountry::class.java, EnumJsonAdapter.create(AgreementCountry::class.java).withUnknownFallback(null).nullSafe())
        .add(KotlinJsonAdapterFactory())
        .build()

    /**
     * Built once from moshi above and then reused, rather than asking Moshi for an adapter on each
     * error body.
     */
    val apiErrorAdapter: JsonAdapter<ApiError> = moshi.adapter(ApiError::class.java)

    /**
     * A Long with no unit attached in this object.
     */
    val pollInterval = 10L

    /**
     * One shared request for high-accuracy fixes at a 5000 ms interval, since the Builder's second
     * argument is the interval in milliseconds.
     */
    val locationRequest: LocationRequest = LocationRequest.Builder(
        LocationRequest.PRIORITY_HIGH_ACCURACY,
        5000
    ).build()

    /**
     * On top of the default sign-in, asks for an ID token tied to the given web client ID and for
     * the user's email.
     */
    private fun createSignInOptions(): GoogleSignInOptions = GoogleSignInOptions
        .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
        .requestEmail()
        .build()

    /**
     * lazy defers building the options until they are first read. In its default synchronized mode
     * it builds them only once, even across threads.
     */
    val signInOptions: GoogleSignInOptions by lazy{ createSignInOptions() }

    /**
     * Pairs of Float values. The first component rises from 13.437 to 16.760 while the second
     * falls from 1000 to 100, so the list is ordered by either component. Any search or
     * interpolation over it relies on new rows keeping that order.
     */
    val pressureTable: List<Pair<Float, Float>> = listOf(
        13.437f to 1000.000f,
        13.438f to 999.917f,
        13.439f to 999.420f,
        13.440f to 998.794f,
        13.441f to 998.017f,
        13.442f to 997.089f,
        13.444f to 996.031f,
        13.445f to 994.822f,
        13.447f to 993.483f,
        13.449f to 991.993f,
        13.452f to 990.374f,
        13.454f to 988.625f,
        13.457f to 986.725f,
        13.460f to 984.696f,
        13.463f to 982.537f,
        13.467f to 980.226f,
        13.470f to 977.787f,
        13.474f to 975.217f,
        13.478f to 972.540f,
        13.482f to 969.712f,
        13.487f to 966.732f,
        13.491f to 963.666f,
        13.496f to 960.449f,
        13.501f to 957.103f,
        13.506f to 953.648f,
        13.512f to 950.064f,
        13.517f to 946.350f,
        13.523f to 942.528f,
        13.529f to 938.577f,
        13.536f to 934.518f,
        13.542f to 930.351f,
        13.549f to 926.076f,
        13.556f to 921.671f,
        13.563f to 917.158f,
        13.570f to 912.559f,
        13.577f to 907.809f,
        13.585f to 902.994f,
        13.593f to 898.071f,
        13.601f to 893.040f,
        13.609f to 887.900f,
        13.618f to 882.697f,
        13.627f to 877.385f,
        13.636f to 871.965f,
        13.645f to 866.480f,
        13.654f to 860.888f,
        13.664f to 855.230f,
        13.673f to 849.486f,
        13.683f to 843.635f,
        13.693f to 837.718f,
        13.704f to 831.736f,
        13.714f to 825.668f,
        13.725f to 819.514f,
        13.736f to 813.317f,
        13.747f to 807.054f,
        13.759f to 800.705f,
        13.770f to 794.313f,
        13.782f to 787.835f,
        13.794f to 781.292f,
        13.806f to 774.727f,
        13.819f to 768.097f,
        13.831f to 761.424f,
        13.844f to 754.665f,
        13.857f to 747.884f,
        13.870f to 741.059f,
        13.884f to 734.213f,
        13.897f to 727.303f,
        13.911f to 720.349f,
        13.925f to 713.373f,
        13.940f to 706.354f,
        13.954f to 699.314f,
        13.969f to 692.251f,
        13.984f to 685.168f,
        13.999f to 678.019f,
        14.014f to 670.892f,
        14.029f to 663.721f,
        14.045f to 656.551f,
        14.061f to 649.359f,
        14.077f to 642.167f,
        14.093f to 634.932f,
        14.110f to 627.718f,
        14.127f to 620.482f,
        14.144f to 613.268f,
        14.161f to 606.011f,
        14.178f to 598.775f,
        14.196f to 591.540f,
        14.213f to 584.326f,
        14.231f to 577.090f,
        14.249f to 569.897f,
        14.268f to 562.683f,
        14.286f to 555.490f,
        14.305f to 548.319f,
        14.324f to 541.148f,
        14.343f to 533.998f,
        14.363f to 526.891f,
        14.382f to 519.763f,
        14.402f to 512.700f,
        14.422f to 505.636f,
        14.442f to 498.616f,
        14.463f to 491.595f,
        14.483f to 484.640f,
        14.504f to 477.684f,
        14.525f to 470.772f,
        14.546f to 463.902f,
        14.568f to 457.076f,
        14.589f to 450.250f,
        14.611f to 443.510f,
        14.633f to 436.770f,
        14.656f to 430.095f,
        14.678f to 423.463f,
        14.701f to 416.852f,
        14.724f to 410.285f,
        14.747f to 403.782f,
        14.770f to 397.323f,
        14.793f to 390.907f,
        14.817f to 384.534f,
        14.841f to 378.225f,
        14.865f to 371.960f,
        14.889f to 365.738f,
        14.914f to 359.581f,
        14.939f to 353.467f,
        14.964f to 347.418f,
        14.989f to 341.433f,
        15.014f to 335.470f,
        15.040f to 329.594f,
        15.065f to 323.782f,
        15.091f to 318.014f,
        15.117f to 312.288f,
        15.144f to 306.628f,
        15.170f to 301.032f,
        15.197f to 295.501f,
        15.224f to 290.035f,
        15.251f to 284.612f,
        15.279f to 279.275f,
        15.306f to 273.981f,
        15.334f to 268.753f,
        15.362f to 263.589f,
        15.390f to 258.490f,
        15.419f to 253.455f,
        15.447f to 248.464f,
        15.476f to 243.560f,
        15.505f to 238.720f,
        15.534f to 233.923f,
        15.564f to 229.191f,
        15.593f to 224.545f,
        15.623f to 219.943f,
        15.653f to 215.406f,
        15.684f to 210.933f,
        15.714f to 206.525f,
        15.745f to 202.182f,
        15.776f to 197.903f,
        15.807f to 193.690f,
        15.838f to 189.541f,
        15.869f to 185.436f,
        15.901f to 181.417f,
        15.933f to 177.462f,
        15.965f to 173.551f,
        15.997f to 169.683f,
        16.030f to 165.923f,
        16.063f to 162.207f,
        16.096f to 158.533f,
        16.129f to 154.946f,
        16.162f to 151.402f,
        16.195f to 147.945f,
        16.229f to 144.509f,
        16.263f to 141.138f,
        16.297f to 137.854f,
        16.332f to 134.612f,
        16.366f to 131.414f,
        16.401f to 128.281f,
        16.436f to 125.212f,
        16.471f to 122.209f,
        16.507f to 119.248f,
        16.542f to 116.331f,
        16.578f to 113.478f,
        16.614f to 110.669f,
        16.650f to 107.946f,
        16.687f to 105.245f,
        16.723f to 102.609f,
        16.760f to 100.000f,
    )

    /**
     * Seventeen route names, lower-case with no separators. 'car' and 'cars' are both listed, so
     * lookups must compare whole names, because a prefix test on 'car' also matches 'cars'.
     */
    private fun createRoutes():List<String> = listOf(
        "mymembership",
        "vouchers",
        "myenvironmentalimpact",
        "settings",
        "car",
        "referrals",
        "register",
        "signin",
        "cars",
        "charging",
        "loyalty",
        "help",
        "paymentcards",
        "trips",
        "receipts",
        "security",
        "notificationsettings"

    )

    /**
     * Built on first read, like signInOptions, and then shared as the same list.
     */
    val navigationRoutes: List<String> by lazy { createRoutes() }
}
