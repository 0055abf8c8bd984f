/*
 * Builds a property descriptor from a getter and an optional setter method, taking its name from
 * the overridden property.
 */
package descriptors.property

import annotations.Annotations
import descriptors.CallableMemberDescriptor
import descriptors.ClassDescriptor
import descriptors.PropertyDescriptor
import descriptors.SimpleFunctionDescriptor

/**
 * Modality, visibility and source come from the getter, and the property is mutable only when a
 * setter is given. It never carries annotations.
 */
class SyntheticPropertyDescriptor(
    ownerDescriptor: ClassDescriptor,
    getterMethod: SimpleFunctionDescriptor,
    setterMethod: SimpleFunctionDescriptor?,
    overriddenProperty: PropertyDescriptor
) : PropertyDescriptorBase(
    ownerDescriptor,
    Annotations.EMPTY,
    getterMethod.getModality(),
    getterMethod.getVisibility(),
    setterMethod != null, overriddenProperty.name, getterMethod.getSource(),
    null, CallableMemberDescriptor.Kind.DECLARATION,
    false, null
)
