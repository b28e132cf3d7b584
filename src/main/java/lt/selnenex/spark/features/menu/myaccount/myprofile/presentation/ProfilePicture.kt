/*
 * A profile picture is either a local File or a Glide URL, and the URL may be null.
 */
package lt.selnenex.spark.features.menu.myaccount.myprofile.presentation

import com.bumptech.glide.load.model.GlideUrl as Url
import java.io.File

sealed class ProfilePicture {

    data class FilePicture(val file: File) : ProfilePicture()

    data class UlrPicture(val url: Url?) : ProfilePicture()
}
