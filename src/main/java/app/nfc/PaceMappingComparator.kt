/*
 * Orders PACE infos so that integrated-mapping entries come first.
 */
package app.nfc

import java.util.Comparator

import org.jmrtd.lds.PACEInfo

/**
 * Simple comparator for PACE InfoType
 */
class PaceMappingComparator<T> : Comparator<T> {

  /**
   * IM ranks 1 and other mappings rank 2, so IM compared with GM gives a negative result.
   */
  override fun compare(a: T, b: T): Int = compareValues(
    if (PACEInfo.toMappingType((a as PACEInfo).objectIdentifier) == PACEInfo.MappingType.IM) {
      1
    } else {
      2
    },
    if (PACEInfo.toMappingType((b as PACEInfo).objectIdentifier) == PACEInfo.MappingType.IM) {
      1
    } else {
      2
    }
  )
}
