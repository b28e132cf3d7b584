/*
 * Shows two clickable lists, incidents and service notifications, built from the help data that
 * the repository emits, under a Compose toolbar whose back icon navigates up. Incident rows, and
 * the service notification named "Other", open the report-incident screen. Every other service
 * notification opens a dialog where the plate number can be edited and the report is sent through
 * the use case. On success an info dialog follows. The plate number comes from the navigation args
 * when present and otherwise from the help data's last plate number.
 */
package lt.selnenex.spark.function.help

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.MapItemAdapter
import viewbinding.viewBinding
import app.photos2.ClickableRowItem
import help.HelpDataRepository
import app.report.ReportServiceNotificationUseCase
import app.report.ReportServiceNotificationUseCaseParams
import util.createSingleButtonDialog
import app.util.setOnShowCallback
import app.util.tryNavigateFragment
import app.util.tryNavigateUp
import dagger.hilt.android.AndroidEntryPoint
import designsystem.component.NavigationIcon
import javax.inject.Inject
import kotlinx.coroutines.launch
import lt.selnenex.spark.R
import app.binding2.EditTextButtonsBinding
import app.binding2.ComposeListBinding
import lt.selnenex.spark.shared.data.api.model.HelpData
import ui.theme.AppTheme
import usecase2.UseCaseResult
import designsystem.component.CenteredToolbar
import designsystem.component.CenteredToolbarColors

@AndroidEntryPoint
class NotifyMalfunctionFragment : BaseNotifyMalfunctionFragment(R.layout.fragment_notify_malfunction) {

    /**
     * Bound to the fragment_notify_malfunction view, so it is usable only while the fragment's
     * view exists.
     */
    private val binding by viewBinding(ComposeListBinding::bind)

    /**
     * The optional plateNumber here takes priority over HelpData.lastPlateNumber in every report
     * path.
     */
    private val args by navArgs<NotifyMalfunctionFragmentArgs>()

    /**
     * Both adapters live as long as the fragment instance and are attached again to each new
     * view's lists in onViewCreated.
     */
    private val serviceNotificationAdapter = MapItemAdapter()
    private val incidentAdapter = MapItemAdapter()

    @Inject lateinit var helpDataRepository: HelpDataRepository

    @Inject lateinit var reportServiceNotificationUseCase: ReportServiceNotificationUseCase

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.composeView.apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so the toolbar
            // is torn down together with the fragment's view and not the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    CenteredToolbar(
                        colors = CenteredToolbarColors.light(),
                        title = stringResource(R.string.string_notify_malfunction),
                        navigationIcon = NavigationIcon.BackDark,
                        onNavigationClick = { tryNavigateUp() }
                    )
                }
            }
        }

        binding.firstList.adapter = incidentAdapter
        binding.firstList.layoutManager = LinearLayoutManager(requireContext())

        binding.secondList.adapter = serviceNotificationAdapter
        binding.secondList.layoutManager = LinearLayoutManager(requireContext())

        // repeatOnLifecycle cancels collection when the view drops below STARTED and starts a
        // fresh collect on return.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each emission replaces both lists wholesale, and a null list shows as empty.
                // Each row's click lambda captures the emitted value, so a click uses the help
                // data from the emission that built that row.
                helpDataRepository.observeHelpData().collect { value ->
                    incidentAdapter.submitList(
                        value.incidents.orEmpty().map { incident ->
                            ClickableRowItem(
                                title = incident.getText(requireContext())
                            ) { reportIncident(incident, value) }
                        }
                    )
                    serviceNotificationAdapter.submitList(
                        value.serviceNotifications.orEmpty().map { serviceNotification ->
                            ClickableRowItem(
                                title = serviceNotification.getText(requireContext())
                            ) { reportServiceNotification(serviceNotification, value) }
                        }
                    )
                }
            }
        }
    }

    /**
     * Every incident is reported with the Photos type, whichever incident was tapped.
     */
    private fun reportIncident(incident: HelpData.Incident, helpData: HelpData) {
        navigateToReportIncident(
            incidentType = ReportIncidentType.Photos,
            incidentName = incident.name,
            plateNumber = args.plateNumber ?: helpData.lastPlateNumber
        )
    }

    private fun navigateToReportIncident(
        incidentType: ReportIncidentType,
        incidentName: String,
        plateNumber: String?
    ) {
        tryNavigateFragment(
            id = R.id.to_reportIncidentFragment,
            args = ReportIncidentFragmentArgs(
                incidentType,
                incidentName,
                plateNumber
            ).toBundle()
        )
    }

    private fun reportServiceNotification(
        serviceNotification: HelpData.ServiceNotification,
        helpData: HelpData
    ) {
        // This is an exact, case-sensitive match. Only a notification named exactly "Other" goes
        // to the free-form report with the Other type instead of the dialog.
        if (serviceNotification.name == "Other") {
            navigateToReportIncident(
                incidentType = ReportIncidentType.Other,
                incidentName = serviceNotification.name,
                plateNumber = args.plateNumber ?: helpData.lastPlateNumber
            )
        } else {
            // With no plate in the args or the help data, the dialog input starts as an empty
            // string.
            showServiceNotificationDialog(
                args.plateNumber ?: helpData.lastPlateNumber ?: "",
                serviceNotification
            )
        }
    }

    private fun showServiceNotificationDialog(
        plateNumber: String,
        serviceNotification: HelpData.ServiceNotification
    ) {
        val builder = AlertDialog.Builder(requireContext())
        val dialogBinding = EditTextButtonsBinding.inflate(
            LayoutInflater.from(requireContext()),
            null,
            false
        )
        // The text is set before the watcher is attached, so this initial value does not pass
        // through onTextChanged.
        dialogBinding.input.setText(plateNumber)
        dialogBinding.messageText.setText(serviceNotification.getText(requireContext()))
        dialogBinding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Blank text disables submit. For example, "   " disables it and "ABC123" enables
                // it.
                dialogBinding.secondButton.isEnabled = !s.isNullOrBlank()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        builder.setView(dialogBinding.root)
        val dialog = builder.create()
        dialog.setOnShowCallback()
        dialogBinding.firstButton.setOnClickListener { dialog.dismiss() }
        dialogBinding.secondButton.setOnClickListener {
            // The loading state stays on for the whole request and is cleared in both result
            // branches.
            dialogBinding.secondButton.isLoading = true
            viewLifecycleOwner.lifecycleScope.launch {
                // The plate is read from the input at click time, so edits made in the dialog are
                // what gets sent. The reason is always null here.
                val result = reportServiceNotificationUseCase(
                    ReportServiceNotificationUseCaseParams(
                        name = serviceNotification.name,
                        plateNumber = dialogBinding.input.text.toString(),
                        reason = null
                    )
                )
                when (result) {
                    is UseCaseResult.Success -> {
                        dialogBinding.secondButton.isLoading = false
                        dialog.dismiss()
                        showInfoDialog()
                    }
                    is UseCaseResult.Error -> {
                        dialogBinding.secondButton.isLoading = false
                    }
                }
            }
        }
        dialog.show()
    }

    private fun showInfoDialog() {
        // If the fragment is no longer attached to an activity, no confirmation dialog is created.
        activity?.createSingleButtonDialog(
            getString(R.string.string_report_incident_submitted_title),
            getString(R.string.string_report_incident_submitted_info),
            getString(R.string.string_ok)
        )
    }
}
