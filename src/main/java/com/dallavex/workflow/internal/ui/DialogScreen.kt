package com.dallavex.workflow.internal.ui

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import app.config2.R
import app.sdk.document.workflow.ui.dialog.DialogContent
import com.sdk.workflow.core.ui.ModalScreen

/**
 * A full-screen message over the workflow with one button (the retry feedback); the button's tap
 * is reported as a fragment result under [KEY_REQUEST].
 */
internal data class DialogScreen(private val dialogContent: DialogContent) : ModalScreen {

    override fun createFragment(): Fragment = DialogScreenFragment().apply {
        arguments = bundleOf(DialogScreenFragment.ARG_CONTENT to dialogContent)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dialogContent.writeToParcel(dest, flags)
    }

    companion object {
        const val KEY_REQUEST = "workflow_dialog_screen"

        @JvmField
        val CREATOR = object : Parcelable.Creator<DialogScreen> {
            override fun createFromParcel(source: Parcel) = DialogScreen(DialogContent.CREATOR.createFromParcel(source))
            override fun newArray(size: Int): Array<DialogScreen?> = arrayOfNulls(size)
        }
    }
}

/** Shows a [DialogContent]: its texts when it has them, else its string resources. */
internal class DialogScreenFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ixsafen_workflow_retry_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        @Suppress("DEPRECATION")
        val content = requireArguments().getParcelable<DialogContent>(ARG_CONTENT)!!
        val texts = content.texts
        view.requireViewById<TextView>(R.id.title).text = texts?.title ?: getString(content.stringResIds.title)
        view.requireViewById<TextView>(R.id.description).text =
            texts?.description ?: getString(content.stringResIds.description)
        view.requireViewById<Button>(R.id.btnPrimary).apply {
            text = texts?.button ?: getString(content.stringResIds.button)
            setOnClickListener { setFragmentResult(DialogScreen.KEY_REQUEST, Bundle()) }
        }
    }

    companion object {
        const val ARG_CONTENT = "dialog_content"
    }
}
