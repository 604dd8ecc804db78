/*
 * Checked exception for reads that need more bytes than a buffer holds, carrying both counts.
 */
package com.rennemex.util;

public class NotEnoughDataInByteBufferException extends Exception {

    private static final long serialVersionUID = -8122849909037525198L;
    private int available;
    private int expected;

    public NotEnoughDataInByteBufferException(int available, int expected) {
        this.available = available;
        this.expected = expected;
    }

    /**
     * Message-only form; both counts stay zero, so they cannot be told apart from real zero
     * counts.
     */
    public NotEnoughDataInByteBufferException(String message) {
        super(message);
        this.available = 0;
        this.expected = 0;
    }

    public int getAvailable() {
        return available;
    }

    public int getExpected() {
        return expected;
    }
}
