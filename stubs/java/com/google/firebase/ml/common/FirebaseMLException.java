// Stand-in for com.google.firebase.ml.common.FirebaseMLException (firebase-ml-common 22.x), which is not
// served here: an ML failure with its status code (the real codes; the callers use INTERNAL).
package com.google.firebase.ml.common;

public class FirebaseMLException extends Exception {

    public static final int INTERNAL = 13;

    private final int code;

    public FirebaseMLException(String detailMessage, int code, Throwable cause) {
        super(detailMessage, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
