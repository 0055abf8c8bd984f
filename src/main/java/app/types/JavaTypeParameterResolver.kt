package app.types

import hf.JavaTypeParameter
import re.KotlinType

/**
 * A type parameter resolver is responsible for resolving [JavaTypeParameter]s
 * to their corresponding [KotlinType]s.
 */
interface JavaTypeParameterResolver {
    /**
     * Resolves a [JavaTypeParameter] to a [KotlinType]. Returns `null` if the
     * type parameter cannot be resolved.
     */
    fun resolveTypeParameter(javaTypeParameter: JavaTypeParameter): KotlinType?

    /**
     * A [JavaTypeParameterResolver] that never resolves any type parameter.
     */
    object NoOpResolver : JavaTypeParameterResolver {
        // Always returns null, so every parameter takes the caller's unresolved path.
        override fun resolveTypeParameter(javaTypeParameter: JavaTypeParameter): KotlinType? {
            return null
        }
    }
}
