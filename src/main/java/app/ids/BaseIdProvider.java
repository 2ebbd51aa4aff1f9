/*
 * Abstract IdProvider subclass that adds no members of its own.
 */
package app.ids;

public abstract class BaseIdProvider extends IdProvider {}
