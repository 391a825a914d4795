package ui.document

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.config2.R
import com.sdk.api.client.model.DocumentType
import document.model.DocumentPages

/**
 * The selection screen's document list: a row a document, which hands its type (and a generic
 * document's title and pages) to onDocumentSelected when tapped.
 */
internal class DocumentsAdapter(
    private val onDocumentSelected: (DocumentType, String?, DocumentPages?) -> Unit,
) : ListAdapter<DocumentUiItem, DocumentsAdapter.ViewHolder>(DIFF) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.requireViewById<ImageView>(R.id.icon)
        val name: TextView = view.requireViewById<TextView>(R.id.documentName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.ixsafen_item_restricted_document_selection_document_type, parent, false),
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.icon.setImageResource(item.iconResId)
        if (item is GenericDocumentIconItem) {
            holder.name.text = item.title
            holder.icon.contentDescription = null
            holder.itemView.setOnClickListener {
                onDocumentSelected(item.documentType, item.title, item.genericDocumentPages)
            }
        } else {
            holder.name.setText(item.selectorButtonTextResId)
            holder.icon.contentDescription = holder.itemView.context.getString(item.iconContentDescriptionResId)
            holder.itemView.setOnClickListener { onDocumentSelected(item.documentType, null, null) }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<DocumentUiItem>() {
            override fun areItemsTheSame(oldItem: DocumentUiItem, newItem: DocumentUiItem) =
                oldItem.documentType == newItem.documentType

            override fun areContentsTheSame(oldItem: DocumentUiItem, newItem: DocumentUiItem) =
                oldItem.selectorButtonTextResId == newItem.selectorButtonTextResId && oldItem.iconResId == newItem.iconResId
        }
    }
}
