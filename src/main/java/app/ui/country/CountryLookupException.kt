/*
 * Defines a Throwable whose message comes from StringDecoder.decode of a fixed key.
 */
package app.ui.country

import runtime.strings.StringDecoder

class CountryLookupException : Throwable(StringDecoder.decode("RGr1"))
