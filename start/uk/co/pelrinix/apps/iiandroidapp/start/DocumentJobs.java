package uk.co.pelrinix.apps.iiandroidapp.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavex.android.sdk.capture.internal.documents.supported.data.model.SupportedDocumentsResponse;
import com.sdk.api.client.model.DocumentType;
import com.verification.core.document.common.ui.poa.model.DocumentComponentOwner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import app.config2.R;
import app.config2.capture.CountryCode;
import app.ixsafen.ui.poa.PoaDocumentSelectionFragment;
import app.sdk.android.capture.core.ui.document.host.DocumentSelectionHostViewModel;
import app.sdk.android.capture.core.ui.document.host.NavigableScreenFragment;
import app.sdk.client.api.core.flow.step.Flow;
import flow.ui.FlowActivity;
import garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.zNB3l5.ttdr72.zDpHC3.uAc0G0.documentapi.DocumentApi;
import io.reactivex.rxjava3.core.Single;
import kotlinx.serialization.json.Json;
import ui.di.DaggerFragmentComponent;
import ui.document.DocumentSelectionFragment;

/**
 * The host's part of B3 (choose a document, then the proof-of-address type), as the app's
 * JavaScript side and the user would do it. The identity API's client can't be built here (its
 * media type and URL suffix are hidden strings), so the server's supported-documents answer is read
 * from -Dsupported (default start/data/supported-documents.json) and handed to the screens'
 * component as their document API. No file of the SDK puts the two screens into their host
 * screens, so this does it as a flow would.
 */
final class DocumentJobs {

    private DocumentJobs() {
    }

    /** A flow whose screen is the restricted document selection's host. */
    static final class SelectionFlow extends Flow {
        @Override
        public Fragment createFragment(Flow.FlowResult previousFlowResult) {
            String path = System.getProperty("supported", "start/data/supported-documents.json");
            // Each fetch reads the answer afresh; a missing file is a failed fetch.
            DocumentApi api = () -> Single.fromCallable(() -> Json.Default.decodeFromString(
                    SupportedDocumentsResponse.Companion.serializer(),
                    new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)));
            NavigableScreenFragment host = new NavigableScreenFragment();
            host.setRdsComponent(new DaggerFragmentComponent(api));
            return host;
        }
    }

    /** A flow whose screen is the proof-of-address host step. */
    static final class PoaFlow extends Flow {
        @Override
        public Fragment createFragment(Flow.FlowResult previousFlowResult) {
            return new DocumentComponentOwner();
        }
    }

    static void run(String job, Activity main) throws Exception {
        System.out.println("[B3] server's supported documents: "
                + System.getProperty("supported", "start/data/supported-documents.json"));
        CountryCode country = CountryCode.valueOf(System.getProperty("country", "GB"));
        FlowActivity activity = CameraJobs.startFlow(new SelectionFlow());
        Fragment host = screen(activity);
        host.getChildFragmentManager().beginTransaction()
                .add(R.id.fragment_container, DocumentSelectionFragment.Companion.createInstance(false)).commitNow();
        DocumentSelectionHostViewModel hostViewModel = new ViewModelProvider(host).get(DocumentSelectionHostViewModel.class);
        hostViewModel.getState().subscribe(state -> System.out.println("[B3] state: " + state));
        // The country picker the host view model offers its countries to is in no file: the user's
        // choice is handed to the host view model as that picker would.
        hostViewModel.getCountryPicker().subscribe(countries -> {
            System.out.println("[B3] country picker offers: " + countries);
            hostViewModel.onCountrySelected(country);
        });
        Start.show(activity, "B3-open");
        if (activity.findViewById(R.id.btRetry).getVisibility() == View.VISIBLE) {
            return;
        }
        activity.findViewById(R.id.countryPicker).performClick();
        Start.show(activity, "B3-documents");
        RecyclerView list = activity.findViewById(R.id.documentList);
        String wanted = System.getProperty("document");
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String name = ((TextView) row.findViewById(R.id.documentName)).getText().toString();
            if (wanted == null || name.equals(wanted)) {
                System.out.println("[B3] user taps " + name);
                row.performClick();
                break;
            }
        }

        ArrayList<DocumentType> poaTypes = new ArrayList<>();
        for (String type : System.getProperty("poaTypes", "UTILITY_BILL,BANK_BUILDING_SOCIETY_STATEMENT").split(",")) {
            poaTypes.add(DocumentType.valueOf(type));
        }
        FlowActivity poa = CameraJobs.startFlow(new PoaFlow());
        Fragment owner = screen(poa);
        owner.getChildFragmentManager().setFragmentResultListener("poa", owner, (key, result) ->
                System.out.println("[B3] proof of address chosen: " + PoaDocumentSelectionFragment.Companion.getDocumentType(result)));
        owner.getChildFragmentManager().beginTransaction().add(R.id.fragment_container,
                PoaDocumentSelectionFragment.createInstance("poa", country, poaTypes)).commitNow();
        Start.show(poa, "B3-poa");
        poa.findViewById(poaTypes.contains(DocumentType.UTILITY_BILL) ? R.id.poaUtilityBill : R.id.poaBank).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The flow's screen, inside the flow activity's flow fragment. */
    private static Fragment screen(FlowActivity activity) {
        return activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0);
    }
}
