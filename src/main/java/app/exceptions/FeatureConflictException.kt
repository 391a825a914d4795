/*
 * Unchecked exception whose message puts both feature names between three decoded constant
 * fragments, first name first.
 */
package app.exceptions

import runtime.strings.StringDecoder

class FeatureConflictException(feature1: String, feature2: String) :
    RuntimeException(StringDecoder.decode("RR5f") + feature1 + StringDecoder.decode("RR5G") + feature2 + StringDecoder.decode("RR5C"))
