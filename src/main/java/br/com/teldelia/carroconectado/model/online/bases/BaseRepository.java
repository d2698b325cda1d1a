/*
 * Base for repositories that adds an error message string resource id to the activity and callback
 * taken by the parent. The nested URL class holds relative endpoint paths and the server choice.
 * The paths have no leading slash and every server value ends with one, so appending a path to the
 * address gives exactly one separator. Both getServer and getServerAddress build a new production
 * Server and pass it through save before use.
 */
package br.com.teldelia.carroconectado.model.online.bases;

import android.al;
import android.av;
import android.b;
import android.bd;
import android.c;
import android.o;
import android.support.annotation.StringRes;

import br.com.calbetor.viewcontroller.ProjectActivity;

import java.util.ArrayList;

public abstract class BaseRepository<RQ, RS> extends b<RQ, RS> {

    public final int rscErrorMessage;

    public BaseRepository(ProjectActivity activity, @StringRes int rscErrorMessage, av<RS> callback) {
        super(activity, callback);
        this.rscErrorMessage = rscErrorMessage;
    }

    public static class URL {
        public static final String LAST_POSITION = "AutoLiberty/Position/LastPosition";
        public static final String LOGIN = "AutoLiberty/User/Login";
        public static final String LOGOUT = "AutoLiberty/User/Logout";


        public static final String RESET_PASSWORD = "AutoLiberty/User/RecoverPassword";
        public static final String SCORE = "AutoLiberty/Vehicle/Summary";
        private static final String SERVER_PRODUCTION = "http://api.example/";
        public static final String TRIPS = "AutoLiberty/Trip/Trips";
        /**
         * {0} is a placeholder for the trip id that the caller fills in. For id 42 it becomes
         * "AutoLiberty/Trip/Details?tripId=42".
         */
        public static final String TRIPS_DETAILS = "AutoLiberty/Trip/Details?tripId={0}";
        public static final String UPDATE_PASSWORD = "AutoLiberty/User/UpdatePassword";
        public static final String USER_VEHICLES = "AutoLiberty/Vehicle/List";
        /**
         * Set on every getServerAddress call.
         */
        private static Server server;
        private static ArrayList<Server> servers;

        static {
            // Builds the list once, when the class loads; only the Production entry has the
            // production flag set.
            servers = new ArrayList<>();

            servers.add(new Server(true, "Production", SERVER_PRODUCTION));
            servers.add(new Server(false, "Homolog", "http://staging.api.example/"));
            servers.add(new Server(false, "DevAlpha", "http://10.3.0.68:9292/"));
            servers.add(new Server(false, "DevBeta", "http://10.3.0.81:9292/"));
        }

        // Always stores and returns the production server
        public static Server getServer() {
            return new Server(true, "Production", SERVER_PRODUCTION).save();
        }

        public static String getServerAddress() {
            // Each call saves the production entry again and caches the result in the static
            // field.
            server = new Server(true, "Production", SERVER_PRODUCTION).save();
            // Returns the value held by the object that save returned, not the constant directly.
            return server.getServerValue();
        }

        public static ArrayList<Server> getServers() {
            return new ArrayList<>();
        }

        public static void setServer(Server server) {
        }

        public static class Server
                implements c {
            @al(a = true)
            private Boolean production;
            @al(a = true)
            private String serverName;
            @al(a = true)
            private String serverValue;

            public Server() {
            }

            public Server(boolean production, String serverName, String serverValue) {
                this.production = production;
                this.serverName = serverName;
                this.serverValue = serverValue;
            }

            public boolean delete() {
                return new o.a<Server>().c(this);
            }

            @Override
            public boolean equals(Object object) {
                // An object that is not a Server, including null, never equals a Server.
                if (object instanceof Server) {
                    Server server = (Server) object;
                    return bd.b(serverName, server.getServerName()) == false && bd.b(serverValue, server.getServerValue()) == false;
                }
                return false;
            }

            public String getServerName() {
                return serverName;
            }

            public String getServerValue() {
                return serverValue;
            }

            public Boolean isProduction() {
                return production;
            }

            public Server populate() {
                return new o.a<Server>().b(this);
            }

            public Server save() {
                return new o.a<Server>().a(this);
            }
        }
    }
}
