package ui.document;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavex.android.sdk.capture.internal.documents.supported.data.model.CountryDocumentType;
import com.dallavex.android.sdk.capture.internal.documents.supported.data.model.SupportedDocumentsResponse;
import com.sdk.api.client.model.DocumentType;
import com.verification.core.document.common.ui.poa.model.DocumentComponentOwner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config2.R;
import app.config2.capture.CountryCode;
import app.ixsafen.ui.poa.PoaDocumentSelectionFragment;
import app.sdk.android.capture.core.ui.document.host.DocumentSelectionHostViewModel;
import app.sdk.android.capture.core.ui.document.host.NavigableScreenFragment;
import app.sdk.client.api.core.flow.step.Flow;
import app.sdk.client.api.core.flow.step.WorkflowConfig;
import flow.ui.FlowActivity;
import io.reactivex.rxjava3.core.Single;
import runtime.strings.StringDecoder;
import ui.di.DaggerFragmentComponent;

/**
 * B3: the selection screen lists the documents the server supports for the chosen country (a failed
 * fetch offers the retry); the proof-of-address choice offers only the types it is given.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentSelectionTest {

    private static SupportedDocumentsResponse answer;

    static final class SelectionFlow extends Flow {
        @Override
        public Fragment createFragment(Flow.FlowResult previousFlowResult) {
            NavigableScreenFragment host = new NavigableScreenFragment();
            host.setRdsComponent(new DaggerFragmentComponent(() -> answer == null
                    ? Single.error(new IOException("no answer")) : Single.just(answer)));
            return host;
        }
    }

    static final class PoaFlow extends Flow {
        @Override
        public Fragment createFragment(Flow.FlowResult previousFlowResult) {
            return new DocumentComponentOwner();
        }
    }

    private static FlowActivity open(Flow flow, Fragment screen) {
        FlowActivity activity = Robolectric.buildActivity(FlowActivity.class, new Intent().putExtra(
                StringDecoder.decode("R5VE"), new WorkflowConfig("token", List.of(flow)))).setup().get();
        host(activity).getChildFragmentManager().beginTransaction().add(R.id.fragment_container, screen).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Fragment host(FlowActivity activity) {
        return activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0);
    }

    @Test
    public void chosenCountryListsItsSupportedDocumentsAndAFailedFetchOffersRetry() {
        answer = null;
        FlowActivity activity = open(new SelectionFlow(), DocumentSelectionFragment.Companion.createInstance(false));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btRetry).getVisibility());

        // Codes the SDK parses ("R56C" passport, "R56F" driving licence); an unknown one is dropped.
        answer = new SupportedDocumentsResponse(List.of(new CountryDocumentType("GB", "R56C"),
                new CountryDocumentType("GB", "R56F"), new CountryDocumentType("GB", "unknown"),
                new CountryDocumentType("FR", "R56C")));
        activity.findViewById(R.id.btRetry).performClick();
        DocumentSelectionHostViewModel hostViewModel =
                new ViewModelProvider(host(activity)).get(DocumentSelectionHostViewModel.class);
        List<Object> states = new ArrayList<>();
        hostViewModel.getState().subscribe(states::add);
        hostViewModel.getCountryPicker().subscribe(countries -> {
            assertEquals(List.of(CountryCode.GB, CountryCode.FR), countries);
            hostViewModel.onCountrySelected(CountryCode.GB);
        });
        activity.findViewById(R.id.countryPicker).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.documentList);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i).findViewById(R.id.documentName)).getText().toString());
        }
        assertEquals(List.of(activity.getString(R.string.ixsafen_doc_select_button_passport),
                activity.getString(R.string.ixsafen_doc_select_button_license)), shown);
        list.getChildAt(1).performClick();
        assertEquals(new DocumentPickerState.DocumentSelected(CountryCode.GB, DocumentType.DRIVING_LICENCE, null, null),
                states.get(states.size() - 1));
    }

    @Test
    public void proofOfAddressChoiceHidesTheTypesNotGivenAndReturnsTheTappedOne() {
        FlowActivity activity = open(new PoaFlow(), PoaDocumentSelectionFragment.createInstance("poa", CountryCode.FR,
                new ArrayList<>(List.of(DocumentType.UTILITY_BILL))));
        List<DocumentType> chosen = new ArrayList<>();
        host(activity).getChildFragmentManager().setFragmentResultListener("poa", host(activity),
                (key, result) -> chosen.add(PoaDocumentSelectionFragment.Companion.getDocumentType(result)));

        assertEquals(View.GONE, activity.findViewById(R.id.poaBank).getVisibility());
        assertEquals(activity.getString(R.string.ixsafen_poa_type_selection_title),
                ((TextView) activity.findViewById(R.id.poaDocumentTitle)).getText().toString());
        activity.findViewById(R.id.poaUtilityBill).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(DocumentType.UTILITY_BILL), chosen);
    }
}
