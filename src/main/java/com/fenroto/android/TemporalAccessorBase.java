/*
 * Default range, get and query behaviour for temporal accessors, built on isSupported and getLong.
 */
package com.fenroto.android;

public abstract class TemporalAccessorBase implements TemporalAccessor {
    @Override
    public FieldRange range(TimeField field) {
        // Non-standard fields work out their own range against this accessor; standard fields use
        // their stored range if supported, otherwise an UnsupportedFieldException names the field.
        if (!(field instanceof StandardTimeField)) {
            return field.rangeRefinedBy(this);
        }
        if (isSupported(field)) {
            return ((StandardTimeField) field).range;
        }
        throw new UnsupportedFieldException(StringUtils2.concat("Unsupported field: ", field));
    }

    @Override
    public int get(TimeField field) {
        // The long value is checked against the field's range and returned as an int.
        return range(field).checkValidIntValue(getLong(field), field);
    }

    @Override
    public Object query(Resolver resolver) {
        // Zone, chronology and precision queries answer null here; every other resolver is
        // evaluated against this accessor.
        if (resolver == Checks.zoneIdQuery || resolver == Checks.chronologyQuery || resolver == Checks.precisionQuery) {
            return null;
        }
        return resolver.resolveValue(this);
    }
}
