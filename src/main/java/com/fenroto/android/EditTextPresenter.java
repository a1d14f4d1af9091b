/*
 * Sends the edited nickname to the server and leaves the reply to ResponseCallback2 in mode 0.
 */
package com.fenroto.android;

import java.util.HashMap;

/**
 * Presenter of the edit screen: saves the nickname; ResponseCallback2 (mode 0) keeps it in the
 * session and closes the screen.
 */
public final class EditTextPresenter extends BasePresenter {

    public EditTextPresenter(ActivityHost view, EditTextModel model) {
        super(view, model);
    }

    public final void save(String nickname) {
        HashMap params = new HashMap();
        // The body has the single field nick_name, and the request is registered with the model
        // under the key toSaveNickname.
        params.put("nick_name", nickname);
        model.register("toSaveNickname", ApiRequests.post(AppConfig.getHost() + "/v1/app/user/info/edit", params, new ResponseCallback2(this, nickname, 0)));
    }
}
