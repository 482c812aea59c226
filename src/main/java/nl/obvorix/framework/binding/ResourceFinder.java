/*
 * Returns the object for an id; the type lets an implementation choose between views and
 * fragments.
 */
package nl.obvorix.framework.binding;

public interface ResourceFinder {
	public Object find(Class type, int resourceId);
}
