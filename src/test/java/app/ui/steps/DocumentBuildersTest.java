package app.ui.steps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import app.capture.selfie.SelfieCaptureStep;
import app.capture.selfie.VideoOptions;
import app.config2.DocumentFormat;
import app.config2.capture.CountryCode;
import app.exceptions.PermissionDeniedException;
import app.ui.alternatives.CountryAlternatives;
import app.ui.steps.builders.DocumentBuilders;
import com.sdk.api.client.model.DocumentType;
import document.model.DocumentPages;
import ui.steps.CaptureDocumentOptions;
import ui.steps.CaptureStep;
import ui.steps.CaptureType;

public class DocumentBuildersTest {

    private static CaptureDocumentOptions options(CaptureStep step) {
        return (CaptureDocumentOptions) step.getOptions$iiandroidapp();
    }

    @Test
    public void buildsDocumentAndFaceSteps() {
        CaptureStep card = DocumentBuilders.nationalIdCardBuilder().withCountry(CountryCode.ZA)
                .withDocumentFormat(DocumentFormat.FOLDED).build();
        assertEquals(CaptureType.CAPTURE_DOCUMENT, card.getAction());
        assertEquals(DocumentType.NATIONAL_IDENTITY_CARD, options(card).getDocumentType());
        assertEquals(CountryCode.ZA, options(card).getCountry());
        assertEquals(DocumentFormat.FOLDED, options(card).getDocumentFormat());

        CaptureStep generic = DocumentBuilders.seventhDocumentBuilder()
                .withDocumentPages(DocumentPages.SINGLE).build();
        assertEquals(DocumentType.GENERIC, options(generic).getDocumentType());
        assertEquals(CountryAlternatives.NO_COUNTRY, options(generic).getCountryAlternatives());
        assertEquals(DocumentPages.SINGLE, options(generic).getGenericDocPages());

        CaptureStep passport = DocumentBuilders.passportBuilder().build();
        assertNull(options(passport).getCountry());
        assertEquals(CountryAlternatives.NO_COUNTRY, options(passport).getCountryAlternatives());

        CaptureStep liveness = new SelfieCaptureStep(new VideoOptions(true, false));
        assertEquals(CaptureType.CAPTURE_LIVENESS, liveness.getAction());
        assertEquals(new ui.steps.VideoOptions(true, false), liveness.getOptions$iiandroidapp());
    }

    @Test
    public void foldedFormatOnlyForItalianAndSouthAfricanCards() {
        assertThrows(PermissionDeniedException.class, () -> DocumentBuilders.nationalIdCardBuilder()
                .withCountry(CountryCode.FR).withDocumentFormat(DocumentFormat.FOLDED).build());
        assertThrows(PermissionDeniedException.class, () -> DocumentBuilders.nationalIdCardBuilder()
                .withDocumentFormat(DocumentFormat.FOLDED).build());
        CaptureStep italian = DocumentBuilders.nationalIdCardBuilder().withCountry(CountryCode.IT)
                .withDocumentFormat(DocumentFormat.FOLDED).build();
        assertEquals(CountryCode.IT, options(italian).getCountry());
    }
}
