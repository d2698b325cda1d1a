/*
 * Holds the signed-in user's local data: token, name, phone, flags, dongle id, password digest and
 * the chosen vehicle. populate, save and delete each pass this object to a new o.a helper typed on
 * UserVO. The selected-vehicle getters fall back to -1 or an empty string when no vehicle is set,
 * so screens can show them without null checks. The password is kept only as an MD5 digest.
 */
package br.com.teldelia.carroconectado.model.local.vo;

import android.al;
import android.bc;
import android.bd;
import android.c;
import android.o;

import br.com.teldelia.carroconectado.model.online.uservehicles.VehicleListResponse;
import br.com.teldelia.carroconectado.utils.DigestUtils;

public class UserVO
        implements c {
    @al(a = true)
    private Boolean phoneConfirmed;
    @al(a = true)
    private String token;
    @al(a = true)
    private VehicleListResponse.UserVehicle selectedVehicle;
    @al(a = true)
    private String name;
    @al(a = true)
    private Boolean pushNotification;
    @al(a = true)
    private String phone;
    @al(a = true)
    private String esnDongle;
    @al(a = true)
    private String password;

    /**
     * Phone and selected vehicle stay null. The password goes through setPassword, so the plain
     * text is digested here too.
     */
    public static UserVO create(Boolean phoneConfirmed, String esnDongle, String name, Boolean pushNotification, String token, String password) {
        UserVO user = new UserVO();
        user.setPhoneConfirmed(phoneConfirmed);
        user.setEsnDongle(esnDongle);
        user.setName(name);
        user.setPushNotification(pushNotification);
        user.setToken(token);
        user.setPassword(password);

        return user;
    }

    public boolean delete() {
        return new o.a<UserVO>().c(this);
    }

    public String getEsnDongle() {
        return esnDongle;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public Boolean getPhoneConfirmed() {
        return phoneConfirmed;
    }

    public Boolean getPushNotification() {
        return pushNotification;
    }

    /**
     * Returns -1 instead of null when no vehicle is selected.
     */
    public Integer getSelectedVehicleId() {
        return selectedVehicle != null ? selectedVehicle.getId() : Integer.valueOf(-1);
    }

    public String getSelectedVehicleManufacturer() {
        return selectedVehicle != null ? selectedVehicle.getManufacturer() : "";
    }

    public String getSelectedVehicleModel() {
        return selectedVehicle != null ? selectedVehicle.getModel() : "";
    }

    /**
     * For example, plate ABC1234, manufacturer Fiat and model Uno give "ABC1234 - Fiat Uno".
     */
    public String getSelectedVehicleName() {
        return selectedVehicle != null
                ? selectedVehicle.getLicensePlateDontCheckHifen() + " - " + selectedVehicle.getManufacturer() + " " + selectedVehicle.getModel()
                : "";
    }

    public String getSelectedVehiclePlate() {
        return selectedVehicle != null ? selectedVehicle.getLicensePlate() : "";
    }

    public String getToken() {
        return token;
    }

    /**
     * Any exception gives false, including a null argument or no selected vehicle.
     */
    public boolean isSelectedVehicle(VehicleListResponse.UserVehicle vehicle) {
        try {
            return bc.a(vehicle.getId(), selectedVehicle.getId());
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Validity depends on the token alone; no other field is checked.
     */
    public boolean isValid() {
        return bd.b(token);
    }

    /**
     * CEABSApplication.getCurrentUser calls this and catches anything it throws.
     */
    public UserVO populate() {
        return new o.a<UserVO>().b(this);
    }

    public UserVO save() {
        return new o.a<UserVO>().a(this);
    }

    public void setEsnDongle(String esnDongle) {
        this.esnDongle = esnDongle;
    }

    public void setName(String name) {
        this.name = name;
    }

    // Stores only the MD5 digest of the given password
    public void setPassword(String password) {
        // Expects plain text, because an already digested value would be digested again.
        this.password = DigestUtils.digestMD5(password);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneConfirmed(Boolean phoneConfirmed) {
        this.phoneConfirmed = phoneConfirmed;
    }

    public void setPushNotification(Boolean pushNotification) {
        this.pushNotification = pushNotification;
    }

    public void setSelectedVehicle(VehicleListResponse.UserVehicle selectedVehicle) {
        this.selectedVehicle = selectedVehicle;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
