/*
 * Declares a public interface with no methods, so implementing it requires nothing.
 */
package app.ui.calendar;

public interface DateChangeListener {
}
