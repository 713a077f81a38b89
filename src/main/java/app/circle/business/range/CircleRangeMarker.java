/*
 * Declares an empty interface; it has no methods to implement.
 */
package app.circle.business.range;

public interface CircleRangeMarker {
}
