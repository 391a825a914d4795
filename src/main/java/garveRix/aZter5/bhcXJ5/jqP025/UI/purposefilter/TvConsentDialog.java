/*
 * Hosts the TV consent flow in a bottom sheet dialog stretched to the display height. It swaps a
 * banner, a preference center and a vendor list inside one container through the child fragment
 * manager. onCreate loads shared string, theme and config singletons, then shows the banner when
 * mode is 0 and the preference center otherwise. handleAction receives the user's choices, and the
 * step field records which screen is showing so that the back action can send the matching event,
 * pop the child stack and dismiss. Actions that save consent persist on a new thread, emit two
 * events there and dismiss at once.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.purposefilter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.HashMap;

import runtime.strings.StringDecoder;

import com.telnemex.sdk.core.R;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ConsentUiHelper;
import app.privacy.consent.sdk.UI.tv.strings.AppConfig;
import app.consent.sdk.core.UI.tv.strings.BannerController;
import app.privacy.consent.sdk.UI.tv.strings.ConsentStrings;
import garveRix.aZter5.bhcXJ5.jqP025.UI.lvJkN5.strings.ConsentStrings2;
import app.privacy.consent.sdk.UI.tv.strings.ThemeConfig;
import privacy.consent.sdk.core.UI.util.DialogUtils;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import privacy.cmp.sdk.core.internal.events.ConsentEvent;
import privacy.cmp.sdk.core.internal.events.EventDispatcher;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger;
import app.privacy.sdk.core.internal.logging.Logger2;
import com.valvatec.consent.sdk.api.ConsentManager;
import garveRix.aZter5.bhcXJ5.jqP025.links.PcLogoProvider;

/** Full screen bottom sheet dialog hosting the TV consent screens. */
public class TvConsentDialog extends BottomSheetDialogFragment implements TvPreferenceCenterFragment.Callback, TvBannerFragment.ActionTarget, VendorListTvFragment.TabCallback, SdkListFragment.Listener {

    /**
     * Assigned when the dialog is shown or resized, so it is null before the first show.
     */
    public BottomSheetBehavior<View> bottomSheetBehavior;

    /**
     * Sheet container, resized to the display height by setupBottomSheet.
     */
    public FrameLayout bottomSheetLayout;
    /**
     * Captured on show; onConfigurationChanged passes it back to setupBottomSheet.
     */
    public BottomSheetDialog bottomSheetDialog;
    /**
     * Captured in onCreate; onCreateView uses it as the context to theme.
     */
    public FragmentActivity activity;

    /**
     * Handed to the child screens and used to save. If it is still null in onCreate and an
     * activity exists, a default instance is built there, so it must be set before onCreate to
     * take effect.
     */
    public ConsentManager consentManager;

    /**
     * Passed along with every listener notification and handed to the preference center and vendor
     * list.
     */
    public EventDispatcher eventDispatcher;

    /**
     * Read once in onCreate: 0 opens on the banner, and any other value opens directly on the
     * preference center.
     */
    public int mode;

    /**
     * Sends ConsentEvent notifications; it is created inside onCreate's try block.
     */
    public ConsentUiHelper eventHandler;

    /**
     * Screen state used by the back action: 0 is the banner and 1 the preference center, while 3,
     * 5 and 4 are the vendor list opened by actions 15, 17 and 18. The back handling also reads 6,
     * which is not set here.
     */
    public int step;

    /**
     * Banner created in mode 0; updateFragmentArguments writes into its bundle.
     */
    public @Nullable TvBannerFragment currentFragment;

    /**
     * Nullable logo provider handed to each child screen.
     */
    public @Nullable PcLogoProvider vendorConfig;

