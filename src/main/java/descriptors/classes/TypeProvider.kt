/*
 * Marks a typed descriptor that may expose a possibly null Kotlin type.
 */
package descriptors.classes

import types.KotlinType

interface TypeProvider : TypedDescriptor {
    val type: KotlinType?
}
