// Stand-in for the Facebook SDK's LoginResult: what a successful login reports (the app reads the current AccessToken instead).
package com.facebook.login;

public class LoginResult {

    LoginResult() {
    }
}
