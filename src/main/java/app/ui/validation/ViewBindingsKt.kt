package app.ui.validation

import app.model.ProfilePicture
import lt.selnenex.spark.utils.SparkProfilePictureView
import lt.selnenex.spark.view.SparkPasswordValidationView

fun showPasswordValidation(view: SparkPasswordValidationView, rules: List<app.model.ValidationRuleStatus>, errors: List<app.model.ValidationRuleStatus>) {
    // Rules are set up only while the view has no children, so repeated bindings update errors
    // without rebuilding it.
    if (view.hasChildViews.not()) view.setup(rules)
    view.setErrors(errors)
}

fun bindProfilePicture(view: SparkProfilePictureView, picture: ProfilePicture?) {
    // A null picture, or any other subtype, clears the image by passing a null URL.
    when (picture) {
        is ProfilePicture.LocalPicture -> view.loadFile(picture.file)
        is ProfilePicture.UrlPicture -> view.setUrl(picture.url)
        else -> view.setUrl(null)
    }
}
