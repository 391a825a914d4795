package ui.document;

import static org.junit.Assert.assertEquals;

import com.dallavex.android.sdk.capture.document.support.data.repository.RemoteSupportedDocumentsRepository;
import com.dallavex.android.sdk.capture.internal.documents.supported.data.model.CountryDocumentType;
import com.dallavex.android.sdk.capture.internal.documents.supported.data.model.SupportedDocumentsResponse;
import com.sdk.api.client.model.DocumentType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import app.config2.capture.CountryCode;
import app.sdk.android.capture.core.ui.document.host.DocumentSelectionHostViewModel;
import document.support.FetchSupportedDocuments;
import garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.zNB3l5.ttdr72.zDpHC3.uAc0G0.documentapi.SupportedDocumentsHolder;
import io.reactivex.rxjava3.core.Single;

/** B3: the supported documents the server sends drive the country and document choice; a failed fetch offers the retry. */
public class DocumentSelectionTest {

    private SupportedDocumentsResponse answer;
    private final List<Object> states = new ArrayList<>();

    private DocumentSelectionHostViewModel host(SupportedDocumentsHolder holder) {
        DocumentSelectionHostViewModel host = new DocumentSelectionHostViewModel(new FetchSupportedDocuments(
                new RemoteSupportedDocumentsRepository(() -> answer == null
                        ? Single.error(new IOException("no answer")) : Single.just(answer), holder)), holder);
        host.getState().subscribe(states::add);
        return host;
    }

    @Test
    public void chosenCountryListsItsSupportedDocumentsAndAFailedFetchOffersRetry() {
        SupportedDocumentsHolder holder = new SupportedDocumentsHolder();
        DocumentSelectionHostViewModel host = host(holder);
        host.retryFetchingDocuments(false);
        assertEquals(List.of(DocumentPickerState.BackState.INSTANCE), states);

        // Codes the SDK parses ("R56C" passport, "R56F" driving licence); an unknown one is dropped.
        answer = new SupportedDocumentsResponse(List.of(new CountryDocumentType("GB", "R56C"),
                new CountryDocumentType("GB", "R56F"), new CountryDocumentType("GB", "unknown"),
                new CountryDocumentType("FR", "R56C")));
        host.retryFetchingDocuments(true);
        host.onCountrySelected(CountryCode.GB);
        List<DocumentType> shown = new ArrayList<>();
        for (DocumentUiItem item : new DocumentSelectionViewModel(holder).getFullListOfDocumentsToDisplay(CountryCode.GB)) {
            shown.add(item.getDocumentType());
        }
        assertEquals(List.of(DocumentType.PASSPORT, DocumentType.DRIVING_LICENCE), shown);

        host.selectDocument(DocumentType.DRIVING_LICENCE, null, null);
        assertEquals(new DocumentPickerState.DocumentSelected(CountryCode.GB, DocumentType.DRIVING_LICENCE, null, null),
                states.get(states.size() - 1));
    }
}
