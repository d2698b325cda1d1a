/*
 * Login form for the server. create keeps the email as given and stores only the digest of the
 * password.
 */
package br.com.teldelia.carroconectado.model.online.login;

import android.RequestField;
import android.RequestModel;

import br.com.teldelia.carroconectado.utils.DigestUtils;

public class LoginRequest implements RequestModel {

    @RequestField(value = "email")
    private String email;

    /**
     * Sent as its MD5 digest, the form the server stores.
     */
    @RequestField(value = "password")
    private String password;

    /**
     * Private, so create is the only way to build one.
     */
    private LoginRequest() {}

    public static LoginRequest create(String email, String password) {
        LoginRequest request = new LoginRequest();
        request.email = email;
        request.password = DigestUtils.digestMD5(password);
        return request;
    }
}
