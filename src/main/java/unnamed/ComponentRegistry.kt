/*
 * Process-wide mutable map from class to instance, shared by all callers, tests included.
 */
package unnamed

object ComponentRegistry {
    private val components = mutableMapOf<Class<*>, Any>()

    fun components(): MutableMap<Class<*>, Any> = components
}
