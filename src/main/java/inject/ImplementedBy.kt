package inject

import kotlin.reflect.KClass

/**
 * Names the class that IMCore.getService creates for an IM service interface.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ImplementedBy(val impl: KClass<*>)
