/*
 * Builds the update-password request body, sent under the key "password". create stores the MD5
 * digest of the given text, never the text itself, and the private constructor leaves create as
 * the only way to build one.
 */
package br.com.teldelia.carroconectado.model.online.updatepassword;

import android.RequestField;
import android.RequestModel;

import br.com.teldelia.carroconectado.utils.DigestUtils;

public class UpdatePasswordRequest implements RequestModel {

    private UpdatePasswordRequest() {}

    public static UpdatePasswordRequest create(String password) {
        UpdatePasswordRequest request = new UpdatePasswordRequest();
        request.setPassword(DigestUtils.digestMD5(password));
        return request;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Stores the value as given, without hashing.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    @RequestField(value = "password")
    private String password;

}
