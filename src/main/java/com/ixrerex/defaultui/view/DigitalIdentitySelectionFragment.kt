/*
 * Lets the user pick a file for a digital identity document through the system document picker and
 * hands it to an IxrerexFileAttacher. createLayout builds the screen, clears "selectedFilePath" in
 * the activity-scoped view model state and attaches the current scan part to the attacher. The
 * upload row switches the credential to FILE mode, hides the root layout and launches the picker
 * through the callback's launcher. The picker's result arrives through the callback's
 * lastActivityResult LiveData, observed from onViewCreated. On success the file descriptor goes to
 * the attacher and the file's display name is stored under "selectedFilePath".
 */
package com.ixrerex.defaultui.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.OpenableColumns
import android.system.ErrnoException
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.ixrerex.commons.log.Log
import com.ixrerex.commons.utils.dpToPx
import com.ixrerex.core.util.ClickableSpan
import com.ixrerex.defaultui.R
import com.ixrerex.sdk.credentials.IxrerexDocumentCredential
import com.ixrerex.sdk.document.IxrerexDigitalDocument
import com.ixrerex.sdk.document.IxrerexDocument
import com.ixrerex.sdk.enums.IxrerexAcquireMode
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.retry.IxrerexRetryReason
import com.ixrerex.sdk.views.IxrerexFileAttacher
import ixrerex.defaultui.DefaultUiViewModel
import java.util.regex.Pattern
import r6.CameraTarget

internal class DigitalIdentitySelectionFragment: BaseFragment() {

    private val ixrerexViewModel: DefaultUiViewModel by activityViewModels()

    /**
     * Supplies the picker's MIME types and the subtitle link URL from its requirements, and
     * receives the chosen file's descriptor.
     */
    private val fileAttacher: IxrerexFileAttacher = IxrerexFileAttacher()

    /**
     * Set only on a RETRY step, and only when the state holds "currentRetryData"; otherwise the
     * earlier value stays.
     */
    private var retryReason: IxrerexRetryReason? = null

    /**
     * These view references are cleared in onDestroyView so they are not held after the view is
     * gone.
     */
    private var tvDescription : AppCompatTextView? = null
    private var btnUpload: LinearLayoutCompat? = null
    private var rootLayout: View? = null

    private val scanStepObserver = Observer<IxrerexScanStep?> {
        onScanStepChanged(it)
    }

    private fun onScanStepChanged(scanStep: IxrerexScanStep?) {
        Log.i("DigitalIdentitySelectionFragment", "Event ${scanStep?.name} received")
        // A retry makes the whole fragment view visible again; the elvis return only skips the
        // assignment when no retry data is stored.
        if(scanStep == IxrerexScanStep.RETRY) {
            view?.visibility = View.VISIBLE
            retryReason = ixrerexViewModel.state.get<IxrerexRetryReason>("currentRetryData") ?: return
        }
    }

    private val activityResultObserver = Observer<ActivityResult> {
        onActivityResult(it)
    }