    /**
     * Handles the action reported by the hosted consent screens.
     *
     * @param actionType : action type to identify the event
     */
    public final void handleAction(int actionType){

        // Each action is tested by its own if, not else-if, but the codes are distinct, so one
        // call runs at most one branch. For example, 14 saves with interaction type 10 and
        // dismisses.
        if ( actionType == 14) {
            saveConsentInBackground(StringDecoder.decode("5gx"), 10);
        }

        if(actionType == 11)
            saveConsentInBackground(StringDecoder.decode("5gZ"), 3);

        if(actionType == 12)
            saveConsentInBackground(StringDecoder.decode("5gy"), 4);

        if(actionType == 21)
            saveConsentInBackground(StringDecoder.decode("5ge"), 8);

        if(actionType == 22)
            saveConsentInBackground(StringDecoder.decode("5g2"), 9);

        // Action 13 reuses this value. For action 23 it keeps this value only when step is 0, and
        // the later pop and dismiss tests compare against it.
        String purposeId = StringDecoder.decode("5gn");
        if(actionType == 13)
            saveConsentInBackground(purposeId, 2);

        // Uses the same interaction type 2 as action 13, but with its own string argument.
        if(actionType == 16)
            saveConsentInBackground(StringDecoder.decode("5gQ"), 2);

        // Marks step 3 and writes 2 into the banner's arguments, if a banner exists, before the
        // vendor list replaces it.
        if(actionType == 15){
            step = 3;
            updateFragmentArguments(2);
            showVendorList(null, false, false);
        }

        if(actionType == 17){
            step = 5;
            showVendorList(null, false, false);
        }

        // Step 4, like step 5, returns to the preference center on back; this action also opens
        // the alternative tab.
        if(actionType == 18) {
            step = 4;
            showVendorList(null, false, true);
        }

        if(actionType == 32){
            saveConsentInBackground(StringDecoder.decode("5g9"), 20);
        }

        if(actionType == 31){
            saveConsentInBackground(StringDecoder.decode("5g3"), 19);
        }

        if(actionType == 33){
            saveConsentInBackground(StringDecoder.decode("5gq"), 14);
        }

        // Back action. The step checks run in order and each one rewrites step. Step 1 becomes 0,
        // so the later checks for 3 to 6 no longer match, while steps 4, 5 and 6 all end at 1. Any
        // other step sends no event and keeps its value.
        if(actionType == 23){

            if( step == 0 ){
                // Back pressed on the banner
                eventHandler.notifyResultListener(new ConsentEvent(2), eventDispatcher);
            } else {
                // Any step other than 0 replaces purposeId, and the pop and the dismiss test below
                // depend on whether it still equals its initial value.
                purposeId = StringDecoder.decode("5gX");
            }

            if( step == 1 ) {
                // Back pressed on the preference center
                eventHandler.notifyResultListener(new ConsentEvent(6), eventDispatcher);

                step = 0;
            }

            if(step == 3) {
                // Back pressed on the vendor list
                eventHandler.notifyResultListener(new ConsentEvent(13), eventDispatcher);

                step = 0;
            }

            if(step == 4 || step == 5) {
                eventHandler.notifyResultListener(new ConsentEvent(13), eventDispatcher);
                // After back is pressed on vendor list it should go to PC
                step = 1;
            }

            if( step == 6 ){
                eventHandler.notifyResultListener(new ConsentEvent(26), eventDispatcher);
                step = 1;
            }

            // Pop the current fragment unless back was pressed on the banner
            if(!purposeId.equals(StringDecoder.decode("5gn")))
                getChildFragmentManager().popBackStack();

            // When at most one fragment is left, convey listener that the CMP was dismissed and close the dialog
            if( getChildFragmentManager().getBackStackEntryCount() <= 1 && !purposeId.equals(StringDecoder.decode("5gn"))) {
                // popBackStack only queues the pop, so the count read just after it still includes
                // the entry being removed. Event 17 carries purposeId as its sdkId before dismiss
                // closes the dialog.
                ConsentEvent event = new ConsentEvent(17);
                event.sdkId = purposeId;
                eventHandler.notifyResultListener(event, eventDispatcher);

                dismiss();
            }
        }

        if(actionType == 42) {
            saveConsentInBackground(StringDecoder.decode("5gr"), 22);
        }

        if(actionType == 41) {
            saveConsentInBackground(StringDecoder.decode("5g0"), 21);
        }

        if(actionType == 43) {
            saveConsentInBackground(StringDecoder.decode("5gD"), 23);
        }

    }

