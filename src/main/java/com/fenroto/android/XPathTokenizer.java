/*
 * A lexer over a Reader with one character of lookahead. The constructor sorts the first 256
 * character codes into charTypes. nextToken skips whitespace, then reads a run of word characters,
 * a quoted string or a single character, and sets tokenType and sval. A word ends by reading one
 * character too far, which read hands back first from pushedBack. describe renders the current
 * token for error messages.
 */
package com.fenroto.android;

import java.io.IOException;
import java.io.Reader;

/**
 * Splits an XPath expression into tokens: words (names and numbers), quoted strings, and single
 * characters. charTypes gives each character's class: TT_WORD for word characters, WHITESPACE
 * (skipped), QUOTE, or the character itself for a one-character token; callers may change it
 * before the first token.
 */
public final class XPathTokenizer {
    public static final int TT_EOF = -1;
    public static final int TT_WORD = -3;
    public static final int WHITESPACE = -5;
    public static final int QUOTE = -6;

    public final Reader reader;
    public final int[] charTypes = new int[256];
    /** The current token: TT_EOF, TT_WORD, a quote character for a quoted string, or the character. */
    public int tokenType;
    /** The text of the current word or quoted string. */
    public String sval;
    /** One character read ahead, or -2 when none. */
    public int pushedBack = -2;

    public XPathTokenizer(Reader reader) {
        this.reader = reader;
        for (int c = 0; c < charTypes.length; c++) {
            // Letters, digits, '.' and '-' are all word characters, so "12", "foo-bar" and ".."
            // each come back as one TT_WORD.
            if (Character.isLetterOrDigit(c) || c == '.' || c == '-') {
                charTypes[c] = TT_WORD;
            } else if (Character.isWhitespace(c)) {
                charTypes[c] = WHITESPACE;
            } else if (c == '\'' || c == '"') {
                charTypes[c] = QUOTE;
            } else {
                charTypes[c] = c;
            }
        }
    }

    public final int read() throws IOException {
        // -2 marks an empty pushback because -1 is a real value here: end of input from
        // Reader.read, which must be replayed too.
        if (pushedBack != -2) {
            int c = pushedBack;
            pushedBack = -2;
            return c;
        }
        return reader.read();
    }

    public final int typeOf(int c) {
        // Codes at or above 256 count as word characters, so names outside that range still read
        // as words.
        return c < charTypes.length ? charTypes[c] : TT_WORD;
    }

    /** Reads the next token and returns its type. */
    public final int nextToken() throws IOException {
        int c = read();
        // The -1 check comes first, so typeOf is never asked about end of input.
        while (c != -1 && typeOf(c) == WHITESPACE) {
            c = read();
        }
        sval = null;
        if (c == -1) {
            return tokenType = TT_EOF;
        }
        int type = typeOf(c);
        if (type == TT_WORD) {
            StringBuilder sb = new StringBuilder();
            while (c != -1 && typeOf(c) == TT_WORD) {
                sb.append((char) c);
                c = read();
            }
            // The character that ended the word, possibly -1, is saved so the next read returns it
            // instead of losing it.
            pushedBack = c;
            sval = sb.toString();
            return tokenType = TT_WORD;
        }
        if (type == QUOTE) {
            StringBuilder sb = new StringBuilder();
            int quote = c;
            c = read();
            // An unterminated quote runs to end of input without error; the closing quote is
            // consumed, not pushed back.
            while (c != -1 && c != quote) {
                sb.append((char) c);
                c = read();
            }
            sval = sb.toString();
            return tokenType = quote;
        }
        return tokenType = c;
    }

    /** The current token as shown in error messages. */
    public final String describe() {
        switch (tokenType) {
            case TT_EOF:
                return "<end of expression>";
            case TT_WORD:
                return sval;
            default:
                // A quoted token is shown with its quotes restored, for example tokenType '"' with
                // sval 12 gives "12"; a single character is shown in single quotes.
                return sval != null ? (char) tokenType + sval + (char) tokenType : "'" + (char) tokenType + "'";
        }
    }
}
