/*
 * Collects elements into four parallel lists in insertion order, so index i of each list describes
 * one element; a name set rejects duplicates, and annotations holds class-level ones.
 */
package serialization

class SerialDescriptorBuilder(serialName: String) {

    val elementNames = ArrayList<String>()
    val elementNameSet = HashSet<String>()
    val elementDescriptors = ArrayList<SerialDescriptor>()
    val elementAnnotations = ArrayList<List<Annotation>>()
    val elementOptionals = ArrayList<Boolean>()
    var annotations: List<Annotation> = emptyList()

    fun addElement(
        elementName: String,
        descriptor: SerialDescriptor,
        isOptional: Boolean = false,
        annotations: List<Annotation> = emptyList()
    ) {
        // A repeated name throws here, before any list grows, so the four lists stay equal in
        // length.
        if (!elementNameSet.add(elementName)) {
            throw IllegalArgumentException("Element with name '$elementName' is already registered")
        }
        elementNames.add(elementName)
        elementDescriptors.add(descriptor)
        elementAnnotations.add(annotations)
        elementOptionals.add(isOptional)
    }
}
