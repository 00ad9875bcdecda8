/*
 * Callbacks the presenter uses to render the terms by API level and report acceptance.
 */
package com.peldania.assist.activities.login.terms_and_conditions;

interface TermsView {

    void showTermsLegacy();
    void showTermsModern();

    void showTermsError();
    void onTermsAccepted();

}
