package com.fenroto.android;

public interface ResultCallback2 {
    void onResult(CallbackSource source, CallbackValue first, CallbackValue second);
}
