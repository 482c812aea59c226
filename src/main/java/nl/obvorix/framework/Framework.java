/*
 * Declares an empty, final framework class with no members or behavior.
 */
package nl.obvorix.framework;

public final class Framework {

}
