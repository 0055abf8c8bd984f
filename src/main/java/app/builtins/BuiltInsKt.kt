/*
 * Accepts a class descriptor only if uf.d_2.x passes and its id is in the built-in set.
 */
package app.builtins

fun BuiltInClassIds.isBuiltInClass(classDescriptor: re.e_2): Boolean {
  return uf.d_2.x(classDescriptor) && allBuiltInClassIds().contains(yf.a_2.h(classDescriptor)?.g())
}
