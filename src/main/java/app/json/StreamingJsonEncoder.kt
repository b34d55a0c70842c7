/*
 * Writes serialized values straight out as JSON text through a shared Composer, with one encoder
 * per WriteMode reused through modeReuseCache. beginStructure prints the opening bracket, chooses
 * the nested mode and returns this encoder or one for the new mode. encodeElementSeparator prints
 * commas, colons and object keys between elements, and endStructure closes the bracket.
 * isKeyPosition marks when a primitive is being written as a map key, so that numbers and booleans
 * come out quoted. A polymorphic value stores its discriminator key, which the next beginStructure
 * writes as the first field.
 */
package app.json

import encoding.BaseEncoder
import encoding.StructureEncoder
import encoding.ValueEncoder
import jsonformat.JsonFormat
import jsonformat.JsonNode
import jsonformat.JsonSettings
import jsonformat.JsonValueEncoder
import kotlinx.serialization.json.JsonElementSerializer
import kotlinx.serialization.json.internal.WriteMode
import modules.SerializerModule
import polymorphic.PolymorphicBaseSerializer
import serialization.SerialDescriptor
import serializer.ElementSerializer
import serializer.SerializerLookup
import serializer.ValueSerializer

/**
 * modeReuseCache is indexed by WriteMode.ordinal and shared by the nested encoders that
 * beginStructure creates. A null cache turns reuse off, as encodeInline does.
 */
