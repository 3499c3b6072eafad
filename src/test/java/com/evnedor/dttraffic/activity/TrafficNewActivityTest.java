/*
 * Robolectric tests for the traffic camera screen, run against a freshly reset test server. open
 * resolves the services-tab intent to this screen, builds it and runs the services it started, so
 * the camera rows and map markers exist before any assertion. The tests cover rows, markers and
 * tab switching, the read count and video start when a camera opens, and where the map centres
 * once a location fix is pushed through the static LocationClient.
 */
package com.evnedor.dttraffic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.evnedor.dttraffic.R;
import com.evnedor.dttraffic.model.TrafficModel;
import com.evnedor.testing.ServiceHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrafficNewActivityTest {

    @Before
    public void reset() throws Exception {
        // Each test starts from the server's initial data, so read counts asserted later are not
        // raised by earlier tests.
        ServiceHost.resetServer();
    }

    @After
    public void noFix() {
        // A fix set through LocationClient is static and outlives the test, so it is cleared here;
        // without this a later screen would receive the previous fix.
        LocationClient.setLocation(null);
    }

    /** The services tab's intent: action <pkg>.bus, which must reach this screen. */
    private TrafficNewActivity open(Intent extras) throws Exception {
        // putExtras copies the caller's extras onto this intent after the title.
        Intent intent = new Intent("com.evnedor.jinrilinwu.bus").putExtra("title", "实时路况").putExtras(extras);
        // Resolving through the package manager checks that the manifest maps this action to
        // TrafficNewActivity, rather than only building the class directly.
        assertEquals(TrafficNewActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        TrafficNewActivity screen = Robolectric.buildActivity(TrafficNewActivity.class, intent).setup().get();
        // Without running the services the screen started during setup, the list and the map would
        // still be empty.
        ServiceHost.runStartedServices();
        return screen;
    }

    private static BaiduMap map(TrafficNewActivity screen) {
        return ((MapView) screen.findViewById(R.id.bmapView)).getMap();
    }

    private static String row(ListView list, int position, int id) {
        // A null recycled view makes the adapter inflate a fresh row, so its text can be read
        // without a layout pass.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void camerasShowAsRowsAndMarkersAndTabsSwitch() throws Exception {
        TrafficNewActivity screen = open(new Intent());
        ListView list = (ListView) screen.findViewById(R.id.lv_traffic);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("五岭大道国庆路口", row(list, 0, R.id.tv_name));
        assertEquals("10次观看", row(list, 0, R.id.tv_read));
        List<Overlay> markers = map(screen).getOverlays();
        assertEquals(3, markers.size());
        // Each marker keeps its camera's TrafficModel in its extra-info bundle under "info", in
        // the same order as the list rows.
        TrafficModel second = (TrafficModel) markers.get(1).getExtraInfo().getSerializable("info");
        assertEquals("五岭大道火车站", second.getTrafficName());
        assertEquals(25.803, ((Marker) markers.get(1)).getPosition().latitude, 1e-9);

        TextView tvMap = (TextView) screen.findViewById(R.id.tv_map);
        TextView tvList = (TextView) screen.findViewById(R.id.tv_list);
        View mapView = screen.findViewById(R.id.bmapView);
        int white = screen.getResources().getColor(R.color.white);
        int common = screen.getResources().getColor(R.color.common_color);
        // The list tab shows the list and hides the map, turning its own text white and the map
        // tab's text common_color; the map tab reverses all four.
        tvList.performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, mapView.getVisibility());
        assertEquals(white, tvList.getCurrentTextColor());
        assertEquals(common, tvMap.getCurrentTextColor());
        tvMap.performClick();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, mapView.getVisibility());
        assertEquals(white, tvMap.getCurrentTextColor());
        assertEquals(common, tvList.getCurrentTextColor());
    }

    @Test
    public void openingACameraCountsAReadAndStartsItsVideo() throws Exception {
        TrafficNewActivity screen = open(new Intent());
        ListView list = (ListView) screen.findViewById(R.id.lv_traffic);
        list.performItemClick(null, 1, 1);
        Intent video = shadowOf(screen).getNextStartedActivity();
        assertEquals(TrafficVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("t-2", video.getStringExtra("id"));
        assertEquals("http://video.example/live/t-2.m3u8", video.getStringExtra("url"));
        assertEquals("五岭大道火车站", video.getStringExtra("name"));
        // The later read count shows that this service records a read on the server.
        ServiceHost.runStartedServices();

        BaiduMap map = map(screen);
        map.clickMarker((Marker) map.getOverlays().get(1));
        assertEquals("t-2", shadowOf(screen).getNextStartedActivity().getStringExtra("id"));
        ServiceHost.runStartedServices();

        // A new screen fetches the counts again; the row click and the marker click each added one
        // read, giving 6.
        ListView again = (ListView) open(new Intent()).findViewById(R.id.lv_traffic);
        assertEquals("6次观看", row(again, 1, R.id.tv_read));
    }

    @Test
    public void withoutCoordinatesTheMapCentresOnTheCity() throws Exception {
        TrafficNewActivity screen = open(new Intent());
        // This fix has no city and no coordinates; idling the main looper delivers it to the
        // screen.
        LocationClient.setLocation(new BDLocation());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(25.814598, map(screen).getMapStatus().target.latitude, 1e-9);
        assertEquals(113.039692, map(screen).getMapStatus().target.longitude, 1e-9);
    }

    @Test
    public void mapCentresOnTheDeviceOnlyInTheGivenCity() throws Exception {
        // j is the longitude and w the latitude the map falls back to, as the last two assertions
        // show.
        Intent extras = new Intent().putExtra("j", 113.1).putExtra("w", 25.9).putExtra("city", "郴州市");
        TrafficNewActivity screen = open(extras);
        // Until a fix arrives the map has no target.
        assertNull(map(screen).getMapStatus().target);

        BDLocation fix = new BDLocation();
        fix.setCity("郴州市");
        fix.setLatitude(25.79);
        fix.setLongitude(113.02);
        LocationClient.setLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(25.79, map(screen).getMapStatus().target.latitude, 1e-9);
        assertEquals(14f, map(screen).getMapStatus().zoom, 0f);
        // With the fix in the given city, the map centres on the device at zoom 14 and holds one
        // overlay more than the three camera markers.
        assertEquals(4, map(screen).getOverlays().size());

        // putExtra changes extras in place; the stored fix still reports 郴州市, which no longer
        // matches, so this screen centres on the j and w extras.
        TrafficNewActivity elsewhere = open(extras.putExtra("city", "长沙市"));
        assertEquals(25.9, map(elsewhere).getMapStatus().target.latitude, 1e-9);
        assertEquals(113.1, map(elsewhere).getMapStatus().target.longitude, 1e-9);
    }
}
