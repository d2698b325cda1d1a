/*
 * Holds one trip's summary as Gson deserializes it from JSON, each field matched to a snake_case
 * key by its @SerializedName annotation, so renaming a Java field is harmless but changing an
 * annotation changes what is read. Counters, scores and the id are boxed Integer and stay null
 * when their key is absent, while the two speed fields are primitive double and fall back to 0.0.
 * The nested WayPoint and Event types fill the waypoints and events lists. Event also offers
 * factories that build a start or finish marker from the trip's dates, optionally placed at a
 * waypoint.
 */
package br.com.teldelia.carroconectado.model.online.tripsdetails;

import android.Model;

import br.com.teldelia.carroconectado.model.online.bases.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

public class TripsDetailsResponse extends BaseResponse implements Model{

    /**
     * The speed thresholds (120 highway, 60 urban) live only in the JSON keys; the values are
     * stored exactly as received, with no conversion here.
     */
    @SerializedName("amount_speed_above_120_highway")
    private Integer amountSpeedAbove120Highway;
    @SerializedName("amount_speed_above_60_urban")
    private Integer amountSpeedAbove60Urban;
    /**
     * Primitive double, so a missing speed_average key yields 0.0 rather than null and an absent
     * value cannot be told from a real zero; the same holds for speed_max below.
     */
    @SerializedName("speed_average")
    private double averageSpeed;
    /**
     * Parsed with whatever date format the Gson instance in use is configured with, and null when
     * the key is absent.
     */
    @SerializedName("date_end")
    private Date dateEnd;
    @SerializedName("date_start")
    private Date dateStart;
    /**
     * Null when the events key is missing; getEvents hands back this same list, so a caller's
     * edits change this response.
     */
    @SerializedName("events")
    private ArrayList<Event> events;
    @SerializedName("id")
    private Integer id;
    @SerializedName("speed_max")
    private double maxSpeed;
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
     * Gson matches the annotation key, not the field name, so the key must stay exactly as the
     * server spells it.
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
    /**
     * Kept in the order of the JSON array, and null when the key is absent.
     */
    @SerializedName("waypoints")
    private ArrayList<WayPoint> waypoints;

    public Integer getAmountSpeedAbove120Highway() {
        return amountSpeedAbove120Highway;
    }

    public Integer getAmountSpeedAbove60Urban() {
        return amountSpeedAbove60Urban;
    }

    public double getAverageSpeed() {
        return averageSpeed;
    }

    public Date getDateEnd() {
        return dateEnd;
    }

    public Date getDateStart() {
        return dateStart;
    }

    /**
     * Returns the stored list itself rather than a copy, and may return null.
     */
    public ArrayList<Event> getEvents() {
        return events;
    }

    public Integer getId() {
        return id;
    }

