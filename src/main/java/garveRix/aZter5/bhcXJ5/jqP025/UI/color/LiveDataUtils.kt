/*
 * Reads a LiveData's current value and throws IllegalStateException when none has been set, so
 * callers always get a non-null T.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.color

import androidx.lifecycle.MutableLiveData
import runtime.strings.StringDecoder

/**
 * LiveDataユーティリティ.
 */
object LiveDataUtils {

    /**
     * LiveDataから値を取得する. 値が未設定の場合は例外を投げる.
     */
    @JvmStatic
    fun <T : Any> requireValue(liveData: MutableLiveData<T>): T {
        return liveData.value
            ?: throw IllegalStateException(StringDecoder.decode("5hn"))
    }
}
