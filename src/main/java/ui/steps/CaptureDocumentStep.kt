/*
 * Builds a document-capture step: every constructor passes CaptureType.CAPTURE_DOCUMENT to
 * CaptureStep and then stores a CaptureDocumentOptions in the inherited options field, so the step
 * type never varies and only the options differ. The constructors differ in which of country,
 * countryAlternatives, genericDocPages and documentFormat they fill. Any argument a constructor
 * does not pass is left to CaptureDocumentOptions' own default for that parameter.
 */
package ui.steps

import app.config2.DocumentFormat
import com.sdk.api.client.model.DocumentType
import document.model.DocumentPages
import app.config2.capture.CountryCode
import app.ui.alternatives.CountryAlternatives

public class CaptureDocumentStep : CaptureStep {

        /**
         * Single fixed country. countryAlternatives is not passed.
         */
        public constructor(
                documentType: DocumentType,
                country: CountryCode
        ) : super(CaptureType.CAPTURE_DOCUMENT) {
                options = CaptureDocumentOptions(
                        documentType = documentType,
                        country = country
                )
        }

        /**
         * A set of country alternatives instead of one country.
         */
        public constructor(
                documentType: DocumentType,
                countryAlternatives: CountryAlternatives
        ) : super(CaptureType.CAPTURE_DOCUMENT) {
                options = CaptureDocumentOptions(
                        documentType = documentType,
                        countryAlternatives = countryAlternatives
                )
        }

        /**
         * A null country makes countryAlternatives NO_COUNTRY, so the options still record a
         * country choice. With a country given, countryAlternatives stays null. For example,
         * passing null and some pages yields country null, NO_COUNTRY and those pages.
         */
        public constructor(
                documentType: DocumentType,
                country: CountryCode?,
                genericDocPages: DocumentPages?
        ) : super(CaptureType.CAPTURE_DOCUMENT) {
                options = CaptureDocumentOptions(
                        documentType = documentType,
                        country = country,
                        countryAlternatives = if (country == null) CountryAlternatives.NO_COUNTRY else null,
                        genericDocPages = genericDocPages,
                )
        }

        /**
         * Same as the alternatives constructor, plus a documentFormat.
         */
        public constructor(
                documentType: DocumentType,
                countryAlternatives: CountryAlternatives,
                documentFormat: DocumentFormat
        ) : super(CaptureType.CAPTURE_DOCUMENT) {
                options = CaptureDocumentOptions(
                        documentType = documentType,
                        countryAlternatives = countryAlternatives,
                        documentFormat = documentFormat
                )
        }

        /**
         * Same as the single-country constructor, plus a documentFormat.
         */
        public constructor(
                documentType: DocumentType,
                country: CountryCode,
                documentFormat: DocumentFormat
        ) : super(CaptureType.CAPTURE_DOCUMENT) {
                options = CaptureDocumentOptions(
                        documentType = documentType,
                        country = country,
                        documentFormat = documentFormat
                )
        }
}
