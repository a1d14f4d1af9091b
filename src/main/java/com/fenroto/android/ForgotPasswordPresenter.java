/*
 * Each request method builds a call with ApiRequests and registers it on the model under a fixed
 * key, with the view as the target of the callback.
 */
package com.fenroto.android;

/**
 * Presenter of the forgot-password screen: the host lookup for the chosen country, then the
 * request that mails the password-reset link. Answers go to onHostResult and onCodeSent.
 */
public final class ForgotPasswordPresenter extends BasePresenter {

    public ForgotPasswordPresenter(ForgotPasswordView view, ForgotPasswordModel model) {
        super(view, model);
    }

    public final int findCountryCode(String region) {
        // The cast holds for the ForgotPasswordView passed in, because that interface extends
        // ContextHolder; the region is resolved against the activity's resources.
        return ApiRequests.findCountryCode(((ContextHolder) view).getActivity().getResources(), region);
    }

    public final void getHost(int countryCode) {
        // One LoginCallback class serves both requests, told apart by the number given with the
        // view: 2 here and 3 for the reset link.
        model.register("toGetHost", ApiRequests.getHost(countryCode, new LoginCallback(view, 2)));
    }

    public final void sendVerificationCode(String email, int countryCode, String region) {
        model.register("toSendResetLink", ApiRequests.sendResetLink(email, countryCode, region, new LoginCallback(view, 3)));
    }
}
