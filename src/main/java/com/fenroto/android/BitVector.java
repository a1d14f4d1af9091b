package com.fenroto.android;

import java.util.Arrays;

/**
 * Fixed-size bit set packed 32 bits per int. Bit n lives in words[n / 32] at position n & 31.
 */
public final class BitVector implements Cloneable {

    public int size;
    public int[] words;

    /**
     * @param size Number of bits to be represented by this object.
     */
    public BitVector(int size) {
        this.size = size;
        // Rounds up to whole words, so size 33 needs 2 words.
        words = new int[((size + 31) / 32)];
    }

    /**
     * Access to the bits, similar to Hashtable.get, but the input here is an index number.
     *
     * @param bitNum Number of the bit
     * @return True if bit is set and false if not
     */
    public boolean get(int bitNum) {
        // No check against size: padding bits in the last word can be read, and an index past the
        // array throws.
        return (words[bitNum / 32] & (1 << (bitNum & 0x1F))) != 0;
    }

    /**
     * Returns the first set bit at or after startBit, or size if there is none.
     */
    public int nextSetBit(final int startBit) {
        // Check if out of bounds
        if (startBit >= size) {
            return size;
        }
        int x = startBit / 32;
        int w = words[x];
        // Masks off the bits below startBit in its word; startBit 5 clears bits 0 to 4.
        w &= ~((1 << (startBit & 0x1F)) - 1);
        while (true) {
            if (w != 0) {
                int next = x * 32 + Integer.numberOfTrailingZeros(w);
                return next <= size ? next : size;
            }
            x++;
            if (x == words.length) {
                return size;
            }
            w = words[x];
        }
    }

    /**
     * Same scan over inverted words. Padding bits past size read as clear, so the result is capped
     * at size.
     */
    public int nextClearBit(int startBit) {
        // Check if out of bounds
        if (startBit >= size) {
            return size;
        }
        int x = startBit / 32;
        int w = words[x];
        w =  ~w;
        w &= ~((1 << (startBit & 0x1F)) - 1);
        while (true) {
            if (w != 0) {
                int next = x * 32 + Integer.numberOfTrailingZeros(w);
                return next <= size ? next : size;
            }
            x++;
            if (x == words.length) {
                return size;
            }
            w = ~words[x];
        }
    }
    /** Sets the bit at the specified position to true. */
    public void set(int bitNum) {
        words[bitNum / 32] |= 1 << (bitNum & 0x1F);
    }


    @Override
    public Object clone() {
        // The word array is cloned, so changes to the copy do not affect this vector.
        int[] newBits = words.clone();
        BitVector copy = new BitVector();
        copy.words = newBits;
        copy.size = size;
        return copy;
    }

    /**
     * Checks the half-open range [start, end). start 30 and end 34 test bits 30 and 31 of word 0
     * and bits 32 and 33 of word 1.
     */
    public boolean isRangeClear(int start, int end) {
        if (end < start) {
            throw new IllegalArgumentException();
        }
        if (end == start) {
            return true; // empty range matches
        }
        end--; // treat end as the last bit of the range -- inclusive
        int firstInt = start / 32;
        int lastInt = end / 32;
        for (int i = firstInt; i <= lastInt; i++) {
            int firstBit = i > firstInt ? 0 : start & 0x1F;
            int lastBit = i < lastInt ? 31 : end & 0x1F;
            int mask;
            if (firstBit == 0 && lastBit == 31) {
                mask = -1; // ffffffff
            } else {
                mask = 0;
                for (int j = firstBit; j <= lastBit; j++) {
                    mask |= 1 << j;
                }
            }
            // Return false if any bit of the masked portion is set
            if ((words[i] & mask) != 0) {
                return false;
            }
        }
        return true;
    }

    public BitVector() {
    }

    /**
     * Reverses the first size bits, so bit i moves to size - 1 - i. Each word is bit-reversed and
     * stored in mirrored order, then everything is shifted down by the padding.
     */
    public void reverse() {
        int[] newBits = new int[words.length];
        // reverse all int's first
        int len = (size - 1) / 32;
        int oldBitsLen = len + 1;
        for (int i = 0; i < oldBitsLen; i++) {
            long x = words[i];
            // Swaps adjacent bits, then pairs, nibbles, bytes and halves. The masks keep only the
            // low 32 bits of the sign-extended long.
            x = ((x >> 1) & 0x55555555L) | ((x & 0x55555555L) << 1);
            x = ((x >> 2) & 0x33333333L) | ((x & 0x33333333L) << 2);
            x = ((x >> 4) & 0x0f0f0f0fL) | ((x & 0x0f0f0f0fL) << 4);
            x = ((x >> 8) & 0x00ff00ffL) | ((x & 0x00ff00ffL) << 8);
            x = ((x >> 16) & 0x0000ffffL) | ((x & 0x0000ffffL) << 16);
            newBits[len - i] = (int) x;
        }
        // now correct the int's if the bit size isn't a multiple of 32
        if (size != oldBitsLen * 32) {
            // leftOffset is the count of unused high bits. Size 40 uses 2 words, so leftOffset is
            // 24.
            int leftOffset = oldBitsLen * 32 - size;
            int mask = 1;
            for (int i = 0; i < 31 - leftOffset; i++) {
                mask = (mask << 1) | 1;
            }
            // The mask keeps 32 - leftOffset low bits, removing sign bits that >> copied in.
            int currentInt = (newBits[0] >> leftOffset) & mask;
            for (int i = 1; i < oldBitsLen; i++) {
                int nextInt = newBits[i];
                currentInt |= nextInt << (32 - leftOffset);
                newBits[i - 1] = currentInt;
                currentInt = (nextInt >> leftOffset) & mask;
            }
            newBits[oldBitsLen - 1] = currentInt;
        }
        words = newBits;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BitVector)) {
            return false;
        }
        BitVector other = (BitVector) o;
        return size == other.size && Arrays.equals(words, other.words);
    }

    @Override
    public int hashCode() {
        // Combines size and words, consistent with equals.
        return 31 * size + Arrays.hashCode(words);
    }

    @Override
    public String toString() {
        // Prints 'X' for set and '.' for clear bits, with a space before each group of 8. Size 10
        // with bit 0 set gives " X....... ..".
        StringBuilder result = new StringBuilder(size);
        for (int i = 0; i < size; i++) {
            if ((i & 0x07) == 0) {
                result.append(' ');
            }
            result.append(get(i) ? 'X' : '.');
        }
        return result.toString();
    }


}
