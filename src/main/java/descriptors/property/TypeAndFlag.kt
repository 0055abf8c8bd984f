/*
 * Pairs a Kotlin type with a separate nullability flag.
 */
package descriptors.property

import types.KotlinType

class TypeAndFlag(val type: KotlinType, val nullable: Boolean)
