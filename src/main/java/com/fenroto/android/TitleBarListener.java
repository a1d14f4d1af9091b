package com.fenroto.android;

import android.view.View;

/**
 * Listener of the title bar (CommonTitleBar): told which action was taken and on which view.
 * Actions: 1 left text, 2 left button, 3 right text, 4 right button, 5 search view, 6 search
 * submit, 7 search voice, 8 search delete, 9 centre text.
 */
public interface TitleBarListener {
    void onAction(int action, View view);
}
