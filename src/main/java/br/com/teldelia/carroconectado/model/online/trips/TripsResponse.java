/*
 * Holds the parsed result of the trips call: a page flag plus a list of Trip records. Gson maps
 * each field from its snake_case JSON key through SerializedName annotations. Both classes extend
 * BaseResponse, whose error flag, message code and exception field the repositories read and set.
 * Trip is plain data, with getters and setters that do no checks or conversions.
 */
package br.com.teldelia.carroconectado.model.online.trips;

import android.ResponseModel;

import br.com.teldelia.carroconectado.model.online.bases.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

public class TripsResponse extends BaseResponse implements ResponseModel {

    /**
     * A primitive, so it reads false when next_page is absent from the JSON.
     */
    @SerializedName("next_page")
    private boolean nextPage;
    /**
     * Null when the JSON has no trips key. TripsRepository's web path rejects a null or empty
     * list, but its mock path delivers whatever the file contains.
     */
    @SerializedName("trips")
    private ArrayList<Trip> trips;

    /**
     * Returns the stored list itself, so a caller that modifies it changes this response.
     */
    public ArrayList<Trip> getTrips() {
        return trips;
    }

    public boolean isNextPage() {
        return nextPage;
    }

    public void setNextPage(boolean nextPage) {
        this.nextPage = nextPage;
    }

    public void setTrips(ArrayList<Trip> trips) {
        this.trips = trips;
    }

    /**
     * One trip's summary. Because it extends BaseResponse like the outer class, each element also
     * has isError, getErrorMessageCode and the exception field.
     */
    public static class Trip extends BaseResponse implements ResponseModel {

        /**
         * A boxed Double, so it is null rather than 0.0 when the key is missing; callers must
         * check before unboxing.
         */
        @SerializedName("amount_speed_above_120_highway")
        private Double amountSpeedAbove120Highway;
        @SerializedName("amount_speed_above_60_urban")
        private Double amountSpeedAbove60Urban;
        /**
         * Parsed with the yyyy-MM-dd'T'HH:mm:ss pattern the repositories give Gson. The pattern
         * has no time zone part, so the device's default zone applies.
         */
        @SerializedName("date_end")
        private Date dateEnd;
        @SerializedName("date_start")
        private Date dateStart;
        /**
         * The Integer fields are boxed too and stay null when absent; unboxing any of them
         * unchecked throws NullPointerException.
         */
        @SerializedName("id")
        private Integer id;
        @SerializedName("id_solr")
        private String idSolr;
        /**
         * The overall score and its four partial scores are separate fields; nothing here computes
         * score from the others.
         */
        @SerializedName("score")
        private Integer score;
        @SerializedName("score_braking")
        private Integer scoreBraking;
        @SerializedName("score_dawn")
        private Integer scoreDawn;
        @SerializedName("score_distance")
        private Integer scoreDistance;
        @SerializedName("score_speed")
        private Integer scoreSpeed;
        /**
         * Unlike the other numeric fields, speedAverage and speedMax are primitives, so a missing
         * key yields 0.0 and cannot be told apart from a real zero.
         */
        @SerializedName("speed_average")
        private double speedAverage;
        @SerializedName("speed_max")
        private double speedMax;
        /**
         * These counts and totals are kept exactly as the server sends them; no unit or range is
         * enforced here.
         */
        @SerializedName("total_agressive_curve")
        private Integer totalAgressiveCurve;
        @SerializedName("total_distance")
        private Integer totalDistance;
        @SerializedName("total_distance_dawn")
        private Integer totalDistanceDawn;
        @SerializedName("total_events")
        private Integer totalEvents;
        @SerializedName("total_sudden_acceleration")
        private Integer totalSuddenAcceleration;
        @SerializedName("total_sudden_braking")
        private Integer totalSuddenBraking;
        @SerializedName("total_time")
        private Integer totalTime;
        @SerializedName("total_time_above_speed")
        private Integer totalTimeAboveSpeed;
        @SerializedName("total_time_phone")
        private Integer totalTimePhone;

        public Double getAmountSpeedAbove120Highway() {
            return amountSpeedAbove120Highway;
        }

        public Double getAmountSpeedAbove60Urban() {
            return amountSpeedAbove60Urban;
        }

