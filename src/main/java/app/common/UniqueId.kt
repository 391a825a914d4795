/*
 * Each instance takes the upper 64 bits of a random UUID as its id.
 */
package app.common

import java.util.UUID

open class UniqueId {
    val id = UUID.randomUUID().mostSignificantBits
}
