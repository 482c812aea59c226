/*
 * Holds one public static integer constant that names a resource id.
 */
package nl.obvorix.framework;

public final class ResourceIds {

    // resource id
    public static final int contentView = 0x7f050005;
}
