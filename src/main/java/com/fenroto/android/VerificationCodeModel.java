package com.fenroto.android;

/**
 * The keyed requests of the verification-code screens (send, check, register, log in).
 */
public final class VerificationCodeModel extends BaseModel {

    public VerificationCodeModel(int size) {
        super(size);
    }
}
