/*
 * Wires the app's objects for the retained, service and view-model scopes. Builders take one
 * required input and return components that all hold the same AppComponentImpl, so app-level
 * getters resolve against one shared graph. ApplicationComponentImpl serves the activity-retained
 * lifecycle through a wrapped SwitchingProvider and hands out activity builders.
 * ViewModelComponentImpl keeps a SavedStateHandle, and its ViewModelSwitchingProvider maps an
 * integer id to one construction in get(). That construction takes app-level dependencies from
 * AppComponentImpl getters and screen-level ones from static ViewModelComponentImpl helpers, and
 * an id outside the switch throws AssertionError.
 */
package app.di;

import android.app.Service;
import androidx.lifecycle.SavedStateHandle;

import common.ResourceProvider;
import app.util.TripColorMapper;
import factories.CarDetailsAction_Factory;
import app.obvelia.ui.ObveLiaFilterViewModel;
import app.obvelia.ui.ObveLiaViewModel;
import lt.selnenex.spark.base.MessageCenterManager;
import lt.selnenex.spark.function.general.CarsRepository;
import app.map.state.CarRateViewModel;
import permissions.PermissionsRepository;
import referral.ElvoTorBinding;
import scope.ApplicationScope;

/**
 * Serves as an outer holder for private static nested classes with private constructors. They can
 * only be created from inside this class, and outside code reaches them through the builder and
 * component types they implement or extend.
 */
public abstract class SparkComponent {

    /**
     * Builds a RetainedComponent once a retained.ComponentLifecycle module has been set. Call
     * componentLifecycle(...) before build(), because the module field is null until then and
     * build() hands it to checkBuilderRequirement. The resulting ApplicationComponentImpl reuses
     * the AppComponentImpl given to this builder rather than creating its own.
     */
    private static final class ApplicationComponentBuilder
            implements components.ApplicationBuilder {
        /**
         * Passed unchanged to every component this builder creates, so retained components built
         * from it share one set of app-level bindings.
         */
        private final AppComponentImpl component;
        /**
         * Null until componentLifecycle runs; a later call replaces the earlier value before
         * build() reads it.
         */
        private retained.ComponentLifecycle module;

        private ApplicationComponentBuilder(AppComponentImpl component) {
            this.component = component;
        }

        /**
         * Passes the module through checkNotNull, stores it and returns this builder, so the call
         * can be chained directly into build().
         */
        @Override
        public ApplicationComponentBuilder componentLifecycle(final retained.ComponentLifecycle module) {
            this.module = inject.Checks.checkNotNull(module);
            return this;
        }

        /**
         * Checks the stored module against its class, then creates a new ApplicationComponentImpl
         * on each call. Two build() calls therefore give two separate retained components that
         * share the same app component.
         */
        @Override
        public RetainedComponent build() {
            inject.Checks.checkBuilderRequirement(module, retained.ComponentLifecycle.class);
            return new ApplicationComponentImpl(component, module);
        }
    }

    /**
     * Builds a ServiceComponent for one android Service. service(...) must run before build(),
     * which passes the stored service to checkBuilderRequirement and then to the new component
     * together with the shared AppComponentImpl.
     */
    private static final class ServiceComponentBuilder
            implements components.ServiceBuilder {
        private final AppComponentImpl component;
        /**
         * Null until service(...) runs; a second call overwrites the first, and only the last
         * value reaches build().
         */
        private Service service;

        private ServiceComponentBuilder(AppComponentImpl component) {
            this.component = component;
        }

        /**
         * Chained setter: it runs the argument through checkNotNull, stores it and returns this
         * builder.
         */
        @Override
        public ServiceComponentBuilder service(final Service service) {
            this.service = inject.Checks.checkNotNull(service);
            return this;
        }

        /**
         * Creates a fresh ServiceComponent on every call; nothing here keeps or reuses the result.
         */
        @Override
        public BaseServiceComponent build() {
            inject.Checks.checkBuilderRequirement(service, Service.class);
            return new ServiceComponent(component, service);
        }
    }

    /**
     * A retained component linked to the app component. It exposes the activity-retained lifecycle
     * through cacheProvider and creates activity builders that carry itself as their parent.
     */
    private static final class ApplicationComponentImpl extends RetainedComponent {
        private final AppComponentImpl component;
        /**
         * Reference to this instance that is handed to the providers and builders created inside.
         * It has to be assigned before initialize runs.
         */
        private final ApplicationComponentImpl self;
        /**
         * Assigned once, in initialize, to an inject.Caching wrapper around SwitchingProvider id
         * 0; getActivityRetainedLifecycle reads through this field.
         */
        private inject.Provider cacheProvider;

        private ApplicationComponentImpl(AppComponentImpl component, retained.ComponentLifecycle module) {
            // Assigned first because initialize passes self into SwitchingProvider. If the order
            // were swapped, the provider would capture a null reference in place of this
            // component.
            self = this;
            this.component = component;
            // Runs after both fields are set, so the provider built inside sees the app component
            // and this instance.
            initialize(module);
        }

        // Returns the binding selected by providerId on each get().
        private static final class SwitchingProvider
                implements inject.Provider {
            private final AppComponentImpl component;
            private final ApplicationComponentImpl activityComponent;
            /**
             * Chooses the branch get() takes. Only 0 is handled here; any other value ends in
             * AssertionError.
             */
            private final int providerId;

            SwitchingProvider(AppComponentImpl component, ApplicationComponentImpl activityComponent, int id) {
                this.component = component;
                this.activityComponent = activityComponent;
                this.providerId = id;
            }

            /**
             * For id 0, returns LifecycleModule.provideLifecycle() directly and touches neither
             * component reference. For example, id 1 would throw AssertionError(1).
             */
            @Override
            public Object get() {
                switch (providerId) {
                    case 0:
                        return retained.LifecycleModule.provideLifecycle();
                    default:
                        throw new AssertionError(providerId);
                }
            }
        }

        /**
         * Creates the one provider used for the retained lifecycle: SwitchingProvider id 0 wrapped
         * by inject.Caching.provider. It is called once, from the constructor.
         */
        private void initialize(final retained.ComponentLifecycle module) {
            this.cacheProvider = inject.Caching.provider(new SwitchingProvider(component, self, 0));
        }

        /**
         * Returns a new ActivityComponentBuilder per call, carrying the shared app component and
         * this retained component as parent.
         */
        @Override
        public components.ActivityBuilder activityComponentBuilder() {
            return new ActivityComponentBuilder(component, self);
        }

