/*
 * Drives Robolectric's connectivity service and counts the online and offline callbacks that
 * BaseActivity and BaseFragment subclasses receive. It also checks that the app's ad rows hide
 * when a screen loads offline and come back when ads are asked for again online. Further tests
 * check the base classes: refresh view, saved view state, alert dialog, BaseClient setup against a
 * local HttpServer, CookieManager storage, and the presenter's bus subscription. connectivity()
 * sets the active network, then broadcasts and idles, so every assertion after it sees the
 * callbacks already delivered.
 */
package com.almevik.kanjiquiz;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.afollestad.materialdialogs.MaterialDialog;
import com.almevik.core.BaseActivity;
import com.almevik.core.BaseFragment;
import com.almevik.core.common.BaseConstant;
import com.almevik.core.mvp.BasePresenter;
import com.almevik.core.mvp.BaseViewImpl;
import com.almevik.core.network.BaseClient;
import com.almevik.core.network.CookieManager;
import com.almevik.core.network.NetworkConfigImpl;
import com.almevik.kanjiquiz.viewmodel.UserViewModel;
import com.squareup.otto.Subscribe;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Jobs 16 and 17: connectivity broadcasts reach activities and fragments; screens loaded offline
 * drop the ad row; the framework's client, cookie store and presenter work for a caller.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkFrameworkTest {

    /** Counts the network callbacks of an activity and of a fragment it holds. */
    public static class Probe extends BaseActivity {
        /**
         * Counters raised by the network callbacks; the test checks them after each broadcast.
         */
        int online, offline;
        @Override protected int getLayoutResource() { return 0; }
        @Override public void onNetworkOnline() { online++; }
        @Override public void onNetworkOffline() { offline++; }
    }

    public static class ProbeFragment extends BaseFragment {
        int online, offline;
        /**
         * item_history serves only as a layout for the fragment to inflate.
         */
        @Override protected int getLayoutResource() { return R.layout.item_history; }
        @Override public void onNetworkOnline() { online++; }
        @Override public void onNetworkOffline() { offline++; }
    }

    /** An activity whose own layout holds its refresh view. */
    public static class OwnRefresh extends BaseActivity {
        @Override protected int getLayoutResource() { return R.layout.layout_fragment; }
        /**
         * The refresh id is the one in this activity's own layout; the test then expects swrBase2
         * enabled and swrBase not.
         */
        @Override protected int getRefreshResId() { return R.id.swrBase2; }
    }

    /** Keeps a value in its view state. */
    public static class Kept extends ProbeFragment {
        Bundle restored;
        /**
         * A fixed value is saved so the restore after the back stack can be checked by content.
         */
        @Override public void onSaveViewInstanceState(Bundle out) { out.putString("note", "会"); }
        @Override public void onRestoreViewState(Bundle in) { restored = in; }
    }

    private final Application context = RuntimeEnvironment.getApplication();

    private void connectivity(NetworkInfo info, boolean withExtras) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // EXTRA_NO_CONNECTIVITY is true when there is no network or it is not connected; without
        // extras, only the bare action is sent.
        context.sendBroadcast(withExtras ? intent.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, info == null || !info.isConnected()) : intent);
        // Idling the main looper delivers the broadcast to receivers before the counts are read.
        shadowOf(getMainLooper()).idle();
    }

    private static void counts(String who, int online, int offline, int actualOnline, int actualOffline) {
        // Comparing "online/offline" strings shows both numbers when the assertion fails.
        assertEquals(who + " online/offline", online + "/" + offline, actualOnline + "/" + actualOffline);
    }

    @Test
    public void connectivityChangesReachScreensAndOfflineScreensHaveNoAds() {
        AppHarness app = new AppHarness().start();
        assertEquals(View.VISIBLE, app.activity().findViewById(R.id.root_ads).getVisibility());
        // The default active network is kept as the online state to restore later.
        NetworkInfo online = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        NetworkInfo offline = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);

        Probe probe = Robolectric.buildActivity(Probe.class).setup().get();
        ProbeFragment fragment = new ProbeFragment();
        probe.getSupportFragmentManager().beginTransaction().add(R.id.root, fragment).commitNow();
        // At setup the activity gets one online call and the fragment none.
        counts("activity at start", 1, 0, probe.online, probe.offline);
        counts("fragment at start", 0, 0, fragment.online, fragment.offline);

        // An intent without the extra changes nothing; the second offline broadcast adds nothing,
        // so only a change of state is reported.
        connectivity(offline, false);
        counts("activity, intent without extras", 1, 0, probe.online, probe.offline);
        connectivity(offline, true);
        connectivity(offline, true);
        counts("activity offline", 1, 1, probe.online, probe.offline);
        // BaseFragment keeps its state while a network is active but not connected; no active
        // network at all is offline for both, and no change again for the activity.
        counts("fragment, network not connected", 0, 0, fragment.online, fragment.offline);
        connectivity(null, true);
        counts("activity, no network", 1, 1, probe.online, probe.offline);
        counts("fragment, no network", 0, 1, fragment.online, fragment.offline);

        // Screens loaded while offline hide their ad row.
        app.tap("Practice");
        assertEquals(View.GONE, app.activity().findViewById(R.id.root_ads).getVisibility());
        app.back();
        assertEquals(View.GONE, app.activity().findViewById(R.id.root_ads).getVisibility());
        app.tap("Practice");

        connectivity(online, true);
        counts("activity back online", 2, 1, probe.online, probe.offline);
        counts("fragment back online", 1, 1, fragment.online, fragment.offline);

        // Back online, the row comes back when ads are asked for again: the purchase check that
        // Practice's purchases run, and Restart of a game begun offline.
        ViewModelProviders.of((FragmentActivity) app.activity()).get(UserViewModel.class).init();
        app.idle();
        assertEquals(View.VISIBLE, app.activity().findViewById(R.id.root_ads).getVisibility());
        app.back();
        // With no network, the game started now hides layout_ads; after the clock ends online,
        // Restart shows the ads again.
        connectivity(null, true);
        app.tap("Game").tap("btn_phrase_to_hiragana").waitFor(500);
        assertEquals(View.GONE, app.activity().findViewById(R.id.layout_ads).getVisibility());
        connectivity(online, true);
        app.waitFor(61000).tap("btn_restart");
        assertEquals(View.VISIBLE, app.activity().findViewById(R.id.layout_ads).getVisibility());
    }

    @Test
    public void baseScreensKeepTheirRefreshViewViewStateAndDialogs() {
        OwnRefresh activity = Robolectric.buildActivity(OwnRefresh.class).setup().get();
        // The enabled view is the one named by getRefreshResId, not swrBase.
        activity.enablePullToRefresh(true);
        assertTrue(activity.findViewById(R.id.swrBase2).isEnabled());
        assertFalse(activity.findViewById(R.id.swrBase).isEnabled());

        // A screen back from the back stack gets the view state it saved.
        Kept kept = new Kept();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.root, kept).commitNow();
        // The replace is put on the back stack; executePendingTransactions runs it, and popping
        // brings Kept back, which must receive the bundle it saved.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.root, new ProbeFragment())
                .addToBackStack(null).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.getSupportFragmentManager().popBackStackImmediate();
        assertEquals("会", kept.restored.getString("note"));

        // showAlertDialog returns the MaterialDialog already showing; dismissing it hides it.
        MaterialDialog dialog = kept.showAlertDialog("Title", "Message", "OK", null);
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }

    interface Api {
        /**
         * The path is relative to the host address, giving /v1/ping.
         */
        @GET("ping")
        Call<ResponseBody> ping();
    }

    /** A client whose host is unreachable; its proxy setting sends it to the local server. */
    static class Client extends BaseClient<Api> {
        /**
         * Port of the local server, which the proxy setting points to.
         */
        final int proxyPort;
        /**
         * Read, connect and write timeouts as the interceptor saw them in the call chain.
         */
        long[] timeouts;

        Client(int proxyPort) { this.proxyPort = proxyPort; }
        @Override protected Class<Api> getServiceType() { return Api.class; }
        @Override protected String getHostAddress() { return "http://api.invalid/v1/"; }
        @Override protected boolean isEnableDebug() { return true; }

        @Override public NetworkConfigImpl onConfigsSetup(NetworkConfigImpl config) {
            // Because of the proxy, the unreachable api.invalid host is never resolved and the
            // request reaches the local server; 7, 8 and 9 s come back as 7000, 8000 and 9000 ms.
            config.setupProxy("127.0.0.1", proxyPort)
                    .setReadTimeOut(7, TimeUnit.SECONDS).setConnectTimeOut(8, TimeUnit.SECONDS).setWriteTimeOut(9, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        timeouts = new long[]{chain.readTimeoutMillis(), chain.connectTimeoutMillis(), chain.writeTimeoutMillis()};
                        return chain.proceed(chain.request());
                    });
            return config;
        }

        @Override protected HttpUrl setUpCommonUrl(HttpUrl url) {
            // Added to every URL; it shows up as lang=ja in the URI the server records.
            return url.newBuilder().addQueryParameter("lang", "ja").build();
        }

        @Override protected Request setUpCommonRequest(Request request) {
            return request.newBuilder().header("X-App", "kanjiquiz").build();
        }
    }

    public static class Presenter extends BasePresenter<BaseViewImpl> {
        int events;
        /**
         * Counts Integer events from the bus while the presenter is subscribed.
         */
        @Subscribe public void on(Integer event) { events++; }
    }

    @Test
    public void clientCookiesAndPresenterWorkForACaller() throws Exception {
        // Port 0 picks a free port, which is then passed to Client as the proxy port.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        StringBuilder seen = new StringBuilder();
        server.createContext("/", exchange -> {
            // Records the URI, Content-Type and X-App; through the proxy the URI is absolute, and
            // application/json is expected although Client sets only X-App.
            seen.append(exchange.getRequestURI()).append(' ')
                    .append(exchange.getRequestHeaders().getFirst("Content-Type")).append(' ')
                    .append(exchange.getRequestHeaders().getFirst("X-App"));
            // A length of 0 sends the response chunked, and close ends it with an empty body.
            exchange.sendResponseHeaders(200, 0);
            exchange.close();
        });
        server.start();
        try {
            Client client = new Client(server.getAddress().getPort());
            // getService returns the same instance each time.
            assertSame(client.getService(), client.getService());
            assertEquals(200, client.getService().ping().execute().code());
            assertEquals("http://api.invalid/v1/ping?lang=ja application/json kanjiquiz", seen.toString());
            assertEquals("[7000, 8000, 9000]", Arrays.toString(client.timeouts));
        } finally {
            server.stop(0);
        }

        HashSet<String> cookies = new HashSet<>(Arrays.asList("sid=1", "lang=ja"));
        // Cookies written through one CookieManager instance are read back through another, so
        // they are stored beyond either instance.
        CookieManager.newInstance(context).setCookies(cookies);
        assertEquals(cookies, CookieManager.newInstance(context).getCookies());

        Presenter presenter = new Presenter();
        // onCreate subscribes the presenter and onDestroy unsubscribes it, so event 1 is counted
        // and event 2 is not.
        presenter.onCreate();
        BaseConstant.bus.post(1);
        presenter.onDestroy();
        BaseConstant.bus.post(2);
        assertEquals(1, presenter.events);
    }
}
