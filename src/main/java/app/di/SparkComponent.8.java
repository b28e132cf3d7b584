/*
 * Assembles a tree of component objects for an Android app: RetainedComponentBuilder creates an
 * ApplicationComponentImpl, which hands out ActivityComponentBuilder instances, and the activity,
 * fragment, service and view-model levels are each created through their own builder. Each builder
 * keeps the shared AppConfigComponent and any parent component it was given, stores the one or two
 * runtime objects passed to its setters, and in build() hands each stored value with its Class to
 * Ja.d_2.a before constructing the matching Impl. Setters therefore have to be called before
 * build(). ApplicationComponentImpl answers b() from a provider created once in its constructor,
 * and FragmentComponentImpl answers one inject method per fragment type and forwards a() to its
 * ActivityComponentImpl.
 */
package app.di;

import android.app.Activity;
import android.app.Service;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import app.addcard.AddCardFormFragment;
import app.di2.ActivityModule;
import app.di2.NavigationModule;
import app.otp.BaseFragment;
import lt.selnenex.spark.features.addcreditcard.presentation.AddCreditCardDialogFragment;
import lt.selnenex.spark.features.ixlato.reported_damages.presentation.BriviRioFragment;
import lt.selnenex.spark.features.ixlato.view_images.ViewImagesFragment;
import lt.selnenex.spark.features.obtetia.offerconfirmation.presentation.OfferConfirmationDialogFragment;
import lt.selnenex.spark.features.obtetia.paymentselection.PaymentSelectionBottomSheetFragment;
import lt.selnenex.spark.features.companyinvoice.presentation.InvoiceCompanyFormFragment;
import lt.selnenex.spark.features.login.identityconfirmation.presentation.LoginIdentityConfirmationFragment;
import lt.selnenex.spark.features.login.loginnative.presentation.LoginNativeFragment;
import lt.selnenex.spark.features.login.loginselection.presentation.LoginSelectionFragment;
import lt.selnenex.spark.features.membership.billinghistory.billinglist.MembershipBillingHistoryFragment;
import lt.selnenex.spark.features.membership.solrato.DowngradeMembershipFragment;
import lt.selnenex.spark.features.membership.mymembership.MyMembershipFragment;
import lt.selnenex.spark.features.menu.ego.presentation.EgoPointsFragment;
import lt.selnenex.spark.features.menu.cylezo.presentation.CyleZoFragment;
import lt.selnenex.spark.features.menu.main.presentation.MenuFragment;
import lt.selnenex.spark.features.menu.myaccount.changepassword.presentation.ChangePasswordFragment;
import lt.selnenex.spark.features.menu.myaccount.inbox.messages.presentation.MessagesFragment;
import lt.selnenex.spark.features.menu.myaccount.inbox.messageview.presentation.MessageViewDialogFragment;
import lt.selnenex.spark.features.menu.myaccount.inbox.messageview.presentation.MessageViewFragment;
import lt.selnenex.spark.features.menu.myaccount.invoices.presentation.InvoicesFragment;
import lt.selnenex.spark.features.menu.myaccount.legal.presentation.LegalFragment;
import lt.selnenex.spark.features.menu.myaccount.myprofile.presentation.MyProfileFragment;
import lt.selnenex.spark.features.menu.myaccount.settings.presentation.SettingsFragment;
import lt.selnenex.spark.features.menu.myaccount.trips.main.presentation.MyTripsFragment;
import lt.selnenex.spark.features.menu.elvotor.presentation.ElvoTorFragment;
import lt.selnenex.spark.features.notificationsettings.presentation.general.NotificationSettingsFragment;
import lt.selnenex.spark.features.onboarding.drivinglicence.manualscanning.LegacyScanFragment;
import lt.selnenex.spark.features.onboarding.drivinglicence.status.DrivingLicenceStatusFragment;
import lt.selnenex.spark.features.onboarding.main.presentation.OnboardingFlowFragment;
import lt.selnenex.spark.features.onboarding.paymenterror.CardPaymentFailedFragment;
import lt.selnenex.spark.features.p2p.cardetails.addphotos.AddPhotosFragment;
import lt.selnenex.spark.features.p2p.cardetails.detailsform.modelselection.ModelSelectionFragment;
import lt.selnenex.spark.features.p2p.cardetails.intro.CarDetailsIntroFragment;
import lt.selnenex.spark.features.p2p.hosting.cardetails.availabilityselection.CarAvailabilitySelectionFragment;
import lt.selnenex.spark.features.p2p.hosting.cardetails.presentation.CarDetailsFragment;
import lt.selnenex.spark.features.p2p.hosting.documentsupload.DocumentsUploadFragment;
import lt.selnenex.spark.features.p2p.hosting.hostdetails.presentation.HostDetailsFragment;
import lt.selnenex.spark.features.p2p.hosting.revenue.presentation.HostingRevenueFragment;
import lt.selnenex.spark.features.p2p.hosting.trips.presentation.ObveLiaFragment;
import lt.selnenex.spark.features.p2p.ixrebex.sysalia.SysaLiaFragment;
import lt.selnenex.spark.features.p2p.ixrebex.howitworks.HowItWorksFragment;
import lt.selnenex.spark.features.p2p.register.companyinfo.presentation.CompanyInfoFormFragment;
import lt.selnenex.spark.features.p2p.register.owner.SelectCarOwnerFragment;
import lt.selnenex.spark.features.evvivo.presentation.EvviVoFragment;
import lt.selnenex.spark.features.daldelor.DaldeLorFragment;
import lt.selnenex.spark.features.selectcountries.presentation.SelectCountryFragment;
import lt.selnenex.spark.features.smscodeverification.settingsverification.SettingsSmsCodeVerificationFragment;
import lt.selnenex.spark.function.creditcard.CreditCardsFragment;
import lt.selnenex.spark.function.creditcard.MenuAddCreditCardFragment;
import lt.selnenex.spark.function.help.NotifyMalfunctionFragment;
import lt.selnenex.spark.function.help.ReportIncidentFragment;
import lt.selnenex.spark.function.maintenance.filter.MaintenanceFilterFragment;
import lt.selnenex.spark.function.maintenance.search.MaintenanceSearchFragment;
import lt.selnenex.spark.shared.presentation.viewDocument.ViewDocumentFragment;
import lt.selnenex.spark.utils.picturepicker.PicturePickerDialogFragment;

