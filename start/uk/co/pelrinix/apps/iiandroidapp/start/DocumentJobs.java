package uk.co.pelrinix.apps.iiandroidapp.start;

import android.app.Activity;

import com.dallavex.android.sdk.capture.document.support.data.repository.RemoteSupportedDocumentsRepository;
import com.dallavex.android.sdk.capture.internal.documents.supported.data.model.SupportedDocumentsResponse;
import com.sdk.api.client.model.DocumentType;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import app.config2.capture.CountryCode;
import app.config2.capture.CountryNames;
import app.sdk.android.capture.core.ui.document.host.DocumentSelectionHostViewModel;
import document.support.FetchSupportedDocuments;
import garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.zNB3l5.ttdr72.zDpHC3.uAc0G0.documentapi.DocumentApi;
import garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.zNB3l5.ttdr72.zDpHC3.uAc0G0.documentapi.SupportedDocumentsHolder;
import io.reactivex.rxjava3.core.Single;
import kotlinx.serialization.json.Json;
import ui.document.DocumentSelectionViewModel;
import ui.document.DocumentUiItem;

/**
 * The host's part of B3 (choose a document), as the app's JavaScript side and the user would do
 * it. The identity API's client can't be built here (its media type and URL suffix are hidden
 * strings), so the server's supported-documents answer is read from -Dsupported (default
 * start/data/supported-documents.json) and handed to the SDK's fetch in its place.
 */
final class DocumentJobs {

    private DocumentJobs() {
    }

    static void run(String job, Activity main) throws Exception {
        String path = System.getProperty("supported", "start/data/supported-documents.json");
        System.out.println("[B3] server's supported documents: " + path);
        // Each fetch reads the answer afresh; a missing file is a failed fetch.
        DocumentApi api = () -> Single.fromCallable(() -> Json.Default.decodeFromString(
                SupportedDocumentsResponse.Companion.serializer(),
                new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)));
        SupportedDocumentsHolder holder = new SupportedDocumentsHolder();
        DocumentSelectionHostViewModel host = new DocumentSelectionHostViewModel(
                new FetchSupportedDocuments(new RemoteSupportedDocumentsRepository(api, holder)), holder);
        host.getState().subscribe(state -> System.out.println("[B3] state: " + state));
        host.getCountryPicker().subscribe(countries -> System.out.println("[B3] country picker offers: " + countries));
        host.retryFetchingDocuments(false);
        System.out.println("[B3] supported documents by country: " + holder.getDocumentsByCountry());
        if (holder.getCountryCodes().isEmpty()) {
            return;
        }

        host.onCountrySelectionClicked();
        CountryCode country = CountryCode.valueOf(System.getProperty("country", "GB"));
        host.onCountrySelected(country);

        DocumentSelectionViewModel viewModel = new DocumentSelectionViewModel(holder);
        List<DocumentUiItem> items = viewModel.getFullListOfDocumentsToDisplay(country);
        List<String> names = new ArrayList<>();
        for (DocumentUiItem item : items) {
            names.add(main.getString(item.getSelectorButtonTextResId()));
        }
        System.out.println("[B3] documents for " + CountryNames.INSTANCE.getDisplayName(country) + ": " + names);
        if (items.isEmpty()) {
            return;
        }
        String wanted = System.getProperty("document");
        DocumentType chosen = wanted == null ? items.get(0).getDocumentType() : DocumentType.valueOf(wanted);
        host.selectDocument(chosen, null, null);
    }
}
