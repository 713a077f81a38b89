/*
 * Empty marker type for LoadRequest's progress listener; it declares no methods.
 */
package app.imageloader2;

public interface LoadCompleteCallback {
}
