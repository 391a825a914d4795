/*
 * Models country data as a mutable tree in which the registry holds Country entries, each Country
 * holds Category entries, and each Category holds side strings and State entries.
 */
package app.ui.country

import java.util.ArrayList

import runtime.strings.StringDecoder

class CountryRegistry {

    var countries: List<Country> = ArrayList()

    class Country {

        var code: String = StringDecoder.decode("RGrU")

        var types: List<Category> = ArrayList()
    }

    class State {

        var name: String = StringDecoder.decode("RGrL")

        /**
         * Starts from the same encoded default as name.
         */
        var code: String = StringDecoder.decode("RGrL")
    }

    class Category {

        var name: String = StringDecoder.decode("RGr5a")

        var sides: List<String> = ArrayList()

        var states: List<State> = ArrayList()
    }
}
