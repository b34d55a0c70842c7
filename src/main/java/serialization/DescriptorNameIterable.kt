package serialization

/**
 * An iterable over the names of a [SerialDescriptor] instance's elements, in index order.
 *
 * @see DescriptorNameIterator
 */
class DescriptorNameIterable(val descriptor: SerialDescriptor): Iterable<String> {
    /**
     * Each call returns a fresh iterator, so the names can be iterated repeatedly.
     */
    override fun iterator(): Iterator<String> = DescriptorNameIterator(descriptor)
}
