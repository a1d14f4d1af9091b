/*
 * Producer that builds an instance by asking the owner's factory for the key's definition
 * qualifier, with parameters read from the provider on each call.
 */
package com.fenroto.android;

import java.util.List;

public final class ScopedValueTask extends LambdaBase implements Producer {
    public final ScopeOwner owner;
    public final ParametersProvider provider;
    public final DefinitionKey key;

    public ScopedValueTask(ScopeOwner owner, ParametersProvider provider, DefinitionKey key) {
        this.owner = owner;
        this.provider = provider;
        this.key = key;
    }

    @Override
    public final Object produce() {
        ColorUtils factory = this.owner.factory;
        // The factory is checked before parameters are read, so a missing factory stops the call
        // before the provider is touched.
        AppConfig.checkNotNull(factory);
        List parameters = this.provider.values();
        return factory.newInstance(this.key.definition.qualifier, parameters);
    }
}
