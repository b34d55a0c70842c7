/*
 * Singleton kinds for primitive descriptors, one each for Boolean, Byte, Char, Short, Int, Long,
 * Float, Double and String.
 */
package serialization

abstract class PrimitiveKind : SerialKind() {
    object BooleanKind : PrimitiveKind()
    object ByteKind : PrimitiveKind()
    object CharKind : PrimitiveKind()
    object ShortKind : PrimitiveKind()
    object IntKind : PrimitiveKind()
    object LongKind : PrimitiveKind()
    object FloatKind : PrimitiveKind()
    object DoubleKind : PrimitiveKind()
    object StringKind : PrimitiveKind()
}