        /**
         * Reads from cacheProvider and casts its Object result to ActivityRetainedLifecycle. Id 0
         * is the only binding behind that provider, so what LifecycleModule returns must be of
         * that type, or the cast throws ClassCastException here.
         */
        @Override
        public lifecycle.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return (lifecycle.ActivityRetainedLifecycle) cacheProvider.get();
        }
    }

    /**
     * Scoped to one view model. It keeps the SavedStateHandle given at creation and links to the
     * app and retained components, and its ViewModelSwitchingProvider builds screen objects by
     * integer id.
     */
    private static final class ViewModelComponentImpl extends ViewModelComponent {
        /**
         * Provider fields named after screen bindings. They are typed as raw inject.Provider, so
         * anything read from them comes back as Object and needs a cast where it is used.
         */
        private inject.Provider enterCarVinViewModelProvider;
        private inject.Provider selectCountriesViewModelProvider;
        private inject.Provider cyleZoViewModelProvider;
        private inject.Provider settingsSmsCodeVerificationViewModelProvider;
        private inject.Provider hostDetailsViewModelProvider;
        private inject.Provider settingsViewModelProvider;
        private inject.Provider galriVexViewModelProvider;
        private inject.Provider signUpViewModelProvider;
        private inject.Provider obveLiaScreenViewModelProvider;
        private inject.Provider timelineViewModelProvider;
        private inject.Provider obveLiaFilterViewModelProvider;
        private inject.Provider tripDetailsViewModelProvider;
        private inject.Provider obveLiaViewModelProvider;
        private inject.Provider tutorialViewModelProvider;
        private inject.Provider hostingMenuViewModelProvider;
        private inject.Provider uploadPhotosViewModelProvider;
        private inject.Provider hostingMyCarsViewModelProvider;
        private inject.Provider viewDocumentViewModelProvider;
        private inject.Provider hostingRevenueViewModelProvider;
        private inject.Provider viewImagesViewModelProvider;
        private inject.Provider howItWorksViewModelProvider;
        private inject.Provider companyInvoiceViewModelProvider;
        private inject.Provider invoicesViewModelProvider;
        private inject.Provider languageViewModelProvider;
        private inject.Provider legalViewModelProvider;
        private inject.Provider loginIdentityConfirmationViewModelProvider;
        private inject.Provider loginNativeViewModelProvider;
        private inject.Provider loginSelectionViewModelProvider;
        private inject.Provider smsVerificationViewModelProvider;
        /**
         * Named for a binding object rather than a view model; case 41 of the switch below builds
         * ElvoTorBinding.
         */
        private inject.Provider elvoTorBindingProvider;
        private inject.Provider manageMembershipViewModelProvider;
        private inject.Provider carRateViewModelProvider;
        private inject.Provider billingDetailsViewModelProvider;
        private inject.Provider membershipBillingHistoryViewModelProvider;
        private inject.Provider membershipPaymentViewModelProvider;
        private inject.Provider menuViewModelProvider;
        private inject.Provider messageViewModelProvider;
        private inject.Provider messagesViewModelProvider;
        private inject.Provider modelSelectionViewModelProvider;
        private inject.Provider myAccountViewModelProvider;
        private inject.Provider accountSecurityViewModelProvider;
        private inject.Provider myEnvironmentalImpactViewModelProvider;
        private inject.Provider addCreditCardViewModelProvider;
        private inject.Provider myMembershipViewModelProvider;
        private inject.Provider addPhotosViewModelProvider;
        /**
         * Named for a presenter; case 54 builds MyProfilePresenter through the same switch as the
         * view models.
         */
        private inject.Provider myProfilePresenterProvider;
        private inject.Provider becomeHostViewModelProvider;
        private inject.Provider pastReservationsViewModelProvider;
        private inject.Provider carAvailabilitySelectionViewModelProvider;
        private inject.Provider documentsViewModelProvider;
        private inject.Provider carDetailsFormViewModelProvider;
        private inject.Provider generalNotificationSettingsViewModelProvider;
        private inject.Provider carDetailsIntroViewModelProvider;
        private inject.Provider offerConfirmationViewModelProvider;
        private inject.Provider carDetailsViewModelProvider;
        private inject.Provider onboardingViewModelProvider;
        private inject.Provider checkUpEligibleViewModelProvider;
        private inject.Provider paymentSelectionViewModelProvider;
        private inject.Provider checkUpNotEligibleViewModelProvider;
        private inject.Provider pendingAgreementsViewModelProvider;
        private inject.Provider obteTiaViewModelProvider;
        private inject.Provider personalInfoFormViewModelProvider;
        private inject.Provider evviVoViewModelProvider;
        private inject.Provider changeMembershipViewModelProvider;
        private inject.Provider phoneConfirmationViewModelProvider;
        private inject.Provider changePasswordViewModelProvider;
        private inject.Provider ixvaRixViewModelProvider;
        private inject.Provider checkUpInProgressViewModelProvider;
        private inject.Provider picturePickerViewModelProvider;
        private inject.Provider companyInfoFormViewModelProvider;
        private inject.Provider daldeLorViewModelProvider;
        private inject.Provider notificationSettingsDetailViewModelProvider;
        private inject.Provider elvoTorViewModelProvider;
        private inject.Provider documentsRejectedViewModelProvider;
        private inject.Provider registrationSmsCodeVerificationViewModelProvider;
        private inject.Provider documentsUploadViewModelProvider;
        private inject.Provider onboardingTutorialViewModelProvider;
        private inject.Provider solraToViewModelProvider;
        private inject.Provider reportDamageViewModelProvider;
        private inject.Provider egoViewModelProvider;
        private inject.Provider briviRioViewModelProvider;
        private inject.Provider sysaLiaViewModelProvider;
        private inject.Provider selectCarOwnerViewModelProvider;
        /**
         * Passed to the switching providers as viewModelComponent, so the static access and
         * provide helpers in get() receive this instance.
         */
        private final ViewModelComponentImpl self;
        private final AppComponentImpl appComponent;
        private final ApplicationComponentImpl activityComponent;
        /**
         * Handle supplied when this component is created. View models that need saved state obtain
         * one through provideSavedStateHandle in their case.
         */
        private final SavedStateHandle savedStateHandle;

        private ViewModelComponentImpl(
                AppComponentImpl appComponent,
                ApplicationComponentImpl activityComponent,
                SavedStateHandle savedStateHandle,
                lifecycle.ViewModelModule module) {

            // All four fields are set before initializeBindings is called, so anything it builds
            // can capture them. Moving the call above these assignments would hand null references
            // onward.
            this.self = this;
            this.appComponent = appComponent;
            this.activityComponent = activityComponent;
            this.savedStateHandle = savedStateHandle;
            initializeBindings(
                    savedStateHandle,
                    module);
        }

        // Creates the view model selected by providerId on each get().
        private static final class ViewModelSwitchingProvider
                implements inject.Provider {
            /**
             * App-level source. Case bodies call AppComponentImpl getters on it and mostly call
             * get() on the result before casting.
             */
            private final AppComponentImpl appComponent;
            private final ApplicationComponentImpl activityComponent;
            /**
             * Screen-level source passed to the static ViewModelComponentImpl helpers that most
             * cases use for their use cases and helpers.
             */
            private final ViewModelComponentImpl viewModelComponent;
            /**
             * Handled range is 0 to 83; any other value reaches the default branch and throws.
             */
            private final int providerId;

            ViewModelSwitchingProvider(AppComponentImpl appComponent, ApplicationComponentImpl activityComponent, ViewModelComponentImpl viewModelComponent, int id) {
                this.appComponent = appComponent;
                this.activityComponent = activityComponent;
                this.viewModelComponent = viewModelComponent;
                this.providerId = id;
            }

            /**
             * Builds a new object on every call, because each handled case uses new. Two get()
             * calls with id 13, for example, return two separate ChangePasswordViewModel
             * instances, so a caller that needs one instance must keep it. App values are cast
             * from a provider's Object result; screen values come from helpers given
             * viewModelComponent.
             */
            @Override
            public Object get() {
                // Arguments are positional and must follow each target constructor's parameter
                // order, which differs between screens. For example, ObteTia takes its nudge
                // before the SavedStateHandle, while many others take the handle first.
                switch (providerId) {
                    // Needs only the app-level profile repository; the cast turns the provider's
                    // Object result into settings2.ProfileRepository.
                    case 0:
                        // AccountSecurityViewModel
                        return new security.account.AccountSecurityViewModel((settings2.ProfileRepository) AppComponentImpl.getProfileRepository(appComponent).get());
                    // Combines two app-level repositories with seven view-model helpers. The
                    // countries, company-code and validator helpers appear again in
                    // CompanyInvoiceViewModel in case 33.
                    case 1:
                        // AddCreditCardViewModel
                        return new app.addcard.AddCreditCardViewModel((PermissionsRepository) AppComponentImpl.getPermissionsRepository(appComponent).get(),
                                (settings2.ProfileRepository) AppComponentImpl.getProfileRepository(appComponent).get(),
                                ViewModelComponentImpl.accessAddCreditCardUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessAvailableCountriesUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessCompanyCodeUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessInputValidator(viewModelComponent),
                                ViewModelComponentImpl.accessPaymentCardUseCase(viewModelComponent),
                                ViewModelComponentImpl.getSelectCardHelper(viewModelComponent),
                                ViewModelComponentImpl.provideDriverFactory(viewModelComponent));
                    // CarDetailsAction_Factory.newInstance builds a fresh action from the app
                    // context on every construction. The upload-use-case, delete-use-case and
                    // UriFileResolver trio used here also appears in cases 5, 18 and 81.
                    case 2:
                        // AddPhotosViewModel
                        return new lt.selnenex.spark.features.p2p.cardetails.addphotos.AddPhotosViewModel(ViewModelComponentImpl.provideSavedStateHandle(viewModelComponent),
                                (app.pribenex.CarPhotoItemsProvider) AppComponentImpl.getCarPhotoItemsProvider(appComponent).get(),
                                (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get(),
                                ViewModelComponentImpl.accessUploadCarDocumentUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessDeleteDocumentUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessCarPhotosUseCase(viewModelComponent),
                                (app.photo.UriFileResolver) AppComponentImpl.getUriFileResolver(appComponent).get(),
                                CarDetailsAction_Factory.newInstance(AppComponentImpl.getContext(appComponent)));
                    // Cases 3, 21 and 50 all get their state holder from
                    // provideBecomeHostStateHolder on the view-model component, so these screens
                    // receive it through one method.
                    case 3:
                        // BecomeHostViewModel
                        return new app.ixrebex.BecomeHostViewModel(ViewModelComponentImpl.provideBecomeHostStateHolder(viewModelComponent));
                    // The disable and enable use cases come before the saved-state handle, which
                    // this case passes last rather than first.
                    case 4:
                        // CarAvailabilitySelectionViewModel
                        return new lt.selnenex.spark.features.p2p.hosting.cardetails.availabilityselection.CarAvailabilitySelectionViewModel(ViewModelComponentImpl.accessDisableCarUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessEnableCarUseCase(viewModelComponent),
                                ViewModelComponentImpl.provideSavedStateHandle(viewModelComponent));
                    // Ten arguments, starting with the saved-state handle. The agreement use case
                    // is shared with PersonalInfoFormViewModel in case 62, and the user-profile
                    // use case comes from the view-model component.
                    case 5:
                        // CarDetailsFormViewModel
                        return new lt.selnenex.spark.features.p2p.cardetails.detailsform.CarDetailsFormViewModel(ViewModelComponentImpl.provideSavedStateHandle(viewModelComponent),
                                (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get(),
                                ViewModelComponentImpl.accessFileUtilCarDetails(viewModelComponent),
                                ViewModelComponentImpl.accessUploadCarDocumentUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessDeleteDocumentUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessCarModelUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessP2PAgreementUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessUserProfileUseCase(viewModelComponent),
                                (app.photo.UriFileResolver) AppComponentImpl.getUriFileResolver(appComponent).get(),
                                CarDetailsAction_Factory.newInstance(AppComponentImpl.getContext(appComponent)));
                    // No-argument constructor, so nothing is drawn from either component; cases
                    // 32, 39, 44 and 56 follow the same pattern.
                    case 6:
                        // CarDetailsIntroViewModel
                        return new cardetailsintro.CarDetailsIntroViewModel();
                    // CarDetailsUiHolder is fetched through an app-component getter. The disable,
                    // enable, unlock and details use cases and the status resolver all come from
                    // the view-model component.
                    case 7:
                        // CarDetailsViewModel
                        return new lt.selnenex.spark.features.p2p.hosting.cardetails.presentation.CarDetailsViewModel(ViewModelComponentImpl.provideSavedStateHandle(viewModelComponent),
                                (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get(),
                                ViewModelComponentImpl.accessDisableCarUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessTorroNoDetailsUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessEnableCarUseCase(viewModelComponent),
                                (lt.selnenex.spark.features.p2p.hosting.cardetails.presentation.CarDetailsUiHolder) AppComponentImpl.getCarDetailsUiHolder(appComponent).get(),
                                ViewModelComponentImpl.accessUnlockCarUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessCarStatusResolver(viewModelComponent));
                    // MarkCarAsReviewedUseCase is used here and in cases 9, 15, 17 and 62, always
                    // obtained through the same view-model helper.
                    case 8:
                        // CheckUpEligibleViewModel
                        return new lt.selnenex.spark.features.p2p.brimenex.eligible.CheckUpEligibleViewModel(ViewModelComponentImpl.provideSavedStateHandle(viewModelComponent),
                                (settings2.ProfileRepository) AppComponentImpl.getProfileRepository(appComponent).get(),
                                ViewModelComponentImpl.accessMarkCarAsReviewedUseCase(viewModelComponent));
                    // Takes its scope from accessExternalScope on the view-model component,
                    // alongside the help-email use case.
                    case 9:
                        // CheckUpNotEligibleViewModel
                        return new lt.selnenex.spark.features.p2p.brimenex.noteligible.CheckUpNotEligibleViewModel(ViewModelComponentImpl.provideSavedStateHandle(viewModelComponent),
                                ViewModelComponentImpl.accessMarkCarAsReviewedUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessHelpEmailUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessExternalScope(viewModelComponent));
                    // Seven arguments. MembershipPlanHolder is read from the app component, and
                    // ObteTiaUseCase is also passed to MembershipPaymentViewModel in case 46.
                    case 10:
                        // ObteTiaViewModel
                        return new lt.selnenex.spark.features.obtetia.main.presentation.ObteTiaViewModel(ViewModelComponentImpl.accessDaldeLorNudge(viewModelComponent),
                                ViewModelComponentImpl.provideSavedStateHandle(viewModelComponent),
                                (lt.selnenex.spark.base.AnalyticsTracker) AppComponentImpl.getAnalyticsTracker(appComponent).get(),
                                (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get(),
                                ViewModelComponentImpl.accessCarRateHelper(viewModelComponent),
                                ViewModelComponentImpl.accessObteTiaUseCase(viewModelComponent),
                                (state.MembershipPlanHolder) AppComponentImpl.getMembershipPlanHolder(appComponent).get());
                    // CarsRepository comes from the same app getter that CarRateViewModel uses in
                    // case 43.
                    case 11:
                        // DalsaNexViewModel
                        return new app.dalsanex.DalsaNexViewModel((CarsRepository) AppComponentImpl.getCarsRepository(appComponent).get(),
                                ViewModelComponentImpl.accessDalsaNexUseCase(viewModelComponent),
                                (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get());
                    // MembershipPlansUseCase is also given to cases 19 and 46; here it comes
                    // before the saved-state handle.
                    case 12:
                        // ChangeMembershipViewModel
                        return new lt.selnenex.spark.features.membership.changemembership.ChangeMembershipViewModel(ViewModelComponentImpl.accessMembershipPlansUseCase(viewModelComponent),
                                ViewModelComponentImpl.provideSavedStateHandle(viewModelComponent));
                    case 13:
                        // ChangePasswordViewModel
                        return new app.changepassword.ChangePasswordViewModel(ViewModelComponentImpl.accessChangePasswordUseCase(viewModelComponent));
                    // Needs only the saved-state handle; cases 26, 65, 67, 73, 78 and 83 have the
                    // same single-argument shape.
                    case 14:
                        // CheckUpInProgressViewModel
                        return new lt.selnenex.spark.features.p2p.brimenex.inprogress.CheckUpInProgressViewModel(ViewModelComponentImpl.provideSavedStateHandle(viewModelComponent));
                    // Six arguments, starting with the saved-state handle. CompanyCodeUseCase and
                    // InputValidator are the same helpers given to cases 1 and 33.
                    case 15:
                        // CompanyInfoFormViewModel
                        return new lt.selnenex.spark.features.p2p.register.companyinfo.presentation.CompanyInfoFormViewModel(ViewModelComponentImpl.provideSavedStateHandle(viewModelComponent),
                                ViewModelComponentImpl.accessCompanyCodeUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessInputValidator(viewModelComponent),
                                ViewModelComponentImpl.accessCompanyInfoUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessMarkCarAsReviewedUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessCompanyRegistrationUseCase(viewModelComponent));
                    // The two notification use cases follow the saved-state handle, with settings
                    // before detail.
                    case 16:
                        // NotificationSettingsDetailViewModel
                        return new lt.selnenex.spark.features.notificationsettings.presentation.detail.NotificationSettingsDetailViewModel(ViewModelComponentImpl.provideSavedStateHandle(viewModelComponent),
                                ViewModelComponentImpl.accessNotificationSettingsUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessNotificationDetailUseCase(viewModelComponent));
                    // The scope here is ApplicationScope from an app-component getter, not the
                    // view-model accessExternalScope used in case 9.
                    case 17:
                        // DocumentsRejectedViewModel
                        return new lt.selnenex.spark.features.p2p.hosting.documentsrejected.DocumentsRejectedViewModel(ViewModelComponentImpl.provideSavedStateHandle(viewModelComponent),
                                ViewModelComponentImpl.accessMarkCarAsReviewedUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessContactInfoUseCase(viewModelComponent),
                                (ApplicationScope) AppComponentImpl.getApplicationScope(appComponent).get());
                    // Eight arguments. It combines the upload, delete and resolver trio with
                    // TorroNoDetailsUseCase, which CarDetailsViewModel in case 7 also receives.
                    case 18:
                        // DocumentsUploadViewModel
                        return new lt.selnenex.spark.features.p2p.hosting.documentsupload.DocumentsUploadViewModel(ViewModelComponentImpl.provideSavedStateHandle(viewModelComponent),
                                (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get(),
                                ViewModelComponentImpl.accessUploadCarDocumentUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessDeleteDocumentUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessDocumentsUploadUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessTorroNoDetailsUseCase(viewModelComponent),
                                (app.photo.UriFileResolver) AppComponentImpl.getUriFileResolver(appComponent).get(),
                                CarDetailsAction_Factory.newInstance(AppComponentImpl.getContext(appComponent)));
                    // PaymentTextFormatter comes from an app getter that is shared by cases 19,
                    // 42, 43, 45, 46 and 53.
                    case 19:
                        // SolraToViewModel
                        return new lt.selnenex.spark.features.membership.solrato.SolraToViewModel(ViewModelComponentImpl.accessMembershipPlansUseCase(viewModelComponent),
                                (app.membership2.PaymentTextFormatter) AppComponentImpl.getPaymentTextFormatter(appComponent).get(),
                                (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get(),
                                ViewModelComponentImpl.provideSavedStateHandle(viewModelComponent));
                    // The two Ego use cases come first, followed by resources and the analytics
                    // tracker from the app component.
                    case 20:
                        // EgoViewModel
                        return new lt.selnenex.spark.features.menu.ego.presentation.EgoViewModel(ViewModelComponentImpl.accessEgoUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessEgoPointsUseCase(viewModelComponent),
                                (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get(),
                                (lt.selnenex.spark.base.AnalyticsTracker) AppComponentImpl.getAnalyticsTracker(appComponent).get());
                    case 21:
                        // SysaLiaViewModel
                        return new sysalia.SysaLiaViewModel(ViewModelComponentImpl.provideBecomeHostStateHolder(viewModelComponent));
                    // Uses getCreateTorroNoHelper, a get-prefixed view-model helper like
                    // getSelectCardHelper in cases 1 and 70, rather than an access-prefixed one.
                    case 22:
                        // EnterCarVinViewModel
                        return new cardetails.vin.presentation.EnterCarVinViewModel(ViewModelComponentImpl.getCreateTorroNoHelper(viewModelComponent));
                    // The gift, voucher, activation and profile use cases are view-model-level;
                    // only ItemMapper comes from the app component.
                    case 23:
                        // CyleZoViewModel
                        return new lt.selnenex.spark.features.menu.cylezo.presentation.CyleZoViewModel(ViewModelComponentImpl.provideSavedStateHandle(viewModelComponent),
                                ViewModelComponentImpl.accessGiftUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessGetGiftUseCase(viewModelComponent),
                                (app.vouchers.ItemMapper) AppComponentImpl.getItemMapper(appComponent).get(),
                                ViewModelComponentImpl.accessActivateUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessVoucherUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessMyProfileUseCase(viewModelComponent));
                    // Built from a provide-prefixed helper rather than an access one; the
                    // constructor takes only that use case.
                    case 24:
                        // HostDetailsViewModel
                        return new hostdetails.HostDetailsViewModel(ViewModelComponentImpl.provideHostDetailsUseCase(viewModelComponent));
                    // Same single-helper shape as case 24, built through provideGalriVexUseCase.
                    case 25:
                        // GalriVexViewModel
                        return new host.invoice.GalriVexViewModel(ViewModelComponentImpl.provideGalriVexUseCase(viewModelComponent));
                    case 26:
                        // ObveLiaScreenViewModel
                        return new lt.selnenex.spark.features.p2p.hosting.trips.presentation.ObveLiaScreenViewModel(ViewModelComponentImpl.provideSavedStateHandle(viewModelComponent));
                    // ClearFilterUseCase is passed both to this filter view model and to
                    // ObveLiaViewModel in case 28.
                    case 27:
                        // ObveLiaFilterViewModel
                        return new ObveLiaFilterViewModel(ViewModelComponentImpl.accessObveLiaFilterUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessClearFilterUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessGetFilterUseCase(viewModelComponent));
                    // Six arguments: five use cases from the view-model component, then
                    // ApplicationScope from the app component.
                    case 28:
                        // ObveLiaViewModel
                        return new ObveLiaViewModel(ViewModelComponentImpl.accessObveLiaUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessTripFiltersUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessFilterInfoUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessClearFilterUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessFilterUpdateUseCase(viewModelComponent),
                                (ApplicationScope) AppComponentImpl.getApplicationScope(appComponent).get());
                    case 29:
                        // HostingMenuViewModel
                        return new app.hosting.menu.HostingMenuViewModel(ViewModelComponentImpl.accessHelpFaqUseCase(viewModelComponent));
                    // The external scope comes from the view-model component here; in ObveLia
                    // (case 28) the scope comes from the app component instead.
                    case 30:
                        // HostingMyCarsViewModel
                        return new app.torlaro.HostingMyCarsViewModel(ViewModelComponentImpl.accessHostCarsUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessExternalScope(viewModelComponent),
                                (app.torlaro.TorroNoListMapper) AppComponentImpl.getTorroNoListMapper(appComponent).get());
                    // The revenue and payout-info use cases are passed in that order, and both
                    // come from the view-model component.
                    case 31:
                        // HostingRevenueViewModel
                        return new app.p2p.revenue.HostingRevenueViewModel(ViewModelComponentImpl.accessHostRevenueUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessHostPayoutInfoUseCase(viewModelComponent));
                    case 32:
                        // HowItWorksViewModel
                        return new howitworks.HowItWorksViewModel();
                    case 33:
                        // CompanyInvoiceViewModel
                        return new lt.selnenex.spark.features.companyinvoice.presentation.CompanyInvoiceViewModel(ViewModelComponentImpl.accessCompanyInvoiceUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessAvailableCountriesUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessCompanyCodeUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessInputValidator(viewModelComponent));
                    case 34:
                        // InvoicesViewModel
                        return new app.invoices.InvoicesViewModel(ViewModelComponentImpl.accessInvoicesUseCase(viewModelComponent));
                    // getSettingsProvider is passed as returned, without get() or a cast, so the
                    // constructor receives whatever that getter yields.
                    case 35:
                        // LanguageViewModel
                        return new language.LanguageViewModel(AppComponentImpl.getSettingsProvider(appComponent),
                                ViewModelComponentImpl.accessSaveLanguageUseCase(viewModelComponent));
                    case 36:
                        // LegalViewModel
                        return new lt.selnenex.spark.features.menu.myaccount.legal.presentation.LegalViewModel(ViewModelComponentImpl.accessLegalUseCase(viewModelComponent));
                    // ConfirmIdentityUseCase is also passed to SmsVerificationViewModel in case
                    // 40; here it sits before resources and the saved-state handle.
                    case 37:
                        // LoginIdentityConfirmationViewModel
                        return new lt.selnenex.spark.features.login.identityconfirmation.presentation.LoginIdentityConfirmationViewModel(ViewModelComponentImpl.accessConfirmIdentityUseCase(viewModelComponent),
                                (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get(),
                                ViewModelComponentImpl.provideSavedStateHandle(viewModelComponent));
                    // Takes the login and remind-password use cases plus the app-level analytics
                    // tracker.
                    case 38:
                        // LoginNativeViewModel
                        return new lt.selnenex.spark.features.login.loginnative.presentation.LoginNativeViewModel(ViewModelComponentImpl.accessLoginUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessRemindPasswordUseCase(viewModelComponent),
                                (lt.selnenex.spark.base.AnalyticsTracker) AppComponentImpl.getAnalyticsTracker(appComponent).get());
                    case 39:
                        // LoginSelectionViewModel
                        return new lt.selnenex.spark.features.login.loginselection.presentation.LoginSelectionViewModel();
                    // Each construction creates its own DelayedRangeFlow with new, so no two view
                    // models share one; cases 69 and 75 do the same.
                    case 40:
                        // SmsVerificationViewModel
                        return new app.sms.SmsVerificationViewModel(ViewModelComponentImpl.accessContactInfoUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessSmsCodeUseCase(viewModelComponent),
                                new app.util.DelayedRangeFlow(),
                                (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get(),
                                ViewModelComponentImpl.accessStartCountDownHelper(viewModelComponent),
                                (lt.selnenex.spark.base.AnalyticsTracker) AppComponentImpl.getAnalyticsTracker(appComponent).get(),
                                ViewModelComponentImpl.accessConfirmIdentityUseCase(viewModelComponent));
                    // This case builds ElvoTorBinding rather than a view model; it is still
                    // created through the same provider id scheme.
                    case 41:
                        // ElvoTorBinding
                        return new ElvoTorBinding(ViewModelComponentImpl.accessElvoTorUseCase(viewModelComponent));
                    // PaymentTextFormatter comes from the app component. MembershipInfoUseCase,
                    // which case 53 also takes, comes from the view-model component.
                    case 42:
                        // ManageMembershipViewModel
                        return new features.membership.manage.ManageMembershipViewModel((app.membership2.PaymentTextFormatter) AppComponentImpl.getPaymentTextFormatter(appComponent).get(),
                                ViewModelComponentImpl.accessMembershipInfoUseCase(viewModelComponent));
                    // Eleven arguments: ten from app-component getters and only
                    // AccountProtectionUseCase from the view-model component. Each app value is
                    // cast from the provider's Object result to the parameter type.
                    case 43:
                        // CarRateViewModel
                        return new CarRateViewModel((state.AppStateHolder) AppComponentImpl.getAppStateHolder(appComponent).get(),
                                (settings2.ProfileRepository) AppComponentImpl.getProfileRepository(appComponent).get(),
                                (app.membership2.MembershipRepository) AppComponentImpl.getMembershipRepository(appComponent).get(),
                                (app.membership2.PaymentTextFormatter) AppComponentImpl.getPaymentTextFormatter(appComponent).get(),
                                (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get(),
                                (TripColorMapper) AppComponentImpl.getTripColorMapper(appComponent).get(),
                                (app.membership2.MembershipLimitsHolder) AppComponentImpl.getMembershipLimitsHolder(appComponent).get(),
                                (settings2.AppSettingsRepository) AppComponentImpl.getAppSettingsRepository(appComponent).get(),
                                (CarsRepository) AppComponentImpl.getCarsRepository(appComponent).get(),
                                ViewModelComponentImpl.accessAccountProtectionUseCase(viewModelComponent),
                                (MessageCenterManager) AppComponentImpl.getMessageCenterManager(appComponent).get());
                    case 44:
                        // BillingDetailsViewModel
                        return new billing.details.BillingDetailsViewModel();
                    case 45:
                        // MembershipBillingHistoryViewModel
                        return new membership.billing.MembershipBillingHistoryViewModel(ViewModelComponentImpl.accessBillingDataUseCase(viewModelComponent),
                                (app.membership2.PaymentTextFormatter) AppComponentImpl.getPaymentTextFormatter(appComponent).get());
                    // Ten arguments ending with the saved-state handle. It reuses
                    // PaymentMethodsUseCase and SelectCardUseCase, which PaymentSelectionViewModel
                    // in case 60 also takes.
                    case 46:
                        // MembershipPaymentViewModel
                        return new lt.selnenex.spark.features.membership.payment.MembershipPaymentViewModel(ViewModelComponentImpl.accessPaymentMethodsUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessSelectCardUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessVoucherUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessMembershipPlansUseCase(viewModelComponent),
                                (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get(),
                                ViewModelComponentImpl.accessMembershipPurchaseUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessActivateUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessObteTiaUseCase(viewModelComponent),
                                (app.membership2.PaymentTextFormatter) AppComponentImpl.getPaymentTextFormatter(appComponent).get(),
                                ViewModelComponentImpl.provideSavedStateHandle(viewModelComponent));
                    // EnvironmentConfig and TripColorMapper come from the app component.
                    // provideDriverFactory is the same helper used by cases 1, 51 and 59.
                    case 47:
                        // MenuViewModel
                        return new lt.selnenex.spark.features.menu.main.presentation.MenuViewModel((app.util.EnvironmentConfig) AppComponentImpl.getEnvironmentConfig(appComponent).get(),
                                (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get(),
                                (TripColorMapper) AppComponentImpl.getTripColorMapper(appComponent).get(),
                                (lt.selnenex.spark.base.AnalyticsTracker) AppComponentImpl.getAnalyticsTracker(appComponent).get(),
                                ViewModelComponentImpl.provideDriverFactory(viewModelComponent),
                                ViewModelComponentImpl.accessMenuStateHelper(viewModelComponent));
                    case 48:
                        // MessageViewModel
                        return new lt.selnenex.spark.features.menu.myaccount.inbox.messageview.presentation.MessageViewModel(ViewModelComponentImpl.provideSavedStateHandle(viewModelComponent),
                                ViewModelComponentImpl.accessMessageViewUseCase(viewModelComponent));
                    // Both the message-center use case and the messages use case are
                    // view-model-level.
                    case 49:
                        // MessagesViewModel
                        return new Fd.MessagesViewModel(ViewModelComponentImpl.accessMessageCenterUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessMessagesUseCase(viewModelComponent));
                    // Takes the saved-state handle plus the become-host holder shared with cases 3
                    // and 21.
                    case 50:
                        // ModelSelectionViewModel
                        return new lt.selnenex.spark.features.p2p.cardetails.detailsform.modelselection.ModelSelectionViewModel(ViewModelComponentImpl.provideSavedStateHandle(viewModelComponent),
                                ViewModelComponentImpl.provideBecomeHostStateHolder(viewModelComponent));
                    // Eight arguments. getPromotionProvider is used only in this case within the
                    // switch.
                    case 51:
                        // MyAccountViewModel
                        return new lt.selnenex.spark.features.menu.myaccount.main.presentation.MyAccountViewModel(ViewModelComponentImpl.accessMyAccountUseCase(viewModelComponent),
                                (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get(),
                                (TripColorMapper) AppComponentImpl.getTripColorMapper(appComponent).get(),
                                (settings2.PromotionProvider) AppComponentImpl.getPromotionProvider(appComponent).get(),
                                ViewModelComponentImpl.provideDriverFactory(viewModelComponent),
                                ViewModelComponentImpl.accessSelectCardUseCase(viewModelComponent),
                                (lt.selnenex.spark.base.AnalyticsTracker) AppComponentImpl.getAnalyticsTracker(appComponent).get(),
                                ViewModelComponentImpl.accessMyAccountDataUseCase(viewModelComponent));
                    case 52:
                        // MyEnvironmentalImpactViewModel
                        return new lt.selnenex.spark.features.environmentalimpact.presentation.MyEnvironmentalImpactViewModel(ViewModelComponentImpl.accessEnvironmentalImpactUseCase(viewModelComponent),
                                (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get());
                    // MembershipLimitsHolder reaches CarRateViewModel in case 43 through the same
                    // app getter.
                    case 53:
                        // MyMembershipViewModel
                        return new lt.selnenex.spark.features.membership.mymembership.MyMembershipViewModel(ViewModelComponentImpl.accessMembershipInfoUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessMembershipStatusUseCase(viewModelComponent),
                                (app.membership2.PaymentTextFormatter) AppComponentImpl.getPaymentTextFormatter(appComponent).get(),
                                ViewModelComponentImpl.accessMyMembershipLimitsUseCase(viewModelComponent),
                                (app.membership2.MembershipLimitsHolder) AppComponentImpl.getMembershipLimitsHolder(appComponent).get(),
                                ViewModelComponentImpl.provideSavedStateHandle(viewModelComponent));
                    // A presenter rather than a view model, built through this switch like the
                    // rest. InputValidator is the same helper passed in cases 1, 15 and 33.
                    case 54:
                        // MyProfilePresenter
                        return new lt.selnenex.spark.features.menu.myaccount.myprofile.presentation.MyProfilePresenter(ViewModelComponentImpl.accessMyProfileUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessMyProfileHelper(viewModelComponent),
                                ViewModelComponentImpl.accessInputValidator(viewModelComponent));
                    // TripDetailsRepository is shared with TripDetailsViewModel in case 79 through
                    // the same app getter.
                    case 55:
                        // PastReservationsViewModel
                        return new app.trips.PastReservationsViewModel(ViewModelComponentImpl.accessPastReservationsUseCase(viewModelComponent),
                                (tripdetails.TripDetailsRepository) AppComponentImpl.getTripDetailsRepository(appComponent).get());
                    case 56:
                        // DocumentsViewModel
                        return new documents.DocumentsViewModel();
                    case 57:
                        // GeneralNotificationSettingsViewModel
                        return new lt.selnenex.spark.features.notificationsettings.presentation.general.GeneralNotificationSettingsViewModel(ViewModelComponentImpl.accessGeneralNotificationsUseCase(viewModelComponent));
                    // The switch-to and extend long-term use cases are view-model-level.
                    // AppSettingsRepository is the app-level getter that case 43 also uses.
                    case 58:
                        // OfferConfirmationViewModel
                        return new lt.selnenex.spark.features.obtetia.offerconfirmation.presentation.OfferConfirmationViewModel((ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get(),
                                ViewModelComponentImpl.accessSwitchToLongTermUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessExtendLongTermUseCase(viewModelComponent),
                                (settings2.AppSettingsRepository) AppComponentImpl.getAppSettingsRepository(appComponent).get(),
                                ViewModelComponentImpl.provideSavedStateHandle(viewModelComponent));
                    // Ten arguments. getSettingsStore is passed directly, without get() or a cast,
                    // as in cases 69, 70 and 77.
                    case 59:
                        // OnboardingViewModel
                        return new lt.selnenex.spark.features.onboarding.main.presentation.OnboardingViewModel(ViewModelComponentImpl.provideSavedStateHandle(viewModelComponent),
                                AppComponentImpl.getSettingsStore(appComponent),
                                ViewModelComponentImpl.accessPaymentStatusUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessRefreshUserDataUseCase(viewModelComponent),
                                (PermissionsRepository) AppComponentImpl.getPermissionsRepository(appComponent).get(),
                                ViewModelComponentImpl.accessIxrerexHelper(viewModelComponent),
                                ViewModelComponentImpl.provideDriverFactory(viewModelComponent),
                                ViewModelComponentImpl.accessRefreshProfileUseCase(viewModelComponent),
                                (onboarding.OnboardingProgress) AppComponentImpl.getOnboardingProgress(appComponent).get(),
                                (lt.selnenex.spark.base.AnalyticsTracker) AppComponentImpl.getAnalyticsTracker(appComponent).get());
                    case 60:
                        // PaymentSelectionViewModel
                        return new payment.selection.PaymentSelectionViewModel(ViewModelComponentImpl.accessPaymentMethodsUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessSelectCardUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessP2pFaqUrlUseCase(viewModelComponent));
                    // The pending-agreements and mark-confirmed use cases come first, and the
                    // saved-state handle comes last.
                    case 61:
                        // PendingAgreementsViewModel
                        return new lt.selnenex.spark.features.briretix.PendingAgreementsViewModel(ViewModelComponentImpl.accessPendingAgreementsUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessMarkAgreementsConfirmedUseCase(viewModelComponent),
                                (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get(),
                                ViewModelComponentImpl.provideSavedStateHandle(viewModelComponent));
                    // The private-person registration use case is view-model-level; the agreement
                    // use case is shared with case 5.
                    case 62:
                        // PersonalInfoFormViewModel
                        return new lt.selnenex.spark.features.p2p.register.personalinfo.PersonalInfoFormViewModel(ViewModelComponentImpl.provideSavedStateHandle(viewModelComponent),
                                ViewModelComponentImpl.accessRegisterPrivatePersonUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessMarkCarAsReviewedUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessP2PAgreementUseCase(viewModelComponent));
                    case 63:
                        // EvviVoViewModel
                        return new lt.selnenex.spark.features.evvivo.presentation.EvviVoViewModel(ViewModelComponentImpl.accessPhoneCodeUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessSupportedCountriesUseCase(viewModelComponent));
                    // PhoneConfirmHelper is also handed to SignUpViewModel in case 77.
                    case 64:
                        // PhoneConfirmationViewModel
                        return new lt.selnenex.spark.features.phoneconfirmation.presentation.PhoneConfirmationViewModel(ViewModelComponentImpl.accessPhoneConfirmUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessPhoneConfirmHelper(viewModelComponent),
                                ViewModelComponentImpl.accessPhoneDataUseCase(viewModelComponent));
                    case 65:
                        // IxvaRixViewModel
                        return new lt.selnenex.spark.features.p2p.cardetails.ixvarix.IxvaRixViewModel(ViewModelComponentImpl.provideSavedStateHandle(viewModelComponent));
                    // getPhotoFileManager is used only here. PermissionsRepository also goes to
                    // cases 1 and 59.
                    case 66:
                        // PicturePickerViewModel
                        return new lt.selnenex.spark.utils.picturepicker.PicturePickerViewModel((app.photo.PhotoFileManager) AppComponentImpl.getPhotoFileManager(appComponent).get(),
                                (PermissionsRepository) AppComponentImpl.getPermissionsRepository(appComponent).get(),
                                ViewModelComponentImpl.provideSavedStateHandle(viewModelComponent));
                    case 67:
                        // DaldeLorViewModel
                        return new lt.selnenex.spark.features.daldelor.DaldeLorViewModel(ViewModelComponentImpl.provideSavedStateHandle(viewModelComponent));
                    case 68:
                        // ElvoTorViewModel
                        return new lt.selnenex.spark.features.menu.elvotor.presentation.ElvoTorViewModel(ViewModelComponentImpl.accessReferrerInfoUseCase(viewModelComponent),
                                (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get());
                    // Same SMS dependencies as case 75, plus the settings store in third position,
                    // passed without get().
                    case 69:
                        // RegistrationSmsCodeVerificationViewModel
                        return new lt.selnenex.spark.features.smscodeverification.registrationverification.RegistrationSmsCodeVerificationViewModel(ViewModelComponentImpl.accessParseOtpUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessResendSmsUseCase(viewModelComponent),
                                AppComponentImpl.getSettingsStore(appComponent),
                                ViewModelComponentImpl.provideSavedStateHandle(viewModelComponent),
                                ViewModelComponentImpl.accessContactInfoUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessSmsCodeUseCase(viewModelComponent),
                                new app.util.DelayedRangeFlow(),
                                (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get());
                    // getSelectCardHelper is the same helper that case 1 receives; the settings
                    // store is passed as returned.
                    case 70:
                        // OnboardingTutorialViewModel
                        return new lt.selnenex.spark.features.onboarding.tutorial.OnboardingTutorialViewModel(ViewModelComponentImpl.provideSavedStateHandle(viewModelComponent),
                                ViewModelComponentImpl.accessTutorialUseCase(viewModelComponent),
                                ViewModelComponentImpl.getSelectCardHelper(viewModelComponent),
                                (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get(),
                                AppComponentImpl.getSettingsStore(appComponent));
                    // Builds its own CarDetailsAction from the app context like cases 2, 5, 18 and
                    // 81, but takes no upload or delete use case.
                    case 71:
                        // ReportDamageViewModel
                        return new lt.selnenex.spark.features.ixlato.report_damage.presentation.ReportDamageViewModel(ViewModelComponentImpl.provideSavedStateHandle(viewModelComponent),
                                ViewModelComponentImpl.accessReportDamageUseCase(viewModelComponent),
                                CarDetailsAction_Factory.newInstance(AppComponentImpl.getContext(appComponent)),
                                (app.photo.UriFileResolver) AppComponentImpl.getUriFileResolver(appComponent).get(),
                                (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get(),
                                ViewModelComponentImpl.accessReportDamageHelper(viewModelComponent));
                    // DamagesMapper comes from the app component and IxlaToUseCase from the
                    // view-model component.
                    case 72:
                        // BriviRioViewModel
                        return new lt.selnenex.spark.features.ixlato.reported_damages.presentation.BriviRioViewModel(ViewModelComponentImpl.provideSavedStateHandle(viewModelComponent),
                                ViewModelComponentImpl.accessIxlaToUseCase(viewModelComponent),
                                (ixlato.map.DamagesMapper) AppComponentImpl.getDamagesMapper(appComponent).get());
                    case 73:
                        // SelectCarOwnerViewModel
                        return new lt.selnenex.spark.features.p2p.register.owner.SelectCarOwnerViewModel(ViewModelComponentImpl.provideSavedStateHandle(viewModelComponent));
                    case 74:
                        // SelectCountriesViewModel
                        return new lt.selnenex.spark.features.selectcountries.presentation.SelectCountriesViewModel(ViewModelComponentImpl.accessSelectableCountriesUseCase(viewModelComponent));
                    case 75:
                        // SettingsSmsCodeVerificationViewModel
                        return new lt.selnenex.spark.features.smscodeverification.settingsverification.SettingsSmsCodeVerificationViewModel(ViewModelComponentImpl.accessParseOtpUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessResendSmsUseCase(viewModelComponent),
                                ViewModelComponentImpl.provideSavedStateHandle(viewModelComponent),
                                ViewModelComponentImpl.accessContactInfoUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessSmsCodeUseCase(viewModelComponent),
                                new app.util.DelayedRangeFlow(),
                                (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get());
                    case 76:
                        // SettingsViewModel
                        return new lt.selnenex.spark.features.menu.myaccount.settings.presentation.SettingsViewModel(ViewModelComponentImpl.accessSettingsUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessSettingsHelper(viewModelComponent));
                    // Twelve arguments, the most of any case in this switch. The Google and
                    // Facebook login use cases are separate view-model helpers.
                    case 77:
                        // SignUpViewModel
                        return new lt.selnenex.spark.features.signup.presentation.SignUpViewModel((ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get(),
                                ViewModelComponentImpl.accessRegisterUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessLoginNativeUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessLoginWithGoogleUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessLoginWithFacebookUseCase(viewModelComponent),
                                (lt.selnenex.spark.base.AnalyticsTracker) AppComponentImpl.getAnalyticsTracker(appComponent).get(),
                                ViewModelComponentImpl.accessSignUpPhoneUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessFetchProfileUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessPendingReferralUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessAgreementsUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessPhoneConfirmHelper(viewModelComponent),
                                AppComponentImpl.getSettingsStore(appComponent));
                    case 78:
                        // TimelineViewModel
                        return new lt.selnenex.spark.features.p2p.register.timeline.TimelineViewModel(ViewModelComponentImpl.provideSavedStateHandle(viewModelComponent));
                    // getRideInfoMapper is used only in this case; the repository and resources
                    // also come from the app component.
                    case 79:
                        // TripDetailsViewModel
                        return new lt.selnenex.spark.features.menu.myaccount.trips.tripdetails.presentation.TripDetailsViewModel((tripdetails.TripDetailsRepository) AppComponentImpl.getTripDetailsRepository(appComponent).get(),
                                (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get(),
                                (rideinfo.RideInfoMapper) AppComponentImpl.getRideInfoMapper(appComponent).get(),
                                ViewModelComponentImpl.provideSavedStateHandle(viewModelComponent));
                    // The tutorial-pages and set-finished use cases come before the saved-state
                    // handle.
                    case 80:
                        // TutorialViewModel
                        return new lt.selnenex.spark.features.tutorial.presentation.TutorialViewModel(ViewModelComponentImpl.accessTutorialPagesUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessSetTutorialFinishedUseCase(viewModelComponent),
                                ViewModelComponentImpl.provideSavedStateHandle(viewModelComponent));
                    // Adds EnableCarUseCase, also used by cases 4 and 7, to the upload, delete and
                    // resolver set.
                    case 81:
                        // UploadPhotosViewModel
                        return new lt.selnenex.spark.features.p2p.hosting.cardetails.uploadphotos.UploadPhotosViewModel(ViewModelComponentImpl.provideSavedStateHandle(viewModelComponent),
                                (app.pribenex.CarPhotoItemsProvider) AppComponentImpl.getCarPhotoItemsProvider(appComponent).get(),
                                (ResourceProvider) AppComponentImpl.getResourceProvider(appComponent).get(),
                                ViewModelComponentImpl.accessEnableCarUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessUploadCarDocumentUseCase(viewModelComponent),
                                ViewModelComponentImpl.accessDeleteDocumentUseCase(viewModelComponent),
                                (app.photo.UriFileResolver) AppComponentImpl.getUriFileResolver(appComponent).get(),
                                CarDetailsAction_Factory.newInstance(AppComponentImpl.getContext(appComponent)));
                    case 82:
                        // ViewDocumentViewModel
                        return new lt.selnenex.spark.shared.presentation.viewDocument.ViewDocumentViewModel(ViewModelComponentImpl.provideSavedStateHandle(viewModelComponent),
                                ViewModelComponentImpl.accessDownloadFileUseCase(viewModelComponent));
                    case 83:
                        // ViewImagesViewModel
                        return new lt.selnenex.spark.features.ixlato.view_images.ViewImagesViewModel(ViewModelComponentImpl.provideSavedStateHandle(viewModelComponent));
                    // Reached by any id outside 0 to 83, and the AssertionError carries that id;
                    // for example, 84 gives AssertionError(84).
                    default:
                        throw new AssertionError(providerId);
                }
            }
        }
    }
}
