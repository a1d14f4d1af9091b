/*
 * Wraps one ComponentFactory in a final field that is set once, in the constructor.
 */
package com.fenroto.android;

/**
 * Holds a component factory that is traced by name while it builds its component.
 */
public final class ComponentHolder {
    public final ComponentFactory component;

    public ComponentHolder(ComponentFactory component) {
        this.component = component;
    }
}
