/*
 * Groups two singleton kinds, PolymorphicKindInstance and ObjectKindInstance, under SealedKind.
 */
package serialization

abstract class SealedKind : SerialKind() {
    object PolymorphicKindInstance : SealedKind()
    object ObjectKindInstance : SealedKind()
}
