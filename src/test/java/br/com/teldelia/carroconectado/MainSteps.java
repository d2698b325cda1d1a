package br.com.teldelia.carroconectado;

import android.support.v4.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;

import static br.com.teldelia.carroconectado.ReplyServer.until;

/** Steps the Main screens' tests share: the login the user starts with, the drawer and the pull to refresh. */
final class MainSteps {

    static final String LOGIN = "{\"error\":false,\"token\":\"t-4\",\"name\":\"Ana Souza\",\"esn_dongle\":\"3541\"}";
    static final String VEHICLES = "{\"error\":false,\"trackable_object_list\":[{\"trackable_object_id\":1001,"
            + "\"license_plate\":\"FRT4A21\",\"manufacturer\":\"Fiat\",\"model\":\"Argo\"}]}";

    private MainSteps() {
    }

    /** Logs in as ana.souza@example.com and waits for Main's first screen. */
    static void login(AppHost host) throws Exception {
        host.play("wait 1");
        host.type("tilLoginEmail", "ana.souza@example.com");
        host.type("tilLoginPassword", "carro2024");
        host.tap("btLoginContinue");
        until(host, "Activity: MainActivity");
    }

    /** Opens the drawer and taps its item. */
    static void drawer(AppHost host, String item) throws Exception {
        host.tap(host.app().getString(R.string.navigation_drawer_open));
        host.tap(item);
    }

    /**
     * Pulls the layout to refresh: its spinner shows and its listener runs (under Robolectric the spinner's
     * animation never reports its end to the view, where a real pull calls the listener, so it is called here).
     */
    static void pull(AppHost host, String id) throws Exception {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) host.find(id);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        host.settle();
    }
}
