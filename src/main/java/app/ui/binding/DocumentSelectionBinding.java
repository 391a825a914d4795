package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.config2.R;
import runtime.strings.StringDecoder;

/**
 * View binding for the layout ixsafen_fragment_restricted_document_selection; its country picker
 * is the included layout ixsafen_restricted_document_selection_country_picker_view.
 */
public final class DocumentSelectionBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final Button btRetry;
  @NonNull public final CountryPicker countryPicker;
  @NonNull public final RecyclerView documentList;
  @NonNull public final TextView headerDocumentType;
  @NonNull public final TextView tvNfcRequiredWarning;
  @NonNull public final TextView tvSelectedCountryTitle;

  /** Binding for the included country picker view. */
  public static final class CountryPicker implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final TextView countryName;

    private CountryPicker(@NonNull View rootView, @NonNull TextView countryName) {
      this.rootView = rootView;
      this.countryName = countryName;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }
  }

  private DocumentSelectionBinding(@NonNull LinearLayout rootView, @NonNull Button btRetry,
      @NonNull CountryPicker countryPicker, @NonNull RecyclerView documentList,
      @NonNull TextView headerDocumentType, @NonNull TextView tvNfcRequiredWarning,
      @NonNull TextView tvSelectedCountryTitle) {
    this.rootView = rootView;
    this.btRetry = btRetry;
    this.countryPicker = countryPicker;
    this.documentList = documentList;
    this.headerDocumentType = headerDocumentType;
    this.tvNfcRequiredWarning = tvNfcRequiredWarning;
    this.tvSelectedCountryTitle = tvSelectedCountryTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btRetry;
      Button btRetry = ViewBindings.findChildViewById(rootView, id);
      if (btRetry == null) {
        break missingId;
      }

      id = R.id.countryPicker;
      View countryPickerRoot = ViewBindings.findChildViewById(rootView, id);
      if (countryPickerRoot == null) {
        break missingId;
      }
      id = R.id.countryName;
      TextView countryName = ViewBindings.findChildViewById(countryPickerRoot, id);
      if (countryName == null) {
        break missingId;
      }

      id = R.id.documentList;
      RecyclerView documentList = ViewBindings.findChildViewById(rootView, id);
      if (documentList == null) {
        break missingId;
      }

      id = R.id.headerDocumentType;
      TextView headerDocumentType = ViewBindings.findChildViewById(rootView, id);
      if (headerDocumentType == null) {
        break missingId;
      }

      id = R.id.tvNfcRequiredWarning;
      TextView tvNfcRequiredWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvNfcRequiredWarning == null) {
        break missingId;
      }

      id = R.id.tvSelectedCountryTitle;
      TextView tvSelectedCountryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCountryTitle == null) {
        break missingId;
      }

      return new DocumentSelectionBinding((LinearLayout) rootView, btRetry,
          new CountryPicker(countryPickerRoot, countryName), documentList, headerDocumentType,
          tvNfcRequiredWarning, tvSelectedCountryTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("R5kE").concat(missingId));
  }
}
