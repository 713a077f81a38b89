/*
 * Empty class with no fields, constructors beyond the default, or methods.
 */
package app.chat.ui.adapter;

public class Placeholder {
}
