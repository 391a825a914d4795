package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.config2.R;
import document.selection.ui.DocumentSelectionButton;
import runtime.strings.StringDecoder;

/**
 * View binding for the layout ixsafen_fragment_poa_document_selection: the title and one button
 * (with its separator) a proof-of-address document type.
 */
public final class PoaSelectionBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final DocumentSelectionButton poaAddressCard;
  @NonNull public final View poaAddressCardSeparator;
  @NonNull public final DocumentSelectionButton poaBank;
  @NonNull public final View poaBankSeparator;
  @NonNull public final DocumentSelectionButton poaBenefitsLetter;
  @NonNull public final View poaBenefitsLetterSeparator;
  @NonNull public final DocumentSelectionButton poaCouncilTaxLetter;
  @NonNull public final View poaCouncilTaxLetterSeparator;
  @NonNull public final TextView poaDocumentTitle;
  @NonNull public final DocumentSelectionButton poaUtilityBill;
  @NonNull public final View poaUtilityBillSeparator;

  private PoaSelectionBinding(@NonNull LinearLayout rootView, @NonNull DocumentSelectionButton poaAddressCard, @NonNull View poaAddressCardSeparator, @NonNull DocumentSelectionButton poaBank, @NonNull View poaBankSeparator, @NonNull DocumentSelectionButton poaBenefitsLetter, @NonNull View poaBenefitsLetterSeparator, @NonNull DocumentSelectionButton poaCouncilTaxLetter, @NonNull View poaCouncilTaxLetterSeparator, @NonNull TextView poaDocumentTitle, @NonNull DocumentSelectionButton poaUtilityBill, @NonNull View poaUtilityBillSeparator) {
    this.rootView = rootView;
    this.poaAddressCard = poaAddressCard;
    this.poaAddressCardSeparator = poaAddressCardSeparator;
    this.poaBank = poaBank;
    this.poaBankSeparator = poaBankSeparator;
    this.poaBenefitsLetter = poaBenefitsLetter;
    this.poaBenefitsLetterSeparator = poaBenefitsLetterSeparator;
    this.poaCouncilTaxLetter = poaCouncilTaxLetter;
    this.poaCouncilTaxLetterSeparator = poaCouncilTaxLetterSeparator;
    this.poaDocumentTitle = poaDocumentTitle;
    this.poaUtilityBill = poaUtilityBill;
    this.poaUtilityBillSeparator = poaUtilityBillSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoaSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.poaAddressCard;
      DocumentSelectionButton poaAddressCard = ViewBindings.findChildViewById(rootView, id);
      if (poaAddressCard == null) {
        break missingId;
      }

      id = R.id.poaAddressCardSeparator;
      View poaAddressCardSeparator = ViewBindings.findChildViewById(rootView, id);
      if (poaAddressCardSeparator == null) {
        break missingId;
      }

      id = R.id.poaBank;
      DocumentSelectionButton poaBank = ViewBindings.findChildViewById(rootView, id);
      if (poaBank == null) {
        break missingId;
      }

      id = R.id.poaBankSeparator;
      View poaBankSeparator = ViewBindings.findChildViewById(rootView, id);
      if (poaBankSeparator == null) {
        break missingId;
      }

      id = R.id.poaBenefitsLetter;
      DocumentSelectionButton poaBenefitsLetter = ViewBindings.findChildViewById(rootView, id);
      if (poaBenefitsLetter == null) {
        break missingId;
      }

      id = R.id.poaBenefitsLetterSeparator;
      View poaBenefitsLetterSeparator = ViewBindings.findChildViewById(rootView, id);
      if (poaBenefitsLetterSeparator == null) {
        break missingId;
      }

      id = R.id.poaCouncilTaxLetter;
      DocumentSelectionButton poaCouncilTaxLetter = ViewBindings.findChildViewById(rootView, id);
      if (poaCouncilTaxLetter == null) {
        break missingId;
      }

      id = R.id.poaCouncilTaxLetterSeparator;
      View poaCouncilTaxLetterSeparator = ViewBindings.findChildViewById(rootView, id);
      if (poaCouncilTaxLetterSeparator == null) {
        break missingId;
      }

      id = R.id.poaDocumentTitle;
      TextView poaDocumentTitle = ViewBindings.findChildViewById(rootView, id);
      if (poaDocumentTitle == null) {
        break missingId;
      }

      id = R.id.poaUtilityBill;
      DocumentSelectionButton poaUtilityBill = ViewBindings.findChildViewById(rootView, id);
      if (poaUtilityBill == null) {
        break missingId;
      }

      id = R.id.poaUtilityBillSeparator;
      View poaUtilityBillSeparator = ViewBindings.findChildViewById(rootView, id);
      if (poaUtilityBillSeparator == null) {
        break missingId;
      }

      return new PoaSelectionBinding((LinearLayout) rootView, poaAddressCard, poaAddressCardSeparator, poaBank, poaBankSeparator, poaBenefitsLetter, poaBenefitsLetterSeparator, poaCouncilTaxLetter, poaCouncilTaxLetterSeparator, poaDocumentTitle, poaUtilityBill, poaUtilityBillSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("R5kE").concat(missingId));
  }
}
