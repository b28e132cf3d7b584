package util

import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

/** The drawable drawn at its own size into a bitmap, as a map marker icon. */
fun Drawable.toBitmapDescriptor(): BitmapDescriptor = BitmapDescriptorFactory.fromBitmap(toBitmap())
