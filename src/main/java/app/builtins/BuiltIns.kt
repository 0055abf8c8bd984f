/*
 * Declares an interface that adds no members to re.j0_2.
 */
package app.builtins

interface BuiltIns : re.j0_2
