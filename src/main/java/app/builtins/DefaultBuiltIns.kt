/*
 * Provides a built-ins subclass and a shared instance that is built with the flag off.
 */
package app.builtins

class DefaultBuiltIns(useNativeThreadSafeLazy: Boolean = true) : oe.h_2(hg.f_2("DefaultBuiltIns")) {
  init {
    if (useNativeThreadSafeLazy) {
      // Runs only when the flag is true, so the shared instance never makes this call.
      f(false)
    }
  }

  companion object {
    private val sharedInstance: DefaultBuiltIns = DefaultBuiltIns(false)

    @JvmStatic
    val instance: DefaultBuiltIns
      get() = sharedInstance
  }
}
