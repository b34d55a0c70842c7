package serialization

/**
 * An iterator over the names of a [SerialDescriptor] instance's elements, in index order.
 */
class DescriptorNameIterator(val descriptor: SerialDescriptor): Iterator<String> {
    // Number of element names not yet returned
    var index: Int = descriptor.elementsCount

    override fun hasNext(): Boolean = index > 0

    override fun next(): String {
        // index counts down, so elementsCount - index walks upward from 0; with 3 elements it
        // reads 0, 1, 2.
        val nextValue = descriptor.getElementName(descriptor.elementsCount - index)
        index--
        return nextValue
    }
}