    public double getMaxSpeed() {
        return maxSpeed;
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
     * Same as getEvents: the stored list itself, possibly null.
     */
    public ArrayList<WayPoint> getWaypoints() {
        return waypoints;
    }

    /**
     * Setters overwrite without validation, and Gson does not go through them because it writes
     * the fields directly.
     */
    public void setAmountSpeedAbove120Highway(Integer amountSpeedAbove120Highway) {
        this.amountSpeedAbove120Highway = amountSpeedAbove120Highway;
    }

    public void setAmountSpeedAbove60Urban(Integer amountSpeedAbove60Urban) {
        this.amountSpeedAbove60Urban = amountSpeedAbove60Urban;
    }

    public void setAverageSpeed(double averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public void setDateEnd(Date dateEnd) {
        this.dateEnd = dateEnd;
    }

    public void setDateStart(Date dateStart) {
        this.dateStart = dateStart;
    }

    public void setEvents(ArrayList<Event> events) {
        this.events = events;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMaxSpeed(double maxSpeed) {
        this.maxSpeed = maxSpeed;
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

    public void setWaypoints(ArrayList<WayPoint> waypoints) {
        this.waypoints = waypoints;
    }

    /**
     * A bare coordinate pair from the waypoints array, with both values boxed and null when
     * absent; createStartEndWaypoint copies them into an Event.
     */
    public static class WayPoint implements Model {
        @SerializedName("latitude")
        private Double latitude;
        @SerializedName("longitude")
        private Double longitude;

        public Double getLatitude() {
            return latitude;
        }

        public Double getLongitude() {
            return longitude;
        }

        public void setLatitude(Double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(Double longitude) {
            this.longitude = longitude;
        }
    }

    /**
     * One trip event whose typeId holds its kind; the constants below give the values the
     * factories assign or that name specific kinds.
     */
    public static class Event implements Model {

        /**
         * 1000 and 1001 are the only type IDs the factory methods here assign; the other three are
         * not set anywhere in this class.
         */
        public static final int EVENT_START = 1000;
        public static final int EVENT_FINISH = 1001;
        public static final int EVENT_SUDDEN_ACCELERATION = 45;
        public static final int EVENT_SUDDEN_BRAKING = 46;
        public static final int EVENT_AGRESSIVE_CURVE = 47;

        @SerializedName("date_time")
        private Date dateTime;
        @SerializedName("distance")
        private Double distance;
        @SerializedName("latitude")
        private Double latitude;
        @SerializedName("longitude")
        private Double longitude;
        /**
         * Primitive, so it reads 0.0 when absent, unlike the boxed distance and coordinates.
         */
        @SerializedName("speed")
        private double speed;
        @SerializedName("type_id")
        private Integer typeId;

        /**
         * Every boxed field of the returned event is null and speed is 0.0.
         */
        public static Event createDummy() {
            return new Event();
        }

        /**
         * Returns null only when both dates are null. A non-null start wins even when an end is
         * also given: (s, e) yields EVENT_START at s, while (null, e) yields EVENT_FINISH at e.
         * Building both markers therefore takes two calls, each with one date null.
         */
        public static Event createStartEnd(Date dateStart, Date dateEnd) {
            if (dateStart != null || dateEnd != null) {
                Event event = new Event();

                if (dateStart != null) {
                    event.setTypeId(EVENT_START);
                    event.setDateTime(dateStart);
                } else {
                    event.setTypeId(EVENT_FINISH);
                    event.setDateTime(dateEnd);
                }

                return event;
            }

            return null;
        }

        /**
         * Follows the same date rule as createStartEnd, but also returns null when wayPoint is
         * null, so a missing point suppresses the marker even when a date is present. Otherwise
         * the waypoint's latitude and longitude are copied into the event, and they may themselves
         * be null.
         */
        public static Event createStartEndWaypoint(Date dateStart, Date dateEnd, WayPoint wayPoint) {

            if (wayPoint != null && (dateStart != null || dateEnd != null)) {
                Event event = new Event();

                if (dateStart != null) {
                    event.setTypeId(EVENT_START);
                    event.setDateTime(dateStart);
                } else {
                    event.setTypeId(EVENT_FINISH);
                    event.setDateTime(dateEnd);
                }

                event.setLatitude(wayPoint.getLatitude());
                event.setLongitude(wayPoint.getLongitude());

                return event;
            }
            return null;
        }

        public Date getDateTime() {
            return dateTime;
        }

        public Double getDistance() {
            return distance;
        }

        public Double getLatitude() {
            return latitude;
        }

        public Double getLongitude() {
            return longitude;
        }

        public double getSpeed() {
            return speed;
        }

        public Integer getTypeId() {
            return typeId;
        }

        public void setDateTime(Date dateTime) {
            this.dateTime = dateTime;
        }

        public void setDistance(Double distance) {
            this.distance = distance;
        }

        public void setLatitude(Double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(Double longitude) {
            this.longitude = longitude;
        }

        public void setSpeed(double speed) {
            this.speed = speed;
        }

        public void setTypeId(Integer typeId) {
            this.typeId = typeId;
        }
    }
}
