/*
 * Models a card template as a type string with a required front side and a nullable back side,
 * each side holding an id and optional type, serializable via kotlinx.serialization and
 * Parcelable.
 */
package app.belmetra.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class CardTemplate(
    val sides: CardSides,
    val type: String,

): Parcelable {

    @Serializable
    @Parcelize
    data class CardSides(
        val front: CardSide,
        val back: CardSide?,

    ): Parcelable


    @Serializable
    @Parcelize
    data class CardSide(
        val id: String,
        val type: String?,

    ): Parcelable

}
