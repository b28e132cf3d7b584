/*
 * Binding helpers that push password rules, errors and profile pictures into custom views.
 */
@file:JvmName("ViewBindingsKt")

package app.ui.validation

import lt.selnenex.spark.utils.PasswordValidationRule
import lt.selnenex.spark.utils.SparkProfilePictureView
import lt.selnenex.spark.view.SparkPasswordValidationView
import profile.picture.ProfilePicture

fun showPasswordValidation(view: SparkPasswordValidationView, rules: List<PasswordValidationRule>, errors: List<PasswordValidationRule>) {
    // The rule rows are built only on the first call, while the view has no children. Later calls
    // only update the errors.
    if (view.hasChildViews.not()) view.setup(rules)
    view.setErrors(errors)
}

fun bindProfilePicture(view: SparkProfilePictureView, picture: ProfilePicture?) {
    // Any other value, including null, clears the picture URL.
    when (picture) {
        is ProfilePicture.PictureFromFile -> view.loadFile(picture.file)
        is ProfilePicture.PictureFromUrl -> view.setUrl(picture.url)
        else -> view.setUrl(null)
    }
}