// Dependency graph: the nested component implementations and the builders that create them.
public abstract class SparkComponent {
    /**
     * Collects the Activity for one activity-level component; it keeps the config and application
     * components it was created with, so every ActivityComponentImpl it builds hangs off that same
     * application component.
     */
    private static final class ActivityComponentBuilder implements Ea.a_2 {
        private final AppConfigComponent component;
        private final ApplicationComponentImpl applicationComponent;
        /**
         * Stays null until a() runs; build() reads this field, so a() has to be called first on
         * each builder.
         */
        private Activity activity;
        @Override
        public ActivityComponentBuilder a(Activity activity) {
            // Stores whatever Ja.d_2.b returns for the argument, cast back to Activity, and
            // returns this so the setter can be chained straight into build().
            this.activity = (Activity) Ja.d_2.b(activity);
            return this;
        }
        @Override
        public ActivityComponent build() {
            // Hands the stored activity and Activity.class to Ja.d_2.a before anything is
            // constructed, so this step always runs ahead of the new component.
            Ja.d_2.a(activity, Activity.class);
            // Each build() creates a fresh ActivityModule and NavigationModule, so two builds from
            // one builder give two components that share the activity and application component
            // but no module instances.
            return new ActivityComponentImpl(component, applicationComponent, new ActivityModule(), new NavigationModule(), activity);
        }
        /**
         * Private, so instances come only from inside SparkComponent, for example
         * ApplicationComponentImpl.a(), which passes itself as the application component.
         */
        private ActivityComponentBuilder(AppConfigComponent component,
                ApplicationComponentImpl applicationComponent) {
            this.component = component;
            this.applicationComponent = applicationComponent;
        }
    }
    /**
     * Same pattern one level down: the builder is tied to one ActivityComponentImpl, and every
     * FragmentComponentImpl it builds receives that activity component as its parent.
     */
    private static final class FragmentComponentBuilder implements Ea.c_2 {
        private final AppConfigComponent component;
        private final ApplicationComponentImpl applicationComponent;
        private final ActivityComponentImpl activityComponent;
        /**
         * Null until a() is called; build() passes it on unchanged apart from the Ja.d_2.a call.
         */
        private Fragment fragment;
        @Override
        public FragmentComponentBuilder a(Fragment fragment) {
            // Mirrors the activity builder: the value returned by Ja.d_2.b is cast back to
            // Fragment and the builder is returned for chaining.
            this.fragment = (Fragment) Ja.d_2.b(fragment);
            return this;
        }
        @Override
        public FragmentComponent build() {
            Ja.d_2.a(fragment, Fragment.class);
            // The fragment goes to the constructor along with all three ancestors, which is why
            // this builder must hold each of them.
            return new FragmentComponentImpl(component, applicationComponent, activityComponent, fragment);
        }
        private FragmentComponentBuilder(AppConfigComponent component,
                ApplicationComponentImpl applicationComponent, ActivityComponentImpl activityComponent) {
            this.component = component;
            this.applicationComponent = applicationComponent;
            this.activityComponent = activityComponent;
        }
    }
    /**
     * Unlike the activity and fragment builders, it holds only the AppConfigComponent, so a
     * ServiceComponentImpl is built with no ApplicationComponentImpl passed in.
     */
    private static final class ServiceComponentBuilder implements Ea.d_2 {
        private final AppConfigComponent component;
        private Service service;
        @Override
        public ServiceComponentBuilder a(Service service) {
            // Same store-and-return-this step as the other builders, typed for Service.
            this.service = (Service) Ja.d_2.b(service);
            return this;
        }
        @Override
        public ServiceComponent build() {
            Ja.d_2.a(service, Service.class);
            // Only the config component and the service reach the new component; each build()
            // returns a new instance.
            return new ServiceComponentImpl(component, service);
        }
        private ServiceComponentBuilder(AppConfigComponent component) {
            this.component = component;
        }
    }
    /**
     * Needs two inputs, a SavedStateHandle through a() and an Aa.c_2 through b(); they can be set
     * in either order, but both must be set before build().
     */
    private static final class ViewModelComponentBuilder implements Ea.e_2 {
        private final AppConfigComponent component;
        private final ApplicationComponentImpl applicationComponent;
        private SavedStateHandle handle;
        private Aa.c_2 module;
        @Override
        public ViewModelComponentBuilder a(SavedStateHandle handle) {
            // Stores the processed handle cast back to SavedStateHandle and returns this, so
            // a().b().build() can be written as one chain.
            this.handle = (SavedStateHandle) Ja.d_2.b(handle);
            return this;
        }
        @Override
        public ViewModelComponentBuilder b(Aa.c_2 module) {
            // Same step for the second input; calling b() again replaces the earlier value.
            this.module = (Aa.c_2) Ja.d_2.b(module);
            return this;
        }
        @Override
        public ViewModelComponent build() {
            // The handle is passed to Ja.d_2.a before the module, and construction happens only
            // after both calls have returned.
            Ja.d_2.a(handle, SavedStateHandle.class);
            Ja.d_2.a(module, Aa.c_2.class);
            // The new view-model component gets the config and application components this builder
            // was created with, plus both stored inputs.
            return new ViewModelComponentImpl(component, applicationComponent, handle, module);
        }
        private ViewModelComponentBuilder(AppConfigComponent component,
                ApplicationComponentImpl applicationComponent) {
            this.component = component;
            this.applicationComponent = applicationComponent;
        }
    }
    /**
     * Root of the tree as built here: RetainedComponentBuilder creates it, and it hands out
     * activity builders and serves b() from one provider set up during construction.
     */
    private static final class ApplicationComponentImpl extends RetainedComponent {
        private final AppConfigComponent component;
        /**
         * Field initializers run before the constructor body, so self already equals this when the
         * constructor calls initialize() and the SwitchingProvider captures it.
         */
        private final ApplicationComponentImpl self = this;
        /**
         * Set only in initialize(); b() calls get() on it, so it must be assigned before b() is
         * used.
         */
        private Ja.e_2 cacheProvider;
        private void initialize(final Ga.g_2 moduleParam) {
            // Wraps a SwitchingProvider with id 0 in Ja.b_2.b and keeps the result; b() reads
            // whatever is stored here.
            this.cacheProvider = Ja.b_2.b(new SwitchingProvider(component, self, 0));
        }

