/*
 * Gson model of the last-location reply. It adds the server's address, latitude, longitude and
 * date to BaseResponse's fields. Latitude and longitude stay strings, as sent. tempAddress is
 * transient, so Gson neither reads nor writes it; it is filled only through its setter.
 */
package br.com.teldelia.carroconectado.model.online.lastvehiclelocation;

import br.com.teldelia.carroconectado.model.online.bases.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class LastVehicleLocationResponse extends BaseResponse {

    @SerializedName("address")
    private String address;
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("date")
    private Date date;

    /**
     * Text shown in place of an empty address; set by the app, never sent by the server.
     */
    private transient String tempAddress;

    public String getAddress() {
        return address;
    }

    public Date getDate() {
        return date;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getTempAddress() {
        return tempAddress;
    }

    public void setTempAddress(String tempAddress) {
        this.tempAddress = tempAddress;
    }
}
