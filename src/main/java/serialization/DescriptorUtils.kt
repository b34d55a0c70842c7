package serialization

import kotlin.reflect.KClass
import internals.SerialDescriptorWrapper

/**
 * Returns the [KClass] this descriptor was created for, looking through wrapping descriptors,
 * or null if there is none.
 */
val SerialDescriptor.classKClass: KClass<*>? get() {
    if (this is ContextDescriptor) return kClass
    // Wrappers are unwrapped recursively until a ContextDescriptor or a non-wrapper is reached.
    if (this is SerialDescriptorWrapper) return original.classKClass
    return null
}
