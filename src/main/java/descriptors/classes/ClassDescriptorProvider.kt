/*
 * Marks a typed descriptor that may expose a possibly null class descriptor.
 */
package descriptors.classes

import descriptors.ClassDescriptor

interface ClassDescriptorProvider : TypedDescriptor {
    val classDescriptor: ClassDescriptor?
}
