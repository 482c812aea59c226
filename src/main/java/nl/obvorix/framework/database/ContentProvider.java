/*
 * Abstract base that adds nothing to Android's ContentProvider; subclasses implement every
 * provider callback.
 */
package nl.obvorix.framework.database;

public abstract class ContentProvider extends android.content.ContentProvider {
}
