package nl.obvorix.framework.util;

/**
 * A pair of values: a touch position (x, y), or a bound field with its resource id (field, resId).
 */
public class TouchPoint {

    public final Object x;
    public final Object y;
    public final Object field;
    public final Object resId;

    public TouchPoint(Object first, Object second) {
        this.x = first;
        this.y = second;
        this.field = first;
        this.resId = second;
    }
}