        /**
         * Every call returns a new ActivityComponentBuilder, but all of them share this
         * component's config and self, so activity components from one ApplicationComponentImpl
         * share one parent.
         */
        @Override
        public Ea.a_2 a() {
            return new ActivityComponentBuilder(component, self);
        }

        @Override
        public Aa.a_2 b() {
            // Casts the provider's result to Aa.a_2; with id 0 the value comes from Ga.c_2.a(),
            // and a value of another type would throw ClassCastException at this cast.
            return (Aa.a_2) cacheProvider.get();
        }
        private ApplicationComponentImpl(AppConfigComponent component, Ga.g_2 moduleParam) {
            this.component = component;
            // Runs after the config field is assigned, so the SwitchingProvider created inside
            // initialize() receives a non-null component.
            initialize(moduleParam);
        }
        // Supplies the retained lifecycle; id 0 is the only binding it knows.
        private static final class SwitchingProvider implements Ja.e_2 {

            /**
             * providerId picks the branch taken by get(); the only construction in this class
             * passes 0.
             */
            SwitchingProvider(AppConfigComponent component, ApplicationComponentImpl applicationComponent, int id) {
                this.component = component;
                this.activityComponent = applicationComponent;
                this.providerId = id;
            }
            private final AppConfigComponent component;
            private final ApplicationComponentImpl activityComponent;
            /**
             * Final, so one instance always answers with the same branch for its whole life.
             */
            private final int providerId;

