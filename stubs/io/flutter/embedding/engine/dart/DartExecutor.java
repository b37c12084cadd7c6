package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * Stand-in for the Flutter engine's DartExecutor: no Dart code runs here; it only gives the
 * engine's BinaryMessenger.
 */
public class DartExecutor {

    /**
     * Unlike the real DartExecutor, this class is not itself a BinaryMessenger.
     */
    private final BinaryMessenger binaryMessenger;

    public DartExecutor(BinaryMessenger binaryMessenger) {
        this.binaryMessenger = binaryMessenger;
    }

    public BinaryMessenger getBinaryMessenger() {
        return binaryMessenger;
    }
}
