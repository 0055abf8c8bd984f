/*
 * Marks an annotated property element that reports whether it has a backing field.
 */
package descriptors.property

import annotations.Annotated

interface PropertyMarker : Annotated {
    val hasBackingField: Boolean
}