            @Override
            public Object get() {
                // Example: a provider built with id 0 returns Ga.c_2.a() on each get(); one built
                // with id 1 would throw AssertionError carrying 1 on its first get().
                switch (providerId) {
                    case 0 : return Ga.c_2.a();
                    default: throw new AssertionError(providerId);
                }
            }
        }
    }
    // Fragments without injected members get empty injection methods.
    private static final class FragmentComponentImpl extends FragmentComponent {
        /**
         * References to the three enclosing levels, set once by the constructor; a() reaches the
         * activity level through activityComponent.
         */
        private final AppConfigComponent component;
        private final ApplicationComponentImpl applicationComponent;
        private final ActivityComponentImpl activityComponent;
        /**
         * Same self-reference pattern as in ApplicationComponentImpl, assigned before the
         * constructor body runs.
         */
        private final FragmentComponentImpl self = this;
        @Override
        public void injectViewDocumentFragment(ViewDocumentFragment fragment) {
        }
        /**
         * Forwards to the activity component's a(), so the answer comes from the enclosing
         * activity level rather than from anything held here.
         */
        @Override
        public Fa.a_2.c_2 a() {
            return activityComponent.a();
        }
        @Override
        public void injectAddCardFormFragment(AddCardFormFragment fragment) {
        }
        /**
         * Fragments with members to inject forward to a private helper with a matching name; the
         * public method adds nothing of its own.
         */
        @Override
        public void injectLoginNativeFragment(LoginNativeFragment fragment) {
            injectLoginNative(fragment);
        }
        @Override
        public void injectDocumentsUploadFragment(DocumentsUploadFragment fragment) {
        }
        @Override
        public void injectNotificationSettingsFragment(NotificationSettingsFragment fragment) {
        }
        @Override
        public void injectMyTripsFragment(MyTripsFragment fragment) {
            injectMyTrips(fragment);
        }
        @Override
        public void injectDowngradeMembershipFragment(DowngradeMembershipFragment fragment) {
        }
        @Override
        public void injectLoginSelectionFragment(LoginSelectionFragment fragment) {
            injectLoginSelection(fragment);
        }
        @Override
        public void injectLegacyScanFragment(LegacyScanFragment fragment) {
            injectLegacyScan(fragment);
        }
        @Override
        public void injectMenuAddCreditCardFragment(MenuAddCreditCardFragment fragment) {
        }
        @Override
        public void injectCarDetailsFragment(CarDetailsFragment fragment) {
        }
        @Override
        public void injectMessageViewFragment(MessageViewFragment fragment) {
        }
        @Override
        public void injectOnboardingFlowFragment(OnboardingFlowFragment fragment) {
        }
        @Override
        public void injectAddPhotosFragment(AddPhotosFragment fragment) {
        }
        @Override
        public void injectHowItWorksFragment(HowItWorksFragment fragment) {
        }
        @Override
        public void injectBriviRioFragment(BriviRioFragment fragment) {
        }
        @Override
        public void injectInvoicesFragment(InvoicesFragment fragment) {
        }
        @Override
        public void injectPicturePickerDialogFragment(PicturePickerDialogFragment fragment) {
        }
        /**
         * The helper carries a 2 suffix, so a search for the plain fragment name alone would not
         * find the method that actually does the work.
         */
        @Override
        public void injectDrivingLicenceStatusFragment(DrivingLicenceStatusFragment fragment) {
            injectDrivingLicenceStatus2(fragment);
        }
        /**
         * BaseFragment is routed to injectVerification rather than a helper named after the
         * fragment, so renaming either side means updating this call too.
         */
        @Override
        public void injectBaseFragment(BaseFragment fragment) {
            injectVerification(fragment);
        }
        @Override
        public void injectMyMembershipFragment(MyMembershipFragment fragment) {
            injectMyMembership(fragment);
        }
        @Override
        public void injectSettingsFragment(SettingsFragment fragment) {
        }
        @Override
        public void injectLegalFragment(LegalFragment fragment) {
        }
        @Override
        public void injectMessagesFragment(MessagesFragment fragment) {
        }
        @Override
        public void injectReportIncidentFragment(ReportIncidentFragment fragment) {
            injectReportIncident(fragment);
        }
        @Override
        public void injectObveLiaFragment(ObveLiaFragment fragment) {
        }
        @Override
        public void injectCardPaymentFailedFragment(CardPaymentFailedFragment fragment) {
        }
        @Override
        public void injectMyProfileFragment(MyProfileFragment fragment) {
        }
        @Override
        public void injectCarAvailabilitySelectionFragment(CarAvailabilitySelectionFragment fragment) {
        }
        @Override
        public void injectViewImagesFragment(ViewImagesFragment fragment) {
        }
        @Override
        public void injectMenuFragment(MenuFragment fragment) {
            injectMenu(fragment);
        }
        @Override
        public void injectAddCreditCardDialogFragment(AddCreditCardDialogFragment fragment) {
        }
        @Override
        public void injectMembershipBillingHistoryFragment(MembershipBillingHistoryFragment fragment) {
        }
        @Override
        public void injectEvviVoFragment(EvviVoFragment fragment) {
        }
        @Override
        public void injectPaymentSelectionBottomSheetFragment(PaymentSelectionBottomSheetFragment fragment) {
        }
        @Override
        public void injectChangePasswordFragment(ChangePasswordFragment fragment) {
        }
        @Override
        public void injectNotifyMalfunctionFragment(NotifyMalfunctionFragment fragment) {
            injectNotifyMalfunction(fragment);
        }
        @Override
        public void injectHostingRevenueFragment(HostingRevenueFragment fragment) {
        }
        @Override
        public void injectMaintenanceSearchFragment(MaintenanceSearchFragment fragment) {
            injectMaintenanceSearch(fragment);
        }
        @Override
        public void injectOfferConfirmationDialogFragment(OfferConfirmationDialogFragment fragment) {
        }
        @Override
        public void injectLoginIdentityConfirmationFragment(LoginIdentityConfirmationFragment fragment) {
        }
        @Override
        public void injectDaldeLorFragment(DaldeLorFragment fragment) {
        }
        @Override
        public void injectCarDetailsIntroFragment(CarDetailsIntroFragment fragment) {
        }
        @Override
        public void injectCreditCardsFragment(CreditCardsFragment fragment) {
            injectCreditCards(fragment);
        }
        @Override
        public void injectSelectCountryFragment(SelectCountryFragment fragment) {
        }
        @Override
        public void injectSysaLiaFragment(SysaLiaFragment fragment) {
        }
        @Override
        public void injectInvoiceCompanyFormFragment(InvoiceCompanyFormFragment fragment) {
        }
        /**
         * Forwards to the suffixed helper injectCyleZo2, not to a method named exactly after the
         * fragment.
         */
        @Override
        public void injectCyleZoFragment(CyleZoFragment fragment) {
            injectCyleZo2(fragment);
        }
        /**
         * Forwards to the suffixed helper injectEgoPoints2, following the same naming as the
         * CyleZo case above.
         */
        @Override
        public void injectEgoPointsFragment(EgoPointsFragment fragment) {
            injectEgoPoints2(fragment);
        }
        @Override
        public void injectHostDetailsFragment(HostDetailsFragment fragment) {
        }
        @Override
        public void injectMaintenanceFilterFragment(MaintenanceFilterFragment fragment) {
            injectMaintenanceFilter(fragment);
        }
        @Override
        public void injectModelSelectionFragment(ModelSelectionFragment fragment) {
        }
        @Override
        public void injectCompanyInfoFormFragment(CompanyInfoFormFragment fragment) {
        }
        @Override
        public void injectSelectCarOwnerFragment(SelectCarOwnerFragment fragment) {
        }
        @Override
        public void injectMessageViewDialogFragment(MessageViewDialogFragment fragment) {
        }
        @Override
        public void injectSettingsSmsCodeVerificationFragment(SettingsSmsCodeVerificationFragment fragment) {
            injectSettingsSmsCodeVerification(fragment);
        }
        @Override
        public void injectElvoTorFragment(ElvoTorFragment fragment) {
            injectElvoTor(fragment);
        }
        /**
         * The fragment argument is received but not stored; only the three parent references are
         * kept on the instance.
         */
        private FragmentComponentImpl(AppConfigComponent component,
                ApplicationComponentImpl applicationComponent, ActivityComponentImpl activityComponent,
                Fragment fragmentParam) {
            this.component = component;
            this.applicationComponent = applicationComponent;
            this.activityComponent = activityComponent;
        }
    }
    /**
     * Entry point for the retained level: it needs a Ga.g_2 through a(), after which build()
     * produces a new ApplicationComponentImpl.
     */
    private static final class RetainedComponentBuilder implements Ea.b_2 {
        private final AppConfigComponent component;
        /**
         * Null unless a() ran first; build() passes it with Ga.g_2.class to Ja.d_2.a before
         * construction.
         */
        private Ga.g_2 moduleParam;
        @Override
        public RetainedComponent build() {
            Ja.d_2.a(moduleParam, Ga.g_2.class);
            // Each build() gives a separate ApplicationComponentImpl with its own cacheProvider
            // and SwitchingProvider, so two builds produce two independent roots.
            return new ApplicationComponentImpl(component, moduleParam);
        }
        @Override
        public RetainedComponentBuilder a(Ga.g_2 moduleParam) {
            // Stores the processed value cast back to Ga.g_2 and returns this; a later call
            // replaces the stored value.
            this.moduleParam = (Ga.g_2) Ja.d_2.b(moduleParam);
            return this;
        }
        /**
         * Holds only the config component; the Ga.g_2 arrives later through a().
         */
        private RetainedComponentBuilder(AppConfigComponent component) {
            this.component = component;
        }
    }
}
