/*
 * Holds the login reply as deserialized by Gson: each field is bound to a snake_case JSON key by
 * SerializedName. Error detection for the repositories comes from the base type through isError
 * and getErrorMessageCode, so errorMessage here only carries text.
 */
package br.com.teldelia.carroconectado.model.online.login;

import br.com.teldelia.carroconectado.model.online.bases.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class LoginResponse extends BaseResponse {
    /**
     * Keeps the raw error_message text; LoginRepository never reads it when deciding success.
     */
    @SerializedName("error_message")
    private String errorMessage;
    @SerializedName("esn_dongle")
    private String esnDongle;
    @SerializedName("name")
    private String name;
    /**
     * Boolean wrappers stay null when the key is missing from the JSON, so unboxing them to
     * boolean without a null check throws.
     */
    @SerializedName("phone_confirmed")
    private Boolean phoneConfirmed;
    @SerializedName("push_notification")
    private Boolean pushNotification;
    /**
     * The session token the server returns for the logged-in user.
     */
    @SerializedName("token")
    private String token;

    /**
     * 
     * @return
     *     The errorMessage
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * 
     * @return
     *     The esnDongle
     */
    public String getEsnDongle() {
        return esnDongle;
    }

    /**
     * 
     * @return
     *     The name
     */
    public String getName() {
        return name;
    }

    /**
     * 
     * @return
     *     The phoneConfirmed
     */
    public Boolean getPhoneConfirmed() {
        return phoneConfirmed;
    }

    /**
     * 
     * @return
     *     The pushNotification
     */
    public Boolean getPushNotification() {
        return pushNotification;
    }

    /**
     * 
     * @return
     *     The token
     */
    public String getToken() {
        return token;
    }

    /**
     * 
     * @param errorMessage
     *     The errorMessage
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * 
     * @param esnDongle
     *     The esnDongle
     */
    public void setEsnDongle(String esnDongle) {
        this.esnDongle = esnDongle;
    }

    /**
     * 
     * @param name
     *     The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 
     * @param phoneConfirmed
     *     The phoneConfirmed
     */
    public void setPhoneConfirmed(Boolean phoneConfirmed) {
        this.phoneConfirmed = phoneConfirmed;
    }

    /**
     * 
     * @param pushNotification
     *     The pushNotification
     */
    public void setPushNotification(Boolean pushNotification) {
        this.pushNotification = pushNotification;
    }

    /**
     * 
     * @param token
     *     The token
     */
    public void setToken(String token) {
        this.token = token;
    }


}