class StreamingJsonEncoder(
    private val composer: Composer,
    json: JsonFormat,
    private val mode: WriteMode,
    private val modeReuseCache: Array<JsonValueEncoder?>?
) : BaseEncoder(), JsonValueEncoder {
    private val json: JsonFormat = json
    private val serializersModule: SerializerModule = json.serializersModule
    /**
     * True while the next primitive is a map key (an even element index) or the type name at index
     * 0 of a polymorphic object.
     */
    private var isKeyPosition = false
    private val configuration: JsonSettings = json.configuration

    init {
        // Registers this encoder as the cached one for its write mode
        val modeOrdinal = mode.ordinal
        if (modeReuseCache != null) {
            val cached = modeReuseCache[modeOrdinal]
            if (cached != null || cached !== this) {
                modeReuseCache[modeOrdinal] = this
            }
        }
    }

    /**
     * Set by encodeSerializableValue and consumed, then cleared, by the next beginStructure.
     */
    private var polymorphicDiscriminator: String? = null


    override fun json(): JsonFormat {
        return json
    }

    override fun encodeNull() {
        composer.print("null")
    }

    override fun encodeChar(char: Char) {
        encodeString("$char")
    }

    override fun <T : Any> encodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: ElementSerializer<T>,
        value: T?
    ) {
        // Null elements are skipped unless the settings ask for explicit nulls
        if (value != null || configuration.explicitNulls) {
            super.encodeNullableSerializableElement(descriptor, index, serializer, value)
        }
    }

    override fun encodeElementSeparator(
        descriptor: SerialDescriptor,
        index: Int
    ) {
        when (mode) {
            WriteMode.LIST -> {
                // Prints a comma before every element except the first, so the list 1,2 gets a
                // comma only before 2.
                if (!composer.writingFirst) composer.print(',')
                composer.newline()
            }
            WriteMode.MAP -> {
                if (!composer.writingFirst) {
                    // Keys have even indexes and values odd ones. For the map a:1, b:2, index 0 is
                    // the first element and only sets key mode. Index 1 gets ': ' and leaves key
                    // mode, and index 2 gets ', ' plus a newline and enters key mode again.
                    if (index % 2 == 0) {
                        composer.print(',')
                        composer.newline()
                    } else {
                        composer.print(':')
                        composer.printSpace()
                    }
                    isKeyPosition = index % 2 == 0
                } else {
                    isKeyPosition = true
                    composer.newline()
                }
            }
            WriteMode.POLY_OBJ -> {
                when (index) {
                    // Index 0 is the type name and index 1 is the value, written after ', '.
                    0 -> isKeyPosition = true
                    1 -> {
                        composer.print(',')
                        composer.printSpace()
                        isKeyPosition = false
                    }
                }
            }
            else -> {
                // Plain objects get a comma between fields, then the quoted field name, a colon
                // and an optional space.
                if (!composer.writingFirst) composer.print(',')
                composer.newline()
                encodeString(descriptor.getElementName(index))
                composer.print(':')
                composer.printSpace()
            }
        }
    }

    override fun serializersModule(): SerializerModule {
        return serializersModule
    }

    override fun endStructure(descriptor: SerialDescriptor) {
        if (mode.end != '\u0000') {
            composer.decIndent()
            composer.newline()
            composer.print(mode.end)
        }
    }

    override fun beginStructure(descriptor: SerialDescriptor): StructureEncoder {
        val newMode = WriteModeSelector.selectMode(descriptor, json)
        val older = newMode.begin
        if (older != '\u0000') {
            composer.print(older)
            composer.incIndent()
        }
        // Writes the discriminator as the first field right after the opening brace, for example
        // "type": serialName. Clearing it stops nested structures from repeating it.
        if (polymorphicDiscriminator != null) {
            composer.newline()
            encodeString(polymorphicDiscriminator!!)
            composer.print(':')
            composer.printSpace()
            encodeString(descriptor.getSerialName())
            polymorphicDiscriminator = null
        }
        // A new encoder registers itself in modeReuseCache through init, so later structures of
        // the same mode reuse it.
        if (mode == newMode) return this
        return modeReuseCache?.get(newMode.ordinal) ?: StreamingJsonEncoder(composer, json, newMode, modeReuseCache)
    }

    override fun encodeByte(value: Byte) {
        // In key position, the number is quoted, so byte 5 as a map key is written as "5".
        if (isKeyPosition) encodeString(value.toString()) else composer.printByte(value)
    }

    override fun <T> encodeSerializableValue(serializer: ValueSerializer<T>, value: T) {
        // With array polymorphism on, the serializer writes the type itself. Otherwise the
        // concrete serializer is looked up for the runtime value, its kind is checked, and the
        // discriminator is stored for beginStructure.
        if (serializer is PolymorphicBaseSerializer<*> && !json.configuration.useArrayPolymorphism) {
            val discriminator = Polymorphism.classDiscriminator(serializer.getDescriptor(), json)
            val actualSerializer = SerializerLookup.findPolymorphicSerializer(serializer, this, value as Any)
            Polymorphism.checkKind(actualSerializer.getDescriptor().getKind())
            polymorphicDiscriminator = discriminator
            actualSerializer.serialize(this, value)
        } else {
            serializer.serialize(this, value)
        }
    }

    override fun encodeJsonElement(element: JsonNode) {
        encodeSerializableValue(JsonElementSerializer, element)
    }

    override fun encodeShort(value: Short) {
        if (isKeyPosition) encodeString(value.toString()) else composer.printShort(value)
    }

    override fun encodeBoolean(value: Boolean) {
        if (isKeyPosition) encodeString(value.toString()) else composer.writer.write(value.toString())
    }

    override fun encodeFloat(value: Float) {
        if (isKeyPosition) encodeString(value.toString()) else composer.writer.write(value.toString())
        // The check runs after the value is written, so the error gets the text so far, ending in
        // NaN or Infinity.
        if (!configuration.allowSpecialFloatingPointValues && (value.isInfinite() || value.isNaN())) {
            throw JsonErrors.invalidFloatingPoint(composer.writer.toString(), value)
        }
    }

    override fun encodeInline(descriptor: SerialDescriptor): ValueEncoder {
        // The inline encoder gets a null cache, so it never replaces the cached encoders. It also
        // inherits isKeyPosition through the new InlineComposer.
        return if (InlineClasses.needsInlineComposer(descriptor)) {
            val cmp = if (composer is InlineComposer) composer else InlineComposer(composer.writer, isKeyPosition)
            StreamingJsonEncoder(cmp, json, mode, null)
        } else this
    }

    override fun encodeEnum(enumDescriptor: SerialDescriptor, index: Int) {
        encodeString(enumDescriptor.getElementName(index))
    }

    override fun encodeInt(value: Int) {
        if (isKeyPosition) encodeString(value.toString()) else composer.printInt(value)
    }

    override fun shouldEncodeElementDefault(descriptor: SerialDescriptor): Boolean {
        return configuration.encodeDefaults
    }

    override fun encodeString(value: String) {
        // Strings, chars, enum names, quoted keys and the discriminator all pass through this one
        // quoting path.
        composer.printQuoted(value)
    }

    override fun encodeDouble(value: Double) {
        if (isKeyPosition) encodeString(value.toString()) else composer.writer.write(value.toString())
        // Same rule as encodeFloat: NaN or an infinite value throws unless special floating-point
        // values are allowed.
        if (!configuration.allowSpecialFloatingPointValues && (value.isInfinite() || value.isNaN())) {
            throw JsonErrors.invalidFloatingPoint(composer.writer.toString(), value)
        }
    }

    override fun encodeLong(value: Long) {
        if (isKeyPosition) encodeString(value.toString()) else composer.printLong(value)
    }
}
