/*
 * JSON model for the error fields shared by server replies, mapped by Gson from "error" and
 * "error_message_code".
 */
package br.com.teldelia.carroconectado.model.online.bases;

import android.e;

import com.ceabs.library.okhttpmodel.JsonModel;
import com.google.gson.annotations.SerializedName;

public class BaseResponse extends JsonModel implements e {

    @SerializedName("error")
    private Boolean error;
    @SerializedName("error_message_code")
    private Integer errorMessageCode;

    public Integer getErrorMessageCode() {
        return errorMessageCode;
    }

    /**
     * Returns a Boolean that stays null when the reply has no "error" field, so unboxing it
     * directly can throw.
     */
    public Boolean isError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public void setErrorMessageCode(Integer errorMessageCode) {
        this.errorMessageCode = errorMessageCode;
    }
}
