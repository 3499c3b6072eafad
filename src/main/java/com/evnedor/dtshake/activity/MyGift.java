/*
 * Shows the user's exchanged gifts in a grid and opens a detail screen for a tapped gift. On
 * create, initView sizes the grid images from the window width. When the device is offline it
 * loads rows cached in the local ORM table; otherwise it shows a spinning overlay and asks
 * ShakeService for the list, passing a Messenger bound to this activity's handler. The service's
 * reply arrives in handleMessage, which swaps in the new list, hides the overlay and refreshes the
 * adapter. The list field is shared: the adapter counts rows from it but draws from its own items
 * reference, so the two must always point at the same list.
 */
package com.evnedor.dtshake.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.model.UserInfoModel;
import com.evnedor.base.utils.Assistant;
import com.evnedor.base.utils.WindowsUtils;
import com.evnedor.dtshake.R;
import com.evnedor.dtshake.api.ShakeAPI;
import com.evnedor.dtshake.model.GiftBean;
import com.evnedor.dtshake.service.ShakeService;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class MyGift extends BaseActivity {

	private UserInfoModel userInfo;
	private GridView mGridView;
	private int width;
	private int height;
	/**
	 * Gift rows for the grid. A reply with what 555 replaces this list wholesale, and the
	 * adapter's getCount reads this field directly.
	 */
	private List<GiftBean> list;
	/**
	 * Overlay that holds the loading spinner; it is hidden once data, cached rows or an error
	 * arrive.
	 */
	private ViewGroup rela_anren;
	private AnimationDrawable animationDrawable;
	private View item;
	private ImageView reload;

	private MyGiftAdatper adatper;
	private String LOCAL_STID = API.DEFAULT_STID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		mGridView = (GridView) findViewById(R.id.gv_prize);
		userInfo = Assistant.getUserInfoByOrm(this);

		adatper = new MyGiftAdatper(this);

		// Must run before setItems below, because initView creates the list; calling setItems
		// first would hand the adapter null.
		initView();

		adatper.setItems(list);
		mGridView.setAdapter(adatper);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MyGift.this,
						MyGiftDetailsActivity.class);
				GiftBean bean = list.get(position);
				// These keys must match the ones MyGiftDetailsActivity.initData reads back.
				intent.putExtra("num", bean.ExchangeScore);
				intent.putExtra("people", bean.ExchangePeoples);
				intent.putExtra("surplus", bean.ExchangeNum);
				intent.putExtra("rule", bean.ExchangeContent);
				intent.putExtra("description", bean.ExchangeProduct);
				intent.putExtra("url", bean.ExchangePic);
				intent.putExtra("1314", "1314");
				intent.putExtra("random", bean.ExchangeRandom);

				startActivity(intent);
			};
		});
	}

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.mygift;
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Codes arrive from ShakeService through the Messenger built in getData: 404 carries
			// an error text in obj, and 555 carries the result list.
			switch (msg.what) {
			case 404:
				Toast.makeText(getApplicationContext(), (CharSequence) msg.obj,
						Toast.LENGTH_SHORT).show();
				rela_anren.setVisibility(View.GONE);
				
				break;

			case 555:
				
				// The bundle's parcelable list wraps the real result as its first element, hence
				// get(0).
				list = (List<GiftBean>) msg.getData().getParcelableArrayList("list").get(0);
				if (list.size() == 0) {
					Toast.makeText(getApplicationContext(), "暂无数据",
							Toast.LENGTH_SHORT).show();
					rela_anren.setVisibility(View.GONE);
				}
				rela_anren.setVisibility(View.GONE);
				// setItems must follow the reassignment above so that items and list refer to the
				// same new object; otherwise getCount and getView would read different lists.
				adatper.setItems(list);
				adatper.notifyDataSetChanged();

			default:
				break;
			}
		}
	};

	/**
	 * 初始化
	 */
	private void initView() {
		WindowsUtils.getWindowSize(MyGift.this);
		width = WindowsUtils.width;

		// Wide screens: a window width of 720 gives 720/2 - 60 = 300 wide and 300/2 = 150 high.
		if (width > 480){
		width = width / 2 - 60;
		height = width / 2;
		}else{
			// Height is computed from the full width before width is overwritten: a width of 480
			// gives 480/2 - 110 = 130 high and 480/2 - 40 = 200 wide.
			height = width / 2 - 110;
			width = width / 2 -40;
			
		}

		list = new ArrayList<GiftBean>();
		rela_anren = (RelativeLayout) findViewById(R.id.rela_anren);
		((TextView) findViewById(R.id.command_title)).setText("兑换记录");
		findViewById(R.id.command_return).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		if (!Assistant.IsContectInterNet2(getApplicationContext())) {

			// The list was created empty just above, so when offline the spinner is added first,
			// and getcacheData then fills the list and hides the overlay straight away.
			if (list.size() == 0) {
				// 默认加载载框
				startLoading();
			} else {
				rela_anren.setVisibility(View.GONE);
			}
			getcacheData();
		} else {
			
				startLoading();
				getData();
			
		}
	}

	// 默认加载载框
	private void startLoading() {
		// Each call inflates a fresh spinner view and adds it to the overlay.
		item = getLayoutInflater().inflate(R.layout.onclick_reload, null);
		reload = (ImageView) item.findViewById(R.id.reload_btn);

		RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 17.0f);
		item.setLayoutParams(params);
		reload.setImageResource(R.drawable.progress_round);
		// The drawable set just above must be an animation list for this cast to work, and start
		// is needed for its frames to play.
		animationDrawable = (AnimationDrawable) reload.getDrawable();
		animationDrawable.start();
		rela_anren.addView(item);
	}

	private void getcacheData() {
		RuntimeExceptionDao<GiftBean, String> dao = getHelper().getMode(
				GiftBean.class);
		// Guards the case where the gift table has never been created; rows are appended to list,
		// which the adapter already holds.
		if (dao.isTableExists()) {
			list.addAll(dao.queryForAll());
		}
		rela_anren.setVisibility(View.GONE);
	}

	private void getData() {
		String myGift_URL = API.COMMON_URL
				+ "Interface/TVYaoYaoLe.ashx?action=MyPrize&STid="
				+ LOCAL_STID;
		// Wraps handler so the service can post its reply back to the thread that created this
		// activity's handler.
		Messenger messenger = new Messenger(handler);
		// Logged out, no user is sent and the server answers an empty list.
		get_all_myGift(this, myGift_URL, userInfo == null ? null : userInfo.getUserGUID(), messenger);
	}

	public void get_all_myGift(Context context, String url, String useid,
			Messenger messenger) {
		Intent intent = new Intent(context, ShakeService.class);
		// Request code 1 selects this query in the service, and the Messenger travels under the
		// ShakeAPI.GET_GIFT_MSG key.
		intent.putExtra("api", 1);
		intent.putExtra(ShakeAPI.GET_GIFT_MSG, messenger);
		intent.putExtra("url", url);
		intent.putExtra("userid", useid);
		context.startService(intent);
	}

	private class MyGiftAdatper extends BaseAdapter {

		private LayoutInflater inflater;
		private DisplayImageOptions option;
		private List<GiftBean> items;
		private ImageLoadingListener mImageLoadingListenerImpl;

		public MyGiftAdatper(Context context) {
			inflater = LayoutInflater.from(context);
			// Images are cached in memory and on disc, downsampled by whole-number factors and
			// decoded as RGB_565, which uses two bytes per pixel instead of four.
			option = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisc(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		}

		public void setItems(List<GiftBean> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			// Counts the outer list, not items.
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// Rows are inflated once and then recycled, with their child views cached in a
			// ViewHolder stored as the row's tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_prize, null);
				holder.tv_gold = (TextView) convertView
						.findViewById(R.id.tv_gold);
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.tv_number = (TextView) convertView
						.findViewById(R.id.tv_number);

				holder.iv_prize = (ImageView) convertView
						.findViewById(R.id.iv_prize);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			GiftBean giftBean = items.get(position);
			holder.tv_gold.setVisibility(View.VISIBLE);
			// EStatus must be non-null here. The value "0" is shown as not exchanged and any other
			// value as exchanged.
			if (giftBean.EStatus.equals("0")) {
				holder.tv_gold.setTextColor(getResources().getColor(
						R.color.common_color));
				holder.tv_gold.setText("未兑换");

			} else {
				holder.tv_gold.setTextColor(getResources().getColor(
						R.color.common_color));
				holder.tv_gold.setText("已兑换");
			}

			holder.tv_name.setText(giftBean.ExchangeName);
			
			// Uses the width and height that initView computed from the window size.
			holder.iv_prize.setLayoutParams(new LinearLayout.LayoutParams(
					width, height));
			ImageLoader.getInstance().displayImage(giftBean.ExchangePic,
					holder.iv_prize, option, mImageLoadingListenerImpl);
			return convertView;
		}

		class ViewHolder {
			TextView tv_gold;
			TextView tv_name;
			TextView tv_number;
			ImageView iv_prize;
		}
	}

}
