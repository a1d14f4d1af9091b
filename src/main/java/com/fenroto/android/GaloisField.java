package com.fenroto.android;

import com.fenroto.android.StringUtils2;

/**
 * A finite field GF(2<sup>n</sup>) whose arithmetic uses exp/log tables.
 */
public final class GaloisField {

    /**
     * The field of size 2^12 of 12 bit symbols.
     */
    public static final GaloisField FIELD_4201 = new GaloisField(4201, 4096, 1); // x^12 + x^6 + x^5 + x^3 + 1

    /**
     * The field of size 2^10 of 10 bit symbols.
     */
    public static final GaloisField FIELD_1033 = new GaloisField(1033, 1024, 1); // x^10 + x^3 + 1

    /**
     * The field of size 2^6 of 6 bit symbols.
     */
    public static final GaloisField FIELD_67 = new GaloisField(67, 64, 1); // x^6 + x + 1

    /**
     * The field of size 2^4 of 4 bit symbols.
     */
    public static final GaloisField FIELD_19 = new GaloisField(19, 16, 1); // x^4 + x + 1

    /**
     * Also 2^8 with 8 bit symbols, but with a different primitive polynomial and generator base 0.
     */
    public static final GaloisField FIELD_285 = new GaloisField(285, 256, 0); // x^8 + x^4 + x^3 + x^2 + 1

    /**
     * The field of size 2^8 of 8 bit symbols.
     */
    public static final GaloisField FIELD_301 = new GaloisField(301, 256, 1); // x^8 + x^5 + x^3 + x^2 + 1

    /**
     * Each alias is the same instance as its target, so identity comparisons match under either
     * name.
     */
    public static final GaloisField FIELD_301_ALIAS = FIELD_301;

    public static final GaloisField FIELD_67_ALIAS = FIELD_67;
    /**
     * The size of the field.
     */
    public final int size;
    /**
     * The generator base of the field.
     */
    public final int generatorBase;
    /**
     * The zero polynomial.
     */
    @SuppressWarnings({"CanBeFinal"})
    public Parser zeroPoly;
    /**
     * The one polynomial.
     */
    @SuppressWarnings({"CanBeFinal"})
    public Parser onePoly;
    /**
     * The primitive polynomial, as a bit string.
     */
    public final int primitive;
    /**
     * The array of exp elements.
     */
    public int[] expTable;
    /**
     * The array of log/index elements.
     */
    public int[] logTable;
    /**
     * Whether the tables have been built.
     */
    public boolean initialized;

    /**
     * Construct the galois field with the given primitive and size.
     * The tables are built here only when the size is not positive,
     * otherwise on first use.
     *
     * @param primitives    Bit string of the field's primitive polynomial.
     * @param size          The order of the field (i.e, GF(size))
     * @param generatorBase The generator base of the field.
     */
    public GaloisField(int primitives, int size, int generatorBase) {
        this.initialized = false;
        this.primitive = primitives;
        this.size = size;
        this.generatorBase = generatorBase;
        // For any positive size the tables stay unbuilt here and are created on first use through
        // ensureInitialized.
        if (size <= 0) {
            initialize();
        }
    }

    public final Parser buildMonomial(int degree, int coefficient) {
        ensureInitialized();

        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return zeroPoly;
        }
        // Index 0 holds the leading coefficient and the rest stay zero. A zero coefficient returns
        // the shared zeroPoly whatever the degree.
        int[] coeffs = new int[degree + 1];
        coeffs[0] = coefficient;
        return new Parser(this, coeffs);
    }

    /**
     * Check if the tables have been created yet.
     */
    public final void ensureInitialized() {
        // Every arithmetic entry point calls this first, so the tables are built lazily.
        if (!this.initialized) {
            initialize();
        }
    }

    public final void initialize() {
        expTable = new int[size];
        logTable = new int[size];
        int x = 1;
        // For FIELD_19 (primitive 19, size 16) this gives 1, 2, 4, 8, then 16 ^ 19 = 3, then 6,
        // 12, then (24 ^ 19) & 15 = 11.
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x <<= 1; // x = x * 2; we're assuming the generator alpha is 2
            if (x >= size) {
                x ^= primitive;
                x &= (size - 1);
            }
        }
        // Stops before the last exp entry, which wraps back to 1 and would overwrite logTable[1] =
        // 0.
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
        // logTable[0] == 0 but this should never be used
        zeroPoly = new Parser(this, new int[]{0});
        onePoly = new Parser(this, new int[]{1});
        // Set last, so initialize runs again on later calls until the tables and both polynomials
        // all exist.
        initialized = true;
    }

    public final int inverse(int a) {
        ensureInitialized();
        if (a == 0) {
            throw new ArithmeticException();
        }
        // The inverse is alpha^(size - 1 - log a). For a = 1 this reads expTable[size - 1], the
        // wrapped 1.
        return expTable[size - logTable[a] - 1];
    }

    public final int multiply(int a, int b) {
        ensureInitialized();
        if (a == 0 || b == 0) {
            return 0;
        }

        // Exponents add modulo size - 1, the order of the nonzero elements. In GF(16), 8 * 8 =
        // alpha^(3+3) = alpha^6 = 12.
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }

    @Override
    public final String toString() {
        return StringUtils2.appendAndBuild(new StringBuilder("GF(0x")
                .append(Integer.toHexString(primitive))
                .append(','), size, ')');
    }

}
