/*
 * Models a profile picture as either a local file or downloaded bytes kept together with their
 * source URL. Being sealed, it lets callers match both cases exhaustively.
 */
package profile.picture

import java.io.File

sealed class ProfilePicture {
  data class PictureFromFile(val file: File) : ProfilePicture()
  data class PictureFromUrl(val data: ByteArray, val url: String) : ProfilePicture() {
    // Equality and hash code look only at the image bytes
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false
      other as PictureFromUrl
      // contentEquals compares the bytes element by element, because a ByteArray's own equals
      // checks only identity.
      return data.contentEquals(other.data)
    }

    override fun hashCode(): Int = data.contentHashCode()
  }
}
