/*
 * Builds a fixed set of class ids once, on first access, from four merged sources mapped through
 * qf.b_2::m.
 */
package app.builtins

object BuiltInClassIds {
  val builtInClassIds: Set<qf.b_2> = (oe.i_2.t
      .map(oe.k_2::c) +
      oe.k_2.a_2.h.l() +
      oe.k_2.a_2.j.l() +
      oe.k_2.a_2.s.l())
      .mapTo(mutableSetOf(), qf.b_2::m)

  fun allBuiltInClassIds(): Set<qf.b_2> = builtInClassIds
}
