package api.error

import com.sdk.api.client.model.DocumentType
import kotlinx.serialization.KSerializer

// Supplies the generated serializer of DocumentType to its companion.
internal object CompanionSerializerLambda : () -> KSerializer<Any> {
  /**
   * Widens the typed serializer to KSerializer<Any>, so callers need no type argument.
   */
  override fun invoke(): KSerializer<Any> {
    // Reference compiler generated serializer() methods.
    return DocumentType.serializer() as KSerializer<Any>
  }
}
