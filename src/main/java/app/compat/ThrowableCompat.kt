/*
 * Attaches one throwable to another as suppressed by calling Throwable.addSuppressed through
 * reflection. The method is looked up once, when ReflectionCache is first used, so a platform
 * without it turns the call into a no-op.
 */
package app.compat

import java.lang.reflect.Method

public open class ThrowableCompat() {
  public open val logger: kotlin.random.Random
    get() = kotlin.random.Random.Default

  public open fun addSuppressed(cause: Throwable, exception: Throwable): Unit {
    // The null-safe call skips the invoke when no method was found; otherwise it runs on cause,
    // with exception as the argument.
    ReflectionCache.addSuppressedMethod?.invoke(cause, exception)
  }

  // Reflective handles to Throwable's suppression methods; null when the platform lacks them.
  private object ReflectionCache {
    public val getSuppressedMethod: Method? =
        Throwable::class.java.methods.firstOrNull { it.name == "getSuppressed" }

    public val addSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull {
        it.name == "addSuppressed" && it.parameterTypes.single() == Throwable::class.java }
  }
}
