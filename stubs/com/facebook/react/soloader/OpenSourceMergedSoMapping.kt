// Stand-in for React Native's OpenSourceMergedSoMapping (React Native is not served here): the
// library-name mapping SoLoader is given. No library is merged, so names map to themselves.
package com.facebook.react.soloader

import com.facebook.soloader.ExternalSoMapping

object OpenSourceMergedSoMapping : ExternalSoMapping {
    override fun mapLibName(input: String): String = input

    override fun invokeJniOnload(libraryName: String) {}
}
