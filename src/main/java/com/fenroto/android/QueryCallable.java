/*
 * Runs one query against the database's ConfigManager as a Callable and passes the three string
 * arguments through in order. Types 0 and 1 return the result of queryFirst; type 2 and any other
 * value return queryAll. Each branch checks that the database is initialized and passes the config
 * manager to AppDatabase.requireNonNull before it queries.
 */
package com.fenroto.android;

import java.util.concurrent.Callable;

public final class QueryCallable implements Callable {
    public final int type;
    public final String secondArg;
    public final EventTaskHandler repository;
    public final String firstArg;
    public final String thirdArg;

    public QueryCallable(EventTaskHandler repository, String firstArg, String secondArg, String thirdArg, int type) {
        this.type = type;
        this.repository = repository;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final Object call() {
        // The branches differ only in the query method, so types 0 and 1 behave alike, as do type
        // 2 and the default.
        switch (this.type) {
            case 0:
                EventTaskHandler repository = this.repository;
                // The database must be ready before its config store is read.
                repository.database.checkInitialized();
                ConfigManager configManager = repository.database.config;
                AppDatabase.requireNonNull(configManager);
                String thirdArg = this.thirdArg;
                return configManager.queryFirst(this.firstArg, this.secondArg, thirdArg);
            case 1:
                EventTaskHandler repository2 = this.repository;
                repository2.database.checkInitialized();
                ConfigManager configManager2 = repository2.database.config;
                AppDatabase.requireNonNull(configManager2);
                String thirdArg2 = this.thirdArg;
                return configManager2.queryFirst(this.firstArg, this.secondArg, thirdArg2);
            case 2:
                EventTaskHandler repository3 = this.repository;
                repository3.database.checkInitialized();
                ConfigManager configManager3 = repository3.database.config;
                AppDatabase.requireNonNull(configManager3);
                String thirdArg3 = this.thirdArg;
                return configManager3.queryAll(this.firstArg, this.secondArg, thirdArg3);
            // Any type other than 0, 1 and 2, negative values included, lands here and runs
            // queryAll.
            default:
                EventTaskHandler repository4 = this.repository;
                repository4.database.checkInitialized();
                ConfigManager configManager4 = repository4.database.config;
                AppDatabase.requireNonNull(configManager4);
                String thirdArg4 = this.thirdArg;
                return configManager4.queryAll(this.firstArg, this.secondArg, thirdArg4);
        }
    }
}
