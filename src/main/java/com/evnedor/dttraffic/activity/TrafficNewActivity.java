/*
 * Shows traffic cameras both as a list and as markers on a map with the live traffic layer
 * switched on. onCreate reads the start point and city from the intent, asks TrafficService for
 * the camera list, builds the views and starts location. The list arrives in mHandler, which fills
 * the list adapter and adds one marker per camera. Tapping a row or a marker posts a read-count
 * request and opens TrafficVideoActivity with that camera's id, stream URL and name. The first
 * location fix centres the map, and the two tabs switch between the list and the map.
 */
package com.evnedor.dttraffic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.application.MyApplication;
import com.evnedor.dttraffic.R;
import com.evnedor.dttraffic.adapter.TrafficAdapter;
import com.evnedor.dttraffic.model.TrafficModel;
import com.evnedor.dttraffic.service.TrafficService;

import java.util.ArrayList;
import java.util.List;

public class TrafficNewActivity extends BaseActivity {
	private List<TrafficModel> trafficModels = new ArrayList<TrafficModel>();
	/**
	 * Both defaults are overwritten in initeIntent, which falls back to the MyApplication
	 * coordinates when the extras are missing.
	 */
	private double longitude = 113.039692;
	private double latitude = 25.814598;
	private MapView mMapView;
	private BaiduMap baiduMap;
	private LocationClient client;
	private BitmapDescriptor mIconMaker;
	/**
	 * Set in onCreate and cleared after the first handled fix, so only one fix ever places the
	 * location marker and moves the camera.
	 */
	private boolean isFirst;
	private TextView tv_list,tv_map;
	private ListView mListView;
	/**
	 * Stays empty unless the intent carries a "city" extra; it is compared with the located city
	 * to choose the map centre.
	 */
	private String city ="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isFirst = true;
		initeIntent();
		initeTitle();
		setTitle("实时路况");
		getData();
		initeLayout();
		startLocation();
	}

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.activity_traffic_new;
	}
	private void initeIntent(){
		Intent intent = getIntent();
		// Extra "j" holds the longitude and "w" holds the latitude.
		longitude = intent.getDoubleExtra("j",MyApplication.lontitude);
		latitude =  intent.getDoubleExtra("w",MyApplication.latitude);
		if(intent.hasExtra("city")){
			city = intent.getStringExtra("city");
		}
	}
	
	private void initeLayout(){
		tv_map = (TextView)findViewById(R.id.tv_map);
		tv_map.setOnClickListener(this);
		tv_list = (TextView)findViewById(R.id.tv_list);
		tv_list.setOnClickListener(this);
		
		mMapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mMapView.getMap();
		// 显示实时交通图，默认实时交通图是不显示的
		baiduMap.setTrafficEnabled(true);
		
		mListView = (ListView)findViewById(R.id.lv_traffic);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes trafficModels directly, because the adapter is built from this same
				// list.
				TrafficModel model = trafficModels.get(position);
				String url = API.COMMON_URL
						+ "interface/RealTraffic.ashx?action=AddReadNum&GUID="+model.getID()+"&StID="
						+ API.STID;
				// The read-count reply also comes back to mHandler, which acts only on what values
				// 200 and 404.
				requestData(getApplicationContext(), url, new Messenger(mHandler), API.GET_REDNUM,
						API.GET_REDNUM_MESSENGER, TrafficService.class);
				Intent intent = new Intent(getApplicationContext(),
						TrafficVideoActivity.class);
				intent.putExtra("id", model.getID());
				intent.putExtra("url", model.getM3u8Url());
				intent.putExtra("name", model.getTrafficName());
				startActivity(intent);

			}
		});
	}
	
		/**
		 * Coordinates are stored as strings and parsed here, so a non-numeric value throws
		 * NumberFormatException and stops the loop. LatLng takes latitude first.
		 */
		private void addInfosOverlay() {
			mIconMaker = BitmapDescriptorFactory
					.fromResource(R.drawable.camera);
			
			for(TrafficModel info:trafficModels){
				// 位置
				LatLng point = new LatLng(Double.parseDouble(info.getLatitude()),
						Double.parseDouble(info.getLongitude()));
				// 设置marker
				OverlayOptions overlayOptions = 
						new MarkerOptions().position(point).icon(mIconMaker);
				// 在地图上添加marker，并显示
				Marker marker = (Marker) baiduMap.addOverlay(overlayOptions);
				// Each marker carries its own model under "info", which lets the click listener
				// find the camera without searching the list.
				Bundle bundle = new Bundle();
				bundle.putSerializable("info", info);
				marker.setExtraInfo(bundle);
			}
			
			

			// 覆盖物单击事件监听
			baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

				@Override
				public boolean onMarkerClick(Marker marker) {
					Bundle bundle = marker.getExtraInfo();
					if(bundle!=null){
						TrafficModel model = (TrafficModel) bundle
								.getSerializable("info");
						String url = API.COMMON_URL
								+ "interface/RealTraffic.ashx?action=AddReadNum&GUID="+model.getID()+"&StID="
								+ API.STID;
						requestData(getApplicationContext(), url, new Messenger(mHandler), API.GET_REDNUM,
								API.GET_REDNUM_MESSENGER, TrafficService.class);
						if(model!=null){
							Intent intent = new Intent(getApplicationContext(),
									TrafficVideoActivity.class);
							intent.putExtra("id", model.getID());
							intent.putExtra("url", model.getM3u8Url());
							intent.putExtra("name", model.getTrafficName());
							startActivity(intent);
						}
					}
					return false;
				}
			});
	}
	
		/**
		 * The handler is created while the activity is built, so it runs on the main thread's
		 * queue. The list reply therefore cannot be handled before onCreate returns, and the views
		 * made in initeLayout already exist even though getData runs first.
		 */
		Handler mHandler = new Handler() {

			@Override
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 200:
					// The service sends the list as the first element of the parcelable array list
					// stored under "list".
					trafficModels = (List<TrafficModel>) msg.getData().getParcelableArrayList("list").get(0);
					// Only a non-empty reply sets the adapter and adds markers.
					if(trafficModels!=null&&trafficModels.size()>0){
						mListView.setAdapter(new TrafficAdapter(trafficModels, getLayoutInflater()));
						addInfosOverlay();
					}
					break;
				case 404:
					// For 404, msg.obj is taken as the message text to show.
					Toast.makeText(getApplicationContext(), (String)msg.obj, Toast.LENGTH_SHORT).show();
					break;
				}
			};

		};

	private void getData() {
		String url = API.COMMON_URL
				+ "Interface/RealTraffic.ashx?action=GetTrafficList&StID="
				+ API.STID;
		// The request goes out before the layout exists; the reply is handled in mHandler with
		// what 200 or 404.
		requestData(getApplicationContext(), url, new Messenger(mHandler), API.GET_TRAFFIC_LIST,
				API.GET_TRAFFIC_LIST_MESSENGER, TrafficService.class);
	}

	private void startLocation() {
		client = new LocationClient(getApplicationContext());
		LocationClientOption option = new LocationClientOption();

		// Each new option object gets GPS switched on, "bd09ll" gives Baidu latitude and
		// longitude, and the address is requested so getCity can be compared. A new fix is asked
		// for every 5000 ms until the first one is handled.
		if (!option.isOpenGps()) {
			option.setOpenGps(true);
		}
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setScanSpan(5000);
		client.setLocOption(option);
		client.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location != null) {
					if(isFirst){
						LatLng cenpt = null;
						String curCity = location.getCity();
						// The map centres on the device only when the reported city equals the
						// passed city. For example, if city is "A" and the fix reports "A", the
						// device position is used; if the fix reports "B" or no city, the intent
						// or app coordinates are used.
						if (curCity != null&&city.equals(curCity)) {
							cenpt = new LatLng(
									location.getLatitude(),
									location.getLongitude());
						}else {
							cenpt = new LatLng(latitude, longitude);
						}
						
						
						BitmapDescriptor bitmap = BitmapDescriptorFactory
								.fromResource(R.drawable.location_marker);
						// 构建MarkerOption，用于在地图上添加Marker
						
						OverlayOptions option = new MarkerOptions()
								.position(cenpt).icon(bitmap);
						// 在地图上添加Marker，并显示
						baiduMap.addOverlay(option);

						// Zoom level 14 is applied together with the centre in one status update.
						MapStatus mMapStatus = new MapStatus.Builder()
								.target(cenpt).zoom(14).build();
						MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
								.newMapStatus(mMapStatus);
						baiduMap.setMapStatus(mMapStatusUpdate);
						// Stopping here ends the periodic scans once the map has been placed.
						client.stop();
						isFirst=false;
					}
					
				}
			}
		});
		client.start();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without a fix the client would keep scanning after the screen is gone.
		client.stop();
		// Releases the map view's resources along with the activity.
		mMapView.onDestroy();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The selected tab gets a common_color background and white text, and the other tab gets
		// the unselected shape and common_color text. The list and the map are never visible at
		// the same time.
		if(v.getId()==R.id.tv_map){
			mListView.setVisibility(View.GONE);
			mMapView.setVisibility(View.VISIBLE);
			tv_map.setBackgroundColor(getResources().getColor(
					R.color.common_color));
			tv_list.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.unselect_item_shape));
			tv_map.setTextColor(getResources()
					.getColor(R.color.white));
			tv_list.setTextColor(getResources().getColor(R.color.common_color));
		}else if(v.getId()==R.id.tv_list){
			mListView.setVisibility(View.VISIBLE);
			mMapView.setVisibility(View.GONE);
			tv_list.setBackgroundColor(getResources().getColor(
					R.color.common_color));
			tv_map.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.unselect_item_shape));
			tv_map.setTextColor(getResources().getColor(R.color.common_color));
			tv_list.setTextColor(getResources().getColor(R.color.white));
		}
	}
}
