// Stand-in for the ImageCompressor library (com.junt.imagecompressor)'s CompressException.
package com.junt.imagecompressor.exception;

public class CompressException extends Exception {
    public CompressException(String message) {
        super(message);
    }

    public CompressException(String message, Throwable cause) {
        super(message, cause);
    }
}
