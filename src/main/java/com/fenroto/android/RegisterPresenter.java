/*
 * Connects RegisterView to a RegisterModel of size 0. The register answer comes back through a
 * RegisterCallback in mode 1.
 */
package com.fenroto.android;

/**
 * Presenter of the registration screen: the country code of a region and the register request,
 * whose answer goes to onRegisterResult.
 */
public final class RegisterPresenter extends BasePresenter {

    public RegisterPresenter(RegisterView view) {
        super(view, new RegisterModel(0));
    }

    public final int getCountryCode(String region) {
        // RegisterView extends ContextHolder, so this cast holds for any view passed to the
        // constructor.
        return ApiRequests.findCountryCode(((ContextHolder) view).getActivity().getResources(), region);
    }

    /** type 1 when the user asked for news by email, else 0; name is the email's local part. */
    public final void register(int type, String email, String password, String name, String region) {
        // The request is handed to the model under the key "toRegister".
        model.register("toRegister", ApiRequests.register(type, email, password, name, region, new RegisterCallback(this, 1)));
    }
}