    /**
     * to show the bottom sheet in full screen
     */
    public final void onDialogShow(DialogInterface dialogInterface) {
        // The show listener set in onCreateDialog delivers that dialog here, so the cast holds,
        // and the stored reference is reused on configuration changes.
        bottomSheetDialog = (BottomSheetDialog) dialogInterface;
        setupBottomSheet(bottomSheetDialog);

        bottomSheetLayout = bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (null != bottomSheetLayout) {
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);
        }
        // Neither back nor an outside touch cancels the sheet; it closes through dismiss in the
        // action handling.
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);

        // With no collapsed or hidden state, the sheet stays expanded.
        bottomSheetBehavior.setSkipCollapsed(true);
        bottomSheetBehavior.setHideable(false);
        // Without an activity the metrics keep their default of zero, which makes the peek height
        // zero.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        } else {
            String message = StringDecoder.decode("5gE");
            Logger2.log(StringDecoder.decode("5gY"), Log.ERROR, message);
        }
        bottomSheetBehavior.setPeekHeight(displayMetrics.heightPixels);

        // Every path returns false, so no key, back included, is consumed here and the dialog's
        // default key handling proceeds.
        bottomSheetDialog.setOnKeyListener( (dialog, keyCode, event) -> {

            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        return false;
                }
            }
            return false;
        });
    }

    public final void setupBottomSheet(BottomSheetDialog bottomSheetDialog) {
        // A new dialog is built only when none was passed, and it goes into the local parameter,
        // not the field.
        if (getActivity() != null && bottomSheetDialog == null) {
            Logger2.log(StringDecoder.decode("5gK"), Log.DEBUG, StringDecoder.decode("5go"));
            bottomSheetDialog = new BottomSheetDialog(getActivity());
        }

        // Looks the container up through the SDK's own resource class, whereas onDialogShow uses
        // the Material one.
        bottomSheetLayout = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);

        if (bottomSheetLayout != null) {
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);
            ViewGroup.LayoutParams layoutParams = bottomSheetLayout.getLayoutParams();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            if (getActivity() != null) {
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            } else {
                String message = StringDecoder.decode("5gt");
                Logger2.log(StringDecoder.decode("5g1"), Log.ERROR, message);
            }
            // Zero when no activity was available, as in onDialogShow.
            int displayHeight = displayMetrics.heightPixels;
            // Set the bottom sheet height to the display height
            if (layoutParams != null) {
                layoutParams.height = displayHeight;
            }
            // Forces the expanded state after the resize so the sheet fills the screen.
            bottomSheetLayout.setLayoutParams(layoutParams);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Runs on the thread started by saveConsentInBackground, so the save and both listener calls
     * happen off the calling thread. Two events go out in order: first the interaction type, then
     * 17 carrying purposeId as sdkId.
     */
    public final void saveConsentAndLog( String purposeId, int interactionType) {
        String message = StringDecoder.decode("5gL");
        Logger2.log(StringDecoder.decode("5ga"), Log.INFO, message);
        consentManager.saveConsent(purposeId);

        // Convey listener the interaction type
        eventHandler.notifyResultListener(new ConsentEvent(interactionType), eventDispatcher);

        // Convey listener that the CMP was closed with this purpose
        ConsentEvent event = new ConsentEvent(17);
        event.sdkId = purposeId;
        eventHandler.notifyResultListener(event, eventDispatcher);

    }

    /**
     * dismiss runs at once on the calling thread and does not wait for the save or the events.
     */
    public final void saveConsentInBackground( String purposeId, int interactionType) {

        Runnable store = () -> saveConsentAndLog(purposeId, interactionType);
        new Thread(store).start();

        dismiss();
    }


    @Override
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The show listener defers sizing until the dialog is shown, when its sheet view can be
        // found.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(this::onDialogShow);
        
        return dialog;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();

        // In case user doesn't pass a consent manager use the default one
        if ( activity != null && consentManager == null ) {
            consentManager = new ConsentManager( activity );
        }
        // Exceptions while loading strings, theme or config are logged and swallowed, so the
        // dialog still goes on to show its first screen.
        try {
            if (activity != null) {
                // Load strings
                ConsentStrings.getInstance().init(activity);
                // Load theme
                ThemeConfig themeConfig = ThemeConfig.getInstance();
                themeConfig.load(activity);

                // Init banner controller
                BannerController bannerController;
                // Lazy singleton created under the class lock, so concurrent callers share one
                // instance.
                synchronized (BannerController.class) {
                    if (BannerController.instance == null) {
                        BannerController.instance = new BannerController();
                    }
                    bannerController = BannerController.instance;
                }
                bannerController.attach(activity);

                eventHandler = new ConsentUiHelper();

                // loadConfig is called twice, once for each holder.
                AppConfig.getInstance().config = themeConfig.loadConfig(activity);
                AppConfig.getInstance().attach(activity);

                ConsentStrings2.getInstance().vendorListJson = themeConfig.loadConfig(activity);
            }
        } catch (Exception e) {
            String tag = StringDecoder.decode("5gH");
            ExceptionLogger.logException(e, new StringBuilder(StringDecoder.decode("5gc")), tag, Log.ERROR);
        }

        DialogUtils.attachDialog(this,  getActivity(), StringDecoder.decode("5gV"));

        // Mode 0 starts at the banner with step 0; otherwise showSettingsFragment sets step 1.
        if(mode == 0){
            step = 0;
            String tag = StringDecoder.decode("5g8");

            currentFragment = new TvBannerFragment();
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode("5gO"), tag);

            // The banner gets this dialog as its action listener, plus the shared logo provider.
            currentFragment.setArguments(bundle);
            currentFragment.actionListener = this;
            currentFragment.pcLogoProvider = vendorConfig;

            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

            // The bundle is already attached, so step 0 written here reaches the banner before the
            // transaction commits.
            updateFragmentArguments(0);

            // The container id must exist in the layout inflated by onCreateView; the banner
            // becomes the first back-stack entry.
            fragmentTransaction.replace(R.id.tv_main_lyt, currentFragment)
                    .addToBackStack(StringDecoder.decode("5gA"))
                    .commit();
        } else {
            // Show PC Fragment and initialize action callback
            showSettingsFragment();
        }

    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Themes from the activity captured in onCreate rather than from the inflater's own
        // context.
        Context context = activity;
        LayoutInflater inflaterWrapper = inflater;

        // The inflater is cloned with an AppCompat light theme only when the banner should show;
        // otherwise the given inflater is used unchanged.
        if( ConsentPrefsUtil.shouldShowBanner(activity) ){
            context = new ContextThemeWrapper(context, R.style.Theme_AppCompat_Light_NoActionBar);
            inflaterWrapper = inflater.cloneInContext(context);
        }

        return inflaterWrapper.inflate(R.layout.ot_pc_main_tvfragment, container, false);
    }

    /**
     * No-op when no banner exists or it has no bundle, as in any mode other than 0.
     */
    public final void updateFragmentArguments(int step) {
        if(currentFragment!=null && currentFragment.getArguments() != null) {
            currentFragment.getArguments().putInt(StringDecoder.decode("5gu"), step);
        }
    }

    /**
     * Will show preference center inside the dialog
     */
    public final void showSettingsFragment(){
        // Step 1 is the screen that back navigation returns to from steps 4, 5 and 6.
        step = 1;

        // Initialize PC UI
        TvPreferenceCenterFragment pcFragment = new TvPreferenceCenterFragment();
        Bundle bundle = new Bundle();
        String argumentKey = StringDecoder.decode("5gM");
        // The same string serves as the argument value and as the back-stack name.
        String purposeId = StringDecoder.decode("5gp");
        bundle.putString(argumentKey, purposeId);
        pcFragment.setArguments(bundle);

        // Dependencies go in through public fields rather than through the arguments bundle.
        pcFragment.consentDetails = eventDispatcher;
        pcFragment.presenter = this;
        pcFragment.consentStore = consentManager;
        pcFragment.pcConfig = vendorConfig;

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.tv_main_lyt, pcFragment)
                .addToBackStack(purposeId)
                .commit();
    }


    /**
     * Shows the vendor list inside the dialog
     *
     * @param purpose            filter map handed to the vendor list
     * @param addToBackStack     whether a vendor filter is applied
     * @param defaultTab         whether to open the alternative tab instead of the default one
     */
    public final void showVendorList( @Nullable HashMap purpose, boolean addToBackStack, boolean defaultTab) {

        // Event 12 is sent on every call, before the screen is built.
        eventHandler.notifyResultListener(new ConsentEvent(12), eventDispatcher);
        VendorListTvFragment vendorListTvFragment = new VendorListTvFragment();

        Bundle bundle = new Bundle();
        String argumentKey = StringDecoder.decode("5gg");
        String purposeId = StringDecoder.decode("5gU");
        bundle.putString(argumentKey, purposeId);
        vendorListTvFragment.setArguments(bundle);

        vendorListTvFragment.vendorDetailsCache = eventDispatcher;
        vendorListTvFragment.callback = this;
        vendorListTvFragment.vendorRepository = consentManager;

        vendorListTvFragment.dataProvider = consentManager.getOtVendorUtils();

        // The parameter named addToBackStack only sets the filter flag; the transaction below
        // joins the back stack in every case.
        vendorListTvFragment.hasVendorFilter = addToBackStack;
        vendorListTvFragment.filterMap = purpose;
        vendorListTvFragment.currentTab = StringDecoder.decode("5gd");
        vendorListTvFragment.pcLogoProvider = vendorConfig;

        // When true, this overrides the tab chosen just above.
        if (defaultTab) {
            vendorListTvFragment.currentTab = StringDecoder.decode("5gh");
        }

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.tv_main_lyt, vendorListTvFragment)
                .addToBackStack(purposeId)
                .commit();
    }


    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the full-height sizing with the stored dialog, since the display height can
        // change with the configuration.
        setupBottomSheet(bottomSheetDialog);
    }
}
