/*
 * Holds the driving score reply that Gson fills from snake_case JSON keys through @SerializedName,
 * with its error state inherited from BaseResponse. Most getters turn a missing value into zero,
 * so screens can show counts and averages without null checks. Three fields are returned unchanged
 * and may be null. Setters store values as given, including null.
 */
package br.com.teldelia.carroconectado.model.online.score;

import android.IResponse;

import br.com.teldelia.carroconectado.model.online.bases.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class ScoreResponse extends BaseResponse implements IResponse {

    /**
     * Field names must match the JSON keys exactly; a key the server omits leaves the field null
     * instead of failing the parse.
     */
    @SerializedName("amount_agressive_curve")
    private Integer amountAgressiveCurve;

    /**
     * One of the three fields whose getter returns null as is, together with
     * amountSpeedAbove60Urban and leftDays.
     */
    @SerializedName("amount_speed_above_120_highway")
    private Integer amountSpeedAbove120Highway;

    @SerializedName("amount_speed_above_60_urban")
    private Integer amountSpeedAbove60Urban;

    @SerializedName("amount_sudden_acceleration")
    private Integer amountSuddenAcceleration;

    @SerializedName("amount_sudden_braking")
    private Integer amountSuddenBraking;

    @SerializedName("amount_trips")
    private Integer amountTrips;

    @SerializedName("distance")
    private Double distance;

    @SerializedName("left_days")
    private Integer leftDays;

    @SerializedName("score")
    private Integer score;

    @SerializedName("speed_average")
    private Double speedAverage;

    @SerializedName("speed_max")
    private Double speedMax;

    @SerializedName("time_average")
    private Long timeAverage;

    @SerializedName("time_total")
    private Long timeTotal;

    public Integer getAmountAgressiveCurve() {
        // Returns 0 when the key was absent or null, so a reply without curve data reads as zero
        // events.
        return amountAgressiveCurve == null ? 0 : amountAgressiveCurve;
    }

    public Integer getAmountSpeedAbove120Highway() {
        // Unlike most getters, this one can return null; unboxing the result to int in a caller
        // throws NullPointerException.
        return amountSpeedAbove120Highway;
    }

    public Integer getAmountSpeedAbove60Urban() {
        // Passes null through, like the highway count.
        return amountSpeedAbove60Urban;
    }

    public Integer getAmountSuddenAcceleration() {
        return amountSuddenAcceleration == null ? 0 : amountSuddenAcceleration;
    }

    public Integer getAmountSuddenBraking() {
        return amountSuddenBraking == null ? 0 : amountSuddenBraking;
    }

    public Integer getAmountTrips() {
        return amountTrips == null ? 0 : amountTrips;
    }

    public Double getDistance() {
        // The conditional widens the int literal 0 to double, so a missing distance comes back as
        // the Double 0.0.
        return distance == null ? 0 : distance;
    }

    public Integer getLeftDays() {
        // May return null, so callers must tell a missing value apart from zero.
        return leftDays;
    }

    public Integer getScore() {
        return score == null ? 0 : score;
    }

    public Double getSpeedAverage() {
        return speedAverage == null ? 0 : speedAverage;
    }

    public Double getSpeedMax() {
        return speedMax == null ? 0 : speedMax;
    }

    public Long getTimeAverage() {
        // For Long fields, the literal 0 becomes 0L in the same way.
        return timeAverage == null ? 0 : timeAverage;
    }

    public Long getTimeTotal() {
        return timeTotal == null ? 0 : timeTotal;
    }

    public void setAmountAgressiveCurve(Integer amountAgressiveCurve) {
        this.amountAgressiveCurve = amountAgressiveCurve;
    }

    public void setAmountSpeedAbove120Highway(Integer amountSpeedAbove120Highway) {
        this.amountSpeedAbove120Highway = amountSpeedAbove120Highway;
    }

    public void setAmountSpeedAbove60Urban(Integer amountSpeedAbove60Urban) {
        this.amountSpeedAbove60Urban = amountSpeedAbove60Urban;
    }

    public void setAmountSuddenAcceleration(Integer amountSuddenAcceleration) {
        this.amountSuddenAcceleration = amountSuddenAcceleration;
    }

    public void setAmountSuddenBraking(Integer amountSuddenBraking) {
        this.amountSuddenBraking = amountSuddenBraking;
    }

    public void setAmountTrips(Integer amountTrips) {
        this.amountTrips = amountTrips;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    /**
     * A null set here reaches callers of getLeftDays, whereas a null set on a defaulted field
     * reads back as zero.
     */
    public void setLeftDays(Integer leftDays) {
        this.leftDays = leftDays;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public void setSpeedAverage(Double speedAverage) {
        this.speedAverage = speedAverage;
    }

    public void setSpeedMax(Double speedMax) {
        this.speedMax = speedMax;
    }

    public void setTimeAverage(Long timeAverage) {
        this.timeAverage = timeAverage;
    }

    public void setTimeTotal(Long timeTotal) {
        this.timeTotal = timeTotal;
    }
}
