/*
 * Defines the contract for creating a built-ins module and finds one implementation through Java's
 * ServiceLoader the first time it is needed.
 */
package app.builtins

import java.util.ServiceLoader

public interface BuiltInsLoader {
    public fun createBuiltIns(
            storageManager: hg.n_2,
            moduleDescriptor: re.g0_2,
            classDescriptorFactories: kotlin.collections.Iterable<te.b_2>,
            platformDependentDeclarationFilter: te.c_2,
            additionalClassPartsProvider: te.a_2,
            shouldBeBuiltIn: kotlin.Boolean
            ): re.k0_2

    public companion object BuiltInsHolder {
        /**
         * PUBLICATION mode lets threads that arrive at the same time each run the lookup, but only
         * the first published result is kept.
         */
        public val instance: app.builtins.BuiltInsLoader by kotlin.lazy(kotlin.LazyThreadSafetyMode.PUBLICATION) {
            val implementations = ServiceLoader.load(
            app.builtins.BuiltInsLoader::class.java,
            app.builtins.BuiltInsLoader::class.java.getClassLoader())
            // Only the first registered provider is used. If there is none, the error is thrown,
            // no value is stored, and the lookup runs again on the next access.
            implementations.firstOrNull()
            ?: kotlin.error("No BuiltInsLoader implementation was found. Please ensure that the META-INF/services/ is not stripped from your application and that the Java virtual machine is not running under a security manager")
        }
    }
}
