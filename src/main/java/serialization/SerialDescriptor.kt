package serialization

/**
 * Description of a serializable class: its serial name, kind, elements and annotations.
 */
interface SerialDescriptor {

    /**
     * Serial name for the serializable class.
     */
    val serialName: String

    /**
     * Class of the kind of this descriptor.
     */
    val kind: SerialKind

    /**
     * Returns how many different elements this descriptor has.
     */
    val elementsCount: Int

    /**
     * Returns the name of the element at the given [index].
     */
    fun getElementName(index: Int): String

    /**
     * Returns the index of the element with the given [name].
     */
    fun getElementIndex(name: String): Int

    /**
     * List of annotations attached to the element at the given [index].
     */
    fun getElementAnnotations(index: Int): List<Annotation>

    /**
     * Descriptor of the element at the given [index].
     */
    fun getElementDescriptor(index: Int): SerialDescriptor

    /**
     * Returns `true` if element at the given [index] is optional.
     */
    fun isElementOptional(index: Int): Boolean

    /**
     * List of annotations attached directly to the descriptor.
     */
    fun getAnnotations(): List<Annotation>

    /**
     * `true` if this serial descriptor represents an inline value.
     */
    fun isInline(): Boolean

    /**
     * `true` if this descriptor is nullable.
     */
    fun isNullable(): Boolean
}
