package garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quanenix.consent.sdk.UI.OptionListener
import com.valvatec.consent.sdk.api.ConsentManager
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ConsentUiHelper
import garveRix.aZter5.bhcXJ5.jqP025.links.PcLogoProvider
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentPrefsReader
import privacy.cmp.sdk.core.internal.events.ConsentEvent
import privacy.cmp.sdk.core.internal.events.EventDispatcher
import privacy.consent.sdk.core.R
import runtime.strings.StringDecoder

/**
 * The phone preference centre: one row per purpose group of the preference-centre data, with a consent
 * switch and, for groups that carry one, a legitimate-interest switch. Switches change the facade's
 * working set (events 7 and 11); accept all, reject all and confirm save it (events 8, 9, 10 and 17),
 * tell the banner that opened it (option 1) and close (event 6).
 */
class ConsentFragment : BottomSheetDialogFragment() {

    @JvmField var dispatcher: EventDispatcher? = null
    @JvmField var logoProvider: PcLogoProvider? = null
    @JvmField var manager: ConsentManager? = null
    var listener: OptionListener? = null

    private var rows: LinearLayout? = null

    private val consentManager: ConsentManager
        get() = manager ?: ConsentManager(requireContext().applicationContext).also { manager = it }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = ConsentUiHelper.inflateThemedLayout(requireContext(), inflater, container, R.layout.fragment_ot_preference_center)
        rows = view.requireViewById(R.id.pc_purpose_rows)
        view.requireViewById<Button>(R.id.btn_pc_accept_all).setOnClickListener { saveAll(true) }
        view.requireViewById<Button>(R.id.btn_pc_reject_all).setOnClickListener { saveAll(false) }
        view.requireViewById<Button>(R.id.btn_pc_confirm).setOnClickListener {
            save(StringDecoder.decode("5uCV"), 10)
        }
        refreshUI()
        return view
    }

    /** Rebinds the rows from the facade's current working set. */
    fun refreshUI() {
        val list = rows ?: return
        list.removeAllViews()
        val data = consentManager.preferenceCenterData ?: return
        val groups = ConsentPrefsReader.getGroupsArray(data)
        val inflater = LayoutInflater.from(list.context)
        for (i in 0 until groups.length()) {
            val group = groups.optJSONObject(i) ?: continue
            val id = group.optString("CustomGroupId")
            val row = inflater.inflate(R.layout.ot_pc_purpose_item, list, false)
            row.requireViewById<TextView>(R.id.pc_purpose_name).text = group.optString("GroupName")
            val consent = row.requireViewById<SwitchCompat>(R.id.pc_purpose_consent)
            consent.isChecked = consentManager.getPurposeConsentLocal(id) == 1
            consent.setOnCheckedChangeListener { _, checked ->
                consentManager.updatePurposeConsent(id, checked)
                send(ConsentEvent(7).apply { this.id = id; this.consent = if (checked) 1 else 0 })
            }
            val legit = row.requireViewById<SwitchCompat>(R.id.pc_purpose_legit)
            val legitStatus = consentManager.getPurposeLegitInterestLocal(id)
            legit.visibility = if (legitStatus < 0) View.GONE else View.VISIBLE
            legit.isChecked = legitStatus == 1
            legit.setOnCheckedChangeListener { _, checked ->
                consentManager.updatePurposeLegitInterest(id, checked)
                send(ConsentEvent(11).apply { this.id = id; this.consent = if (checked) 1 else 0 })
            }
            list.addView(row)
        }
    }

    private fun saveAll(accept: Boolean) {
        val groups = ConsentPrefsReader.getGroupsArray(consentManager.preferenceCenterData ?: return)
        for (i in 0 until groups.length()) {
            groups.optJSONObject(i)?.optString("CustomGroupId")?.let { consentManager.updatePurposeConsent(it, accept) }
        }
        if (accept) save(StringDecoder.decode("5uMr"), 8) else save(StringDecoder.decode("5uML"), 9)
    }

    private fun save(consentType: String, interaction: Int) {
        consentManager.saveConsent(consentType)
        send(ConsentEvent(interaction))
        send(ConsentEvent(17).apply { sdkId = consentType })
        send(ConsentEvent(6))
        listener?.onOption(1)
        dismiss()
    }

    private fun send(event: ConsentEvent) {
        ConsentUiHelper.notifyResultListener(event, dispatcher)
    }
}
