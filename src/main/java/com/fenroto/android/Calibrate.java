/*
 * Joins dependency names and versions into one space-separated string. The declared set is joined
 * once in the constructor; the registered set is joined on every getUserAgent call.
 */
package com.fenroto.android;

import java.util.Iterator;
import java.util.Set;

/**
 * Builds the user agent from the library versions: "name/version" entries separated by spaces,
 * the declared ones first, then those registered at run time.
 */
public final class Calibrate implements UserAgentSource {
    public final String declared;
    public final StringPart registrar;

    public Calibrate(Set dependencies, StringPart registrar) {
        this.declared = join(dependencies);
        this.registrar = registrar;
    }

    private static String join(Set<Dependency> dependencies) {
        StringBuilder sb = new StringBuilder();
        Iterator<Dependency> it = dependencies.iterator();
        while (it.hasNext()) {
            Dependency dependency = it.next();
            // Entries a 1.0 and b 2.0 give "a/1.0 b/2.0". The order is the set's iteration order,
            // and an empty set gives "".
            sb.append(dependency.libraryName).append('/').append(dependency.version);
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override
    public final String getUserAgent() {
        Set<Dependency> registered = this.registrar.getRegisteredVersions();
        // With nothing registered, the declared string is returned unchanged.
        if (registered.isEmpty()) {
            return this.declared;
        }
        return this.declared + ' ' + join(registered);
    }
}
