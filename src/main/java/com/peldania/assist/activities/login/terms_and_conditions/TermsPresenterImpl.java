/*
 * Routes terms decisions back to its TermsView. An explicit choice either proceeds or shows an
 * error, a restored true proceeds immediately, and a restored false does nothing.
 */
package com.peldania.assist.activities.login.terms_and_conditions;

import android.os.Build;

public class TermsPresenterImpl implements TermsPresenter {

    private TermsView view;

    TermsPresenterImpl(TermsView view){
        this.view = view;
    }

    @Override
    public void setAccepted(boolean accepted) {
        if(accepted) view.onTermsAccepted();
        else view.showTermsError();
    }

    @Override
    public void restoreAccepted(boolean accepted) {
        if(accepted) view.onTermsAccepted();
    }

    @Override
    public void displayTerms() {
        // N is API 24, where the Html.fromHtml mode flag first exists.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            // For 24 and up
            view.showTermsModern();
        }else{
            view.showTermsLegacy();
        }
    }

}