        public Date getDateEnd() {
            return dateEnd;
        }

        public Date getDateStart() {
            return dateStart;
        }

        public Integer getId() {
            return id;
        }

        public String getIdSolr() {
            return idSolr;
        }

        public Integer getScore() {
            return score;
        }

        public Integer getScoreBraking() {
            return scoreBraking;
        }

        public Integer getScoreDawn() {
            return scoreDawn;
        }

        public Integer getScoreDistance() {
            return scoreDistance;
        }

        public Integer getScoreSpeed() {
            return scoreSpeed;
        }

        /**
         * These two getters return primitive double, so they never return null, unlike the Double
         * getters above.
         */
        public double getSpeedAverage() {
            return speedAverage;
        }

        public double getSpeedMax() {
            return speedMax;
        }

        public Integer getTotalAgressiveCurve() {
            return totalAgressiveCurve;
        }

        public Integer getTotalDistance() {
            return totalDistance;
        }

        public Integer getTotalDistanceDawn() {
            return totalDistanceDawn;
        }

        public Integer getTotalEvents() {
            return totalEvents;
        }

        public Integer getTotalSuddenAcceleration() {
            return totalSuddenAcceleration;
        }

        public Integer getTotalSuddenBraking() {
            return totalSuddenBraking;
        }

        public Integer getTotalTime() {
            return totalTime;
        }

        public Integer getTotalTimeAboveSpeed() {
            return totalTimeAboveSpeed;
        }

        public Integer getTotalTimePhone() {
            return totalTimePhone;
        }

        /**
         * Each setter overwrites one field without validation; Gson fills the fields directly by
         * reflection and does not go through these setters.
         */
        public void setAmountSpeedAbove120Highway(Double amountSpeedAbove120Highway) {
            this.amountSpeedAbove120Highway = amountSpeedAbove120Highway;
        }

        public void setAmountSpeedAbove60Urban(Double amountSpeedAbove60Urban) {
            this.amountSpeedAbove60Urban = amountSpeedAbove60Urban;
        }

        public void setDateEnd(Date dateEnd) {
            this.dateEnd = dateEnd;
        }

        public void setDateStart(Date dateStart) {
            this.dateStart = dateStart;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setIdSolr(String idSolr) {
            this.idSolr = idSolr;
        }

        public void setScore(Integer score) {
            this.score = score;
        }

        public void setScoreBraking(Integer scoreBraking) {
            this.scoreBraking = scoreBraking;
        }

        public void setScoreDawn(Integer scoreDawn) {
            this.scoreDawn = scoreDawn;
        }

        public void setScoreDistance(Integer scoreDistance) {
            this.scoreDistance = scoreDistance;
        }

        public void setScoreSpeed(Integer scoreSpeed) {
            this.scoreSpeed = scoreSpeed;
        }

        public void setSpeedAverage(double speedAverage) {
            this.speedAverage = speedAverage;
        }

        public void setSpeedMax(double speedMax) {
            this.speedMax = speedMax;
        }

        public void setTotalAgressiveCurve(Integer totalAgressiveCurve) {
            this.totalAgressiveCurve = totalAgressiveCurve;
        }

        public void setTotalDistance(Integer totalDistance) {
            this.totalDistance = totalDistance;
        }

        public void setTotalDistanceDawn(Integer totalDistanceDawn) {
            this.totalDistanceDawn = totalDistanceDawn;
        }

        public void setTotalEvents(Integer totalEvents) {
            this.totalEvents = totalEvents;
        }

        public void setTotalSuddenAcceleration(Integer totalSuddenAcceleration) {
            this.totalSuddenAcceleration = totalSuddenAcceleration;
        }

        public void setTotalSuddenBraking(Integer totalSuddenBraking) {
            this.totalSuddenBraking = totalSuddenBraking;
        }

        public void setTotalTime(Integer totalTime) {
            this.totalTime = totalTime;
        }

        public void setTotalTimeAboveSpeed(Integer totalTimeAboveSpeed) {
            this.totalTimeAboveSpeed = totalTimeAboveSpeed;
        }

        public void setTotalTimePhone(Integer totalTimePhone) {
            this.totalTimePhone = totalTimePhone;
        }
    }
}