    private fun onActivityResult(activityResult: ActivityResult) {
        if(activityResult.resultCode == Activity.RESULT_OK) {
            try {
                // A successful result with no Intent returns silently, without showing an error.
                val data: Intent = activityResult.data ?: return
                val uri = data.data
                if (uri == null) {
                    showError("Could not get Uri")
                    return
                }
                val resolver = activity?.contentResolver
                if(resolver == null) {
                    showError("Could not open file descriptor")
                    return
                }
                resolver.openFileDescriptor(uri, "r")?.use {
                    fileAttacher.fileDescriptor = it
                }
                // moveToFirst returning false means no row, so nothing is stored; a null cursor
                // shows an error and leaves onActivityResult.
                resolver.query(uri, null, null, null, null)?.use { cursor ->
                    val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (cursor.moveToFirst()) {
                        val name: String = cursor.getString(nameIndex)
                        ixrerexViewModel.state["selectedFilePath"] = name
                    }
                } ?: run {
                    showError("Could not open file descriptor")
                    return@onActivityResult
                }

            } catch (ex: ErrnoException) {
                Log.printStackTrace(ex)
            }  catch (ex: Exception) {
                Log.printStackTrace(ex)
                showError(ex.message ?: "")
            }
        } else {
            // Any non-OK result, such as a cancelled picker, shows the root layout again, which
            // was hidden when the picker was launched.
            rootLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * Runs from onViewCreated, so viewLifecycleOwner exists and both observers stop with the
     * view's lifecycle.
     */
    private fun initObservers() {
        ixrerexViewModel.scanStep.observe(viewLifecycleOwner, scanStepObserver)
        callback?.lastActivityResult?.observe(viewLifecycleOwner, activityResultObserver)
    }

    private fun LinearLayoutCompat.applyButtonSettings(fragmentView: View) {

        val context = fragmentView.context
        // 40dp converted to pixels is used for both the icon's width and height, so the icon stays
        // square.
        val itemHeight = 40.dpToPx(context)

        val itemName = findViewById<AppCompatTextView>(R.id.item_name)
        itemName?.text = getString(R.string.ixrerex_brazil_cnh_upload_button)

        val itemDesc = findViewById<AppCompatTextView>(R.id.item_desc)
        itemDesc?.visibility = View.GONE

        val itemIcon = findViewById<AppCompatImageView>(R.id.item_icon)
        itemIcon?.let {
            it.setImageResource(R.drawable.ixrerex_upload_file)
            it.layoutParams.width = itemHeight
            it.layoutParams.height = itemHeight
        }

        isClickable = true
        isFocusable = true

        // FILE mode is set and saved only when the credential is an IxrerexDocumentCredential; the
        // picker is launched either way.
        setOnClickListener {
            val documentCredential = ixrerexViewModel.credential as? IxrerexDocumentCredential
            documentCredential?.apply {
                setConfiguration(IxrerexAcquireMode.FILE)
                ixrerexViewModel.saveConfiguration()
            }

            rootLayout?.visibility = View.INVISIBLE

            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                putExtra(Intent.EXTRA_MIME_TYPES, fileAttacher.requirements.mimeTypes.toTypedArray())
                type = "*/*"
            }

            // A launch failure calls showError with the default empty message, so only the
            // description changes and no toast appears.
            try {
                callback?.launcher?.launch(intent)
            } catch (e: Exception) {
                showError()
            }

        }
    }

    /**
     * Always replaces the description, including any subtitle link, with the not-readable text; a
     * toast is shown only for a non-empty message.
     */
    private fun showError(toastMessage: String = "") {
        tvDescription?.text = getString(R.string.ixrerex_dv_retry_not_readable)
        if (toastMessage.isNotEmpty()) {
            Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show()
        }
    }



    override fun createLayout(inflater: LayoutInflater, container: ViewGroup?): View? {
        val view = inflater.inflate(R.layout.ixrerex_fragment_digital_identity_selection, container, false)
        with(view) {
            val document = ixrerexViewModel.state.get<IxrerexDocument>("currentDocument")
            // The cast throws if the stored document is missing or is not an
            // IxrerexDigitalDocument.
            val digitalIdentity = document as IxrerexDigitalDocument

            rootLayout = view.findViewById(R.id.upload_digital_identity_layout)

            val selectionTitle = findViewById<AppCompatTextView>(R.id.tv_title_selection)
            selectionTitle.text = digitalIdentity.title

            // Reset each time the view is created, so an earlier selection does not carry over.
            ixrerexViewModel.state["selectedFilePath"] = ""

            ixrerexViewModel.currentScanPart()?.let { fileAttacher.attach(it) }

            val unformattedSubtitle = getString(R.string.ixrerex_brazil_cnh_subtitle)
            val primaryColor = CameraTarget.getThemeColor(view, android.R.attr.colorPrimary)

            tvDescription = findViewById(R.id.tv_description_selection)
            tvDescription?.let {
                val urlString  = fileAttacher.requirements.url
                // The link text in the subtitle is wrapped as [({text})]
                val matcher = Pattern.compile("\\[\\(\\{(.*)\\}\\)\\]").matcher(unformattedSubtitle)
                // Example: "See [({the guide})] now" gives group 0 "[({the guide})]" and group 1
                // "the guide", producing "See the guide now". Because .* is greedy, two markers
                // would match from the first opening to the last closing.
                val formattedTitle = if(matcher.find()) {
                    val (substringToReplace, stringToSelect) = matcher.group(0).orEmpty() to matcher.group(1).orEmpty()
                    val formattedSubtitle = unformattedSubtitle.replace(substringToReplace, stringToSelect)
                    SpannableString(formattedSubtitle).apply {
                        val url = urlString
                        // Without a URL, the markers are still stripped, but no link is added.
                        if (url != null) {
                            val span = ClickableSpan(url, primaryColor)
                            setSpan(
                                span,
                                formattedSubtitle.indexOf(stringToSelect),
                                formattedSubtitle.indexOf(stringToSelect) + stringToSelect.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                } else {
                    SpannableString(unformattedSubtitle)
                }
                it.text = formattedTitle
                // LinkMovementMethod is what lets the ClickableSpan receive taps.
                it.movementMethod = LinkMovementMethod.getInstance()
                it.isClickable = true
                it.isFocusable = true
            }

            val cca = ixrerexViewModel.countryCode()
            // The help image is made visible only for the "BRA" country code; otherwise it keeps
            // the layout's own visibility.
            if(cca == "BRA"){
                findViewById<AppCompatImageView>(R.id.did_help_image_container).visibility = View.VISIBLE
            }

            btnUpload = findViewById(R.id.did_file_container)
            btnUpload?.applyButtonSettings(this)
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        callback?.lastActivityResult?.removeObserver(activityResultObserver)
        tvDescription = null
        btnUpload = null
        rootLayout = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObservers()
    }
}
