package app.ui.country

import util.text.StringDecoder

/**
 * Extends Throwable directly, so catch blocks for Exception will not catch it.
 */
class CountryLookupException : Throwable(StringDecoder.decode("RGr1"))
