/*
 * Password-reset form that carries only the email. create stores the email as given, and the
 * private constructor makes create the only way in.
 */
package br.com.teldelia.carroconectado.model.online.resetpassword;

import android.IRequest;
import android.RequestField;

public class ResetPasswordRequest implements IRequest {

    @RequestField(value = "email")
    private String email;

    private ResetPasswordRequest() {
    }

    public static ResetPasswordRequest create(String email) {
        ResetPasswordRequest request = new ResetPasswordRequest();
        request.email = email;
        return request;
    }
}
