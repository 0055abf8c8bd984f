/*
 * Wraps a ClassDescriptor as a typed descriptor whose default type comes from that descriptor.
 * Equality and hash use only classDescriptor, so two wrappers with different originals still
 * compare equal.
 */
package descriptors.classes

import descriptors.ClassDescriptor
import types.SimpleType

open class ClassDescriptorType(final override val classDescriptor: ClassDescriptor, original: ClassDescriptorType?) : TypedDescriptor, ClassDescriptorProvider {
    /**
     * With no original given, the instance is its own original.
     */
    private val original: ClassDescriptorType = (original ?: this)
    private val descriptor: ClassDescriptor
    override val defaultType: SimpleType
        get() = classDescriptor.getDefaultType()

    override fun equals(o: Any?): Boolean {
        return (classDescriptor == (o as? ClassDescriptorType)?.classDescriptor)
    }

    override fun hashCode(): Int {
        return classDescriptor.hashCode()
    }

    override fun toString(): String {
        return "Class{" +
                defaultType +
                '}'
    }

    init {
        descriptor = classDescriptor
    }
}
