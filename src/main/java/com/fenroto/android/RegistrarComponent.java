/*
 * Plain holder for one component's description; the constructor stores all seven values as given.
 */
package com.fenroto.android;

import java.util.Set;

/**
 * A component a registrar offers: its name, the interfaces it provides, what it depends on, how
 * eagerly it is made, its type, the factory making it and the events it publishes.
 */
public final class RegistrarComponent {
    public final String name;
    public final Set interfaces;
    public final Set dependencies;
    public final int instantiation;
    public final int type;
    public final Object factory;
    public final Set events;

    public RegistrarComponent(String name, Set interfaces, Set dependencies, int instantiation, int type, Object factory, Set events) {
        this.name = name;
        this.interfaces = interfaces;
        this.dependencies = dependencies;
        this.instantiation = instantiation;
        this.type = type;
        this.factory = factory;
        this.events = events;
    }
}
