/*
 * Builds kotlinx.serialization serializers from its internal classes, which the suppression makes
 * reachable: string-keyed maps, nullable wrappers and string keys.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.serial

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.LinkedHashMapSerializer
import kotlinx.serialization.internal.NullableSerializer
import kotlinx.serialization.internal.StringSerializer

fun <V> mapSerializer(valueSerializer: KSerializer<V>): KSerializer<Map<String, V>> = LinkedHashMapSerializer(StringSerializer, valueSerializer)

/**
 * Returns itself when the descriptor already allows null, so no second wrapper is added.
 */
val <T : Any> KSerializer<T>.nullable: KSerializer<T?>
    get() = if (descriptor.isNullable) this as KSerializer<T?> else NullableSerializer(this)


val String.Companion.ensureStringKeySerializer: KSerializer<String>
    get() = StringSerializer
