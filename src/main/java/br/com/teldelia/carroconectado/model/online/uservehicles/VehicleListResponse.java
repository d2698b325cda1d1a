/*
 * Gson target for the vehicle list reply: the trackable_object_list array becomes vehiclesList, a
 * list of UserVehicle. Each UserVehicle maps its JSON keys through SerializedName and marks every
 * field @Persistent. Its save, delete and populate calls all go to Persistence.Builder.
 */
package br.com.teldelia.carroconectado.model.online.uservehicles;

import android.Persistable;
import android.Persistence;
import android.Persistent;
import android.Populatable;

import br.com.teldelia.carroconectado.model.online.bases.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

/**
 * Response da lista de veiculos do usuário.
 */

public class VehicleListResponse extends BaseResponse {

	/**
	 * Gson leaves this field null when the key is missing; fromWS treats a null or empty list as
	 * an error.
	 */
	@SerializedName("trackable_object_list")
	private ArrayList<UserVehicle> vehiclesList;

	//<editor-fold defaultstate="collapsed" desc="Getters and Setters">

	public ArrayList<UserVehicle> getVehiclesList() {
		return vehiclesList;
	}

	public void setVehiclesList(ArrayList<UserVehicle> vehiclesList) {
		this.vehiclesList = vehiclesList;
	}

	//</editor-fold>


	//<editor-fold defaultstate="collapsed" desc="Internal Class">

	public static class UserVehicle implements Persistable, Populatable {

		@Persistent(enabled = true)
		@SerializedName("trackable_object_id")
		private Integer id;

		@Persistent(enabled = true)
		@SerializedName("license_plate")
		private String licensePlate;

		@Persistent(enabled = true)
		@SerializedName("manufacturer")
		private String manufacturer;

		@Persistent(enabled = true)
		@SerializedName("model")
		private String model;

		/**
		 * Parsed with the date pattern the caller gives Gson, which is yyyy-MM-dd'T'HH:mm:ss in
		 * both repository paths.
		 */
		@Persistent(enabled = true)
		@SerializedName("create_date")
		private Date createDate;

		//////////////////////////////////////////////////////////////////////////////////////////////////////////////
		///////////////////////////////////////////////////////////////////////////////////////////
		////////////// GETTER / SETTER
		///////////////////////////////////////////////////////////////////////////////////
		//////////////////////////////////////////////////////////////////////////

		public Date getCreateDate() {
			return createDate;
		}

		public Integer getId() {
			return id;
		}

		public String getLicensePlate() {
			// A null plate, or a plate that already has a hyphen, is returned unchanged. Plates of
			// any length other than 7 are returned unchanged as well.
			if (licensePlate == null || licensePlate.contains("-"))
				return licensePlate;

			if (licensePlate.length() == 7) {
				// Puts a hyphen after the third character, so "ABC1234" becomes "ABC-1234". The
				// field itself is overwritten, so later reads and persistence see the hyphenated
				// form.
				licensePlate = licensePlate.substring(0, 3) + "-" + licensePlate.substring(3, licensePlate.length());
			}

			return licensePlate;
		}

		public String getLicensePlateDontCheckHifen() {
			// Returns the stored plate as is. It has a hyphen only if the input had one or if
			// getLicensePlate already rewrote it on this object.
			return licensePlate;
		}

		public String getManufacturer() {
			return manufacturer;
		}

		public String getModel() {
			return model;
		}

		public void setCreateDate(Date createDate) {
			this.createDate = createDate;
		}

		public void setId(Integer id) {
			this.id = id;
		}

		public void setLicensePlate(String licensePlate) {
			this.licensePlate = licensePlate;
		}

		public void setManufacturer(String manufacturer) {
			this.manufacturer = manufacturer;
		}

		public void setModel(String model) {
			this.model = model;
		}

		//////////////////////////////////////////////////////////////////////////////////////////////////////////////
		///////////////////////////////////////////////////////////////////////////////////////////
		////////////// Persistables pattern
		///////////////////////////////////////////////////////////////////////////////////
		//////////////////////////////////////////////////////////////////////////


		public UserVehicle saveUserVehicle() {
			return new Persistence.Builder<UserVehicle>().save(this);
		}

		@Override
		public boolean delete() {
			return new Persistence.Builder<>().delete(this);
		}

		@Override
		public UserVehicle populate() {
			return new Persistence.Builder<UserVehicle>().populate(this);
		}

		@Override
		public Persistable save() {
			// Sends the interface save through saveUserVehicle, so both entry points store the
			// vehicle the same way.
			return saveUserVehicle();
		}

	}

	//</editor-fold>

}
