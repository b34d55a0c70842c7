/*
 * Singleton kinds for composite structures: class, object, list and map.
 */
package serialization

abstract class StructureKind : SerialKind() {
    object ClassKindInstance : StructureKind()
    object ObjectStructureKindInstance : StructureKind()
    object ListKindInstance : StructureKind()
    object MapKindInstance : StructureKind()
}
