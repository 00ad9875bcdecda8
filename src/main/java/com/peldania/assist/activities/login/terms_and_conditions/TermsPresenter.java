/*
 * Presenter operations the terms screen calls: accept, restore saved acceptance, show terms.
 */
package com.peldania.assist.activities.login.terms_and_conditions;

interface TermsPresenter {

    void setAccepted(boolean accepted);
    void restoreAccepted(boolean accepted);

    void displayTerms();

}
