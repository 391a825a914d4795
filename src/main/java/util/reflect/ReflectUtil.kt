package util.reflect

import java.lang.reflect.Method

object ReflectUtil {

    /**
     * The method [name] with [parameterTypes] declared by [clazz] or, failing that, by the nearest
     * superclass that declares it, whatever its visibility.
     */
    @JvmStatic
    fun findDeclaredMethod(clazz: Class<*>, name: String, vararg parameterTypes: Class<*>): Method {
        var type: Class<*>? = clazz
        while (type != null) {
            try {
                return type.getDeclaredMethod(name, *parameterTypes)
            } catch (e: NoSuchMethodException) {
                type = type.superclass
            }
        }
        throw NoSuchMethodException("${clazz.name}.$name")
    }
}
