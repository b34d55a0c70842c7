/*
 * Base kind type; toString is the subclass's simple name, and hashCode is derived from that name.
 */
package serialization

abstract class SerialKind {
    object EnumKindInstance : SerialKind()
    object ContextualKindInstance : SerialKind()

    final override fun toString(): String = this::class.simpleName!!
    final override fun hashCode(): Int = toString().hashCode()
}
