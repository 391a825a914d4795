/*
 * Unchecked exception whose message puts the feature name between two decoded fragments.
 */
package app.exceptions

import runtime.strings.StringDecoder

class UnsupportedFeatureException(feature: String) :
    RuntimeException(StringDecoder.decode("RR52") + feature + StringDecoder.decode("RR5n"))
