/*
 * Declares an empty abstract class with no members.
 */
package b.s.v;

public abstract class a {
}
