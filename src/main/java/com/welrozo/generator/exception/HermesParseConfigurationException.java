package com.welrozo.generator.exception;

/**
 * Thrown when assets/hermes.xml is missing, unreadable or malformed.
 */
public class HermesParseConfigurationException extends RuntimeException {
    /**
     * Unchecked, so callers of the parser need not declare it.
     */
    public HermesParseConfigurationException(String message) {
        super(message);
    }
}
