/*
 * Base for helpers tied to an AppDatabase; it hands the database's service to ComponentBase.
 */
package com.fenroto.android;

public abstract class BaseHelper extends ComponentBase {
    public final AppDatabase database;

    public BaseHelper(AppDatabase database) {
        super(database.service);
        this.database = database;
    }
}
