package br.com.teldelia.carroconectado.model.online.tripsdetails;

import android.RequestField;
import android.RequestModel;

public class TripsDetailsRequest implements RequestModel {

    /**
     * The trip's Solr id; it also goes into the URL as tripId.
     */
    @RequestField(value = "id")
    private String id;

    private TripsDetailsRequest() {
    }

    public static TripsDetailsRequest create(String idSolr) {
        TripsDetailsRequest request = new TripsDetailsRequest();
        request.id = idSolr;
        return request;
    }

    public String getId() {
        return id;
    }
}
