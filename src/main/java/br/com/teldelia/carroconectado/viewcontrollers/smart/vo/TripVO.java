/*
 * Turns one trip from the online trips response into display-ready strings: a start-to-end time
 * text, a total duration, a distance and an event count. All four are built once in create and
 * read back through the getters.
 */
package br.com.teldelia.carroconectado.viewcontrollers.smart.vo;

import android.DistanceUtils;
import android.StringUtils;

import br.com.teldelia.carroconectado.model.online.trips.TripsResponse;
import br.com.teldelia.carroconectado.utils.TextFormatUtils;

import java.io.Serializable;

public class TripVO implements Serializable {

    private String tripTimeInfo;
    private String tripTotalDistance;
    private String tripTotalEvents;
    private String tripTotalTime;

    /**
     * The private constructor means instances can only come from create.
     */
    private TripVO() {
    }

    public static TripVO create(TripsResponse.Trip trip) {
        TripVO tripVO = new TripVO();

        // A null trip still returns an object, but all four strings stay null, so callers must
        // expect null from every getter.
        if (trip != null) {
            // Both timestamps are moved from UTC to the device's default time zone before they are
            // merged into one start-end text.
            tripVO.setTripTimeInfo(TextFormatUtils.convertDateStartDateEnd(
                    TextFormatUtils.convertFromUTCToDeviceDefaultTimezone(trip.getDateStart()),
                    TextFormatUtils.convertFromUTCToDeviceDefaultTimezone(trip.getDateEnd())));
            // The total time is narrowed with intValue() and then widened to long before
            // formatting.
            tripVO.setTripTotalTime(TextFormatUtils.formattedTime((long) trip.getTotalTime().intValue()));
            tripVO.setTripTotalDistance(TextFormatUtils.formattedDistance(DistanceUtils.toNumber(trip.getTotalDistance()), false));
            tripVO.setTripTotalEvents(StringUtils.format(trip.getTotalEvents()));
        }

        return tripVO;
    }

    public String getTripTimeInfo() {
        return tripTimeInfo;
    }

    public String getTripTotalDistance() {
        return tripTotalDistance;
    }

    public String getTripTotalEvents() {
        return tripTotalEvents;
    }

    public String getTripTotalTime() {
        return tripTotalTime;
    }

    public void setTripTimeInfo(String tripTimeInfo) {
        this.tripTimeInfo = tripTimeInfo;
    }

    public void setTripTotalDistance(String tripTotalDistance) {
        this.tripTotalDistance = tripTotalDistance;
    }

    public void setTripTotalEvents(String tripTotalEvents) {
        this.tripTotalEvents = tripTotalEvents;
    }

    public void setTripTotalTime(String tripTotalTime) {
        this.tripTotalTime = tripTotalTime;
    }
}
