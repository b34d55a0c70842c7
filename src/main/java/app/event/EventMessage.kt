package app.event

/**
 * An EventBus message: a code (read as code, type or what) and its arguments. A single array
 * argument stands for the argument list itself.
 */
class EventMessage(val code: Int, vararg args: Any?) {
    @Suppress("UNCHECKED_CAST")
    val args: Array<out Any?> = if (args.size == 1 && args[0] is Array<*>) args[0] as Array<out Any?> else args

    val type: Int get() = code

    val what: Int get() = code
}
