/*
 * Builds a services screen with a weather header, a grid of tiles that each open a web page,
 * another screen or an event, and two half-width picture tiles. onCreateView inflates the layout.
 * initView then looks up the views and makes this fragment the click listener for every tile.
 * Last, getCityWeather posts a request built from the located city's code. A Messenger wrapping
 * handler is handed to requestData, and handleMessage fills the weather text and picks a
 * background through getWetherBackPic. Every view field is assigned from mMainView in
 * onCreateView, so the handler and click code rely on it having run.
 */
package com.evnedor.jinrichenzhou.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.WeatherAPI;

import com.evnedor.base.activity.BaseFragment;
import com.evnedor.base.event.MessageEvent;
import com.evnedor.base.utils.DisplayMetricsTool;
import com.evnedor.jinrichenzhou.R;
import com.evnedor.base.application.MyApplication;
import com.evnedor.newslib3.activity.CommonActivity;
import com.evnedor.newslib3.activity.NewsWebView;
import com.evnedor.base.api.API;

import java.lang.reflect.Field;
import java.util.ArrayList;

import model.WeatherBean;

import org.greenrobot.eventbus.EventBus;

import service.WeatherService;

public class MinFragment extends BaseFragment implements View
        .OnClickListener {
    /**
     * Height-to-width ratio of 2/3 for both picture tiles; on a 1080 px wide screen each tile is
     * 540 wide and (int)(540 × 0.6667) = 360 high.
     */
    private static final double LUKUANG_HUZHU_IMG_HEIGHT_TO_WIDTH_RATE = 0.6666666666666666666666666666667;
    /**
     * Root of the weather header; getWetherBackPic swaps its background drawable.
     */
    private View background;
    /**
     * Inflated root, assigned in onCreateView before any other method searches it.
     */
    private View mMainView;
    /**
     * Filled by handleMessage with the temperature range, the weather description and the city
     * name.
     */
    private TextView tv_wendu, tv_qihou, tv_dizhi;

    private ImageView mLuKuangIv;

    private ImageView mHuDongIv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        mMainView = inflater.inflate(R.layout.fragment_min_n, container, false);
        // Runs after inflation because every lookup searches mMainView, and before the weather
        // request so the text views are assigned when a reply is handled.
        initView();
        getCityWeather();      //定位请求天气数据
        return mMainView;
    }

    /**
     * Registers this fragment for every tile, and onClick tells the tiles apart by view id, so a
     * new tile needs both a line here and a case there.
     */
    private void initView() {

        background = mMainView.findViewById(R.id.background);
        tv_wendu = (TextView) mMainView.findViewById(R.id.tv_wendu);
        tv_qihou = (TextView) mMainView.findViewById(R.id.tv_qihou);
        tv_dizhi = (TextView) mMainView.findViewById(R.id.tv_dizhi);
        mMainView.findViewById(R.id.tv_gongjijin).setOnClickListener(this);
        mMainView.findViewById(R.id.tv_weizhang).setOnClickListener(this);
        mMainView.findViewById(R.id.tv_shuifei).setOnClickListener(this);
        mMainView.findViewById(R.id.tv_dianfei).setOnClickListener(this);
        mMainView.findViewById(R.id.tv_hangban).setOnClickListener(this);
        mMainView.findViewById(R.id.tv_piaowu).setOnClickListener(this);
        mMainView.findViewById(R.id.tv_jiudian).setOnClickListener(this);
        mMainView.findViewById(R.id.tv_shebao).setOnClickListener(this);
        mMainView.findViewById(R.id.tv_jongjiao).setOnClickListener(this);
        mMainView.findViewById(R.id.tv_lvxing).setOnClickListener(this);
        mMainView.findViewById(R.id.tv_kuaidi).setOnClickListener(this);
        mMainView.findViewById(R.id.tv_chongzhi).setOnClickListener(this);
        mMainView.findViewById(R.id.tv_wannianli).setOnClickListener(this);
        mMainView.findViewById(R.id.tv_guoxue).setOnClickListener(this);
        mMainView.findViewById(R.id.tv_chima).setOnClickListener(this);
        mMainView.findViewById(R.id.tv_58).setOnClickListener(this);
        mMainView.findViewById(R.id.tv_huodong).setOnClickListener(this);
        mMainView.findViewById(R.id.tv_zhibo).setOnClickListener(this);
        mMainView.findViewById(R.id.tv_huodong).setOnClickListener(this);

        initLuKuangAndHuDong();
    }

    /**
     * Sizes both picture tiles to half the screen width at a 2:3 height ratio and gives each its
     * own click handler. The casts assume both views sit directly in a LinearLayout; under another
     * parent getLayoutParams returns a different type and the cast throws ClassCastException.
     */
    private void initLuKuangAndHuDong() {
        mLuKuangIv = (ImageView) mMainView.findViewById(R.id.mLuKuangIv);
        mHuDongIv = (ImageView) mMainView.findViewById(R.id.mHuDongIv);
        int width = DisplayMetricsTool.getWidth(getActivity());

        LinearLayout.LayoutParams luKuangParams = ((LinearLayout.LayoutParams) mLuKuangIv.getLayoutParams());
        // Integer division, so an odd width such as 1081 still gives 540.
        luKuangParams.width = width / 2;
        // The halved width is multiplied as a double and truncated by the cast, e.g. 540 × 0.6667
        // gives 360.
        luKuangParams.height = (int) ((width / 2) * LUKUANG_HUZHU_IMG_HEIGHT_TO_WIDTH_RATE);
        // Setting the params again makes the view request a new layout with the changed sizes.
        mLuKuangIv.setLayoutParams(luKuangParams);

        LinearLayout.LayoutParams huDongParams = (LinearLayout.LayoutParams) mHuDongIv.getLayoutParams();
        huDongParams.width = width / 2;
        huDongParams.height = (int) ((width / 2) * LUKUANG_HUZHU_IMG_HEIGHT_TO_WIDTH_RATE);
        mHuDongIv.setLayoutParams(huDongParams);

        mLuKuangIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the lowercase keys "type" and "title", which WrapFragmentActivity reads,
                // not the "PageUrl"/"Title" pair used for NewsWebView.
                Intent intent = new Intent(getActivity(), WrapFragmentActivity.class);
                intent.putExtra("type", WrapFragmentActivity.LU_KUANG);
                intent.putExtra("title", "实时路况");
                startActivity(intent);
            }
        });
        mHuDongIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Implicit intent whose action is this app's package name plus ".bus". An activity
                // must declare that action in its intent filter, or startActivity throws
                // ActivityNotFoundException.
                Intent intent = new Intent();
                intent.setAction(MyApplication
                        .context
                        .getPackageName() + ".bus");
                intent.putExtra("title", "实时路况");
                startActivity(intent);
            }
        });
    }

    /**
     * Dispatches tile clicks by id. Most cases reuse the Intent created up front, pointing it at
     * NewsWebView with the extras "PageUrl" and "Title" (capital T). Other cases replace that
     * Intent, or give it an action instead of a class. Ids with no case fall to default and do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_zhibo:
                // Starts no screen; it posts a MessageEvent with code 1007 on the default EventBus
                // for whichever subscriber is registered.
                EventBus.getDefault().post(new MessageEvent(1007));
                break;
            case R.id.tv_huodong://活动
                // Separate Intent that carries its label under the "name" key rather than "Title".
                Intent i = new Intent(getActivity(), CommonActivity.class);
                i.putExtra("name", "活动");
                startActivity(i);
                break;
            case R.id.tv_gongjijin://公积金
                intent.putExtra("PageUrl", "http://czzfgjj.cn/");
                intent.putExtra("Title", "公积金查询");
                intent.setClass(getActivity(), NewsWebView.class);
                startActivity(intent);
                break;
            case R.id.tv_shebao://社保
                intent.putExtra("PageUrl", "http://czrsj.czs.gov.cn/");
                intent.setClass(getActivity(), NewsWebView.class);
                intent.putExtra("Title", "社保查询");
                startActivity(intent);
                break;
            case R.id.tv_weizhang://违章
                intent.putExtra("PageUrl", "http://m.weizhang8.cn/");
                intent.putExtra("Title", "违章查询");
                intent.setClass(getActivity(), NewsWebView.class);
                startActivity(intent);
                break;
            case R.id.tv_shuifei://水费
                // Replaces the shared Intent with one for WrapFragmentActivity, so this case takes
                // the lowercase "type"/"title" keys.
                intent = new Intent(getActivity(), WrapFragmentActivity.class);
                intent.putExtra("type", WrapFragmentActivity.LU_KUANG);
                intent.putExtra("title", "水费缴纳");
                startActivity(intent);
                break;
            case R.id.tv_dianfei://电费
                intent.putExtra("PageUrl", "http://www.95598.cn/person/index.shtml");
                intent.setClass(getActivity(), NewsWebView.class);
                intent.putExtra("Title", "电费缴纳");
                startActivity(intent);
                break;
            case R.id.tv_hangban://航班
                intent.putExtra("PageUrl", "http://flight.qunar.com/?kwid=362080632&cooperate=360");
                intent.setClass(getActivity(), NewsWebView.class);
                intent.putExtra("Title", "航班预定");
                startActivity(intent);
                break;
            case R.id.tv_piaowu://票务
                intent.putExtra("PageUrl", "http://www.12306.cn/mormhweb/");
                intent.setClass(getActivity(), NewsWebView.class);
                intent.putExtra("Title", "票务购买");
                startActivity(intent);
                break;
            case R.id.tv_jiudian://酒店
                intent.putExtra("PageUrl", "http://m.ctrip.com/webapp/hotel/?from=http%3A%2F%2Fm.ctrip.com%2Fhtml5%2F");
                intent.setClass(getActivity(), NewsWebView.class);
                intent.putExtra("Title", "酒店预定");
                startActivity(intent);
                break;
            case R.id.tv_jongjiao://公交
                // Same implicit ".bus" action as the second picture tile; no class is set, so the
                // manifest's intent filters decide which activity opens.
                intent.setAction(MyApplication
                        .context
                        .getPackageName() + ".bus");
                intent.putExtra("title", "实时路况");
                startActivity(intent);
                break;
            case R.id.tv_lvxing://旅行
                intent.putExtra("PageUrl", "http://dujia.qunar.com/");
                intent.setClass(getActivity(), NewsWebView.class);
                intent.putExtra("Title", "旅行");
                startActivity(intent);
                break;
            case R.id.tv_kuaidi://快递
                intent.putExtra("PageUrl", "http://www.kuaidi100.com/");
                intent.setClass(getActivity(), NewsWebView.class);
                intent.putExtra("Title", "快递查询");
                startActivity(intent);
                break;
            case R.id.tv_chongzhi://手机充值
                intent.putExtra("PageUrl", "http://chongzhi.jd.com/");
                intent.setClass(getActivity(), NewsWebView.class);
                intent.putExtra("Title", "手机充值");
                startActivity(intent);
                break;
            case R.id.tv_wannianli://万年历
                intent.putExtra("PageUrl", "http://www.hao123.com/rili");
                intent.setClass(getActivity(), NewsWebView.class);
                intent.putExtra("Title", "万年历");
                startActivity(intent);
                break;
            case R.id.tv_guoxue://国学经典
                intent.putExtra("PageUrl", "http://m.46644.com/guoxue/");
                intent.setClass(getActivity(), NewsWebView.class);
                intent.putExtra("Title", "国学经典");
                startActivity(intent);
                break;
            case R.id.tv_chima://尺码
                intent.putExtra("PageUrl", "http://m.46644.com/size/");
                intent.setClass(getActivity(), NewsWebView.class);
                intent.putExtra("Title", "尺码对照");
                startActivity(intent);
                break;
            case R.id.tv_58:
                intent.putExtra("PageUrl", "http://yongzhou.58.com/");
                intent.setClass(getActivity(), NewsWebView.class);
                intent.putExtra("Title", "58同城");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment.
     * handleMessage writes views directly, so that must be the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 500 is acted on; any other code is ignored.
            switch (msg.what) {
                case 500:
                    // 第一个元素本身是天气实体列表
                    ArrayList<WeatherBean> list = (ArrayList) msg.getData().getParcelableArrayList("list").get(0); //获取实体类
                    // Only the first bean of the inner list is used; an empty list throws
                    // IndexOutOfBoundsException here.
                    WeatherBean bean = list.get(0);
                    //适配天气所属背景图片函数
                    getWetherBackPic(bean.getBaitiantianqi());
                    //天气参数
                    tv_wendu.setText(bean.getZuotiandiwen().substring(2) + "~" + bean.getZuotiangaowen().substring(2));
                    //天气参数
                    if (bean.getBaitiantianqi().equals(bean.getYewantianqi())) {
                        // When day and night weather match, the text is shown once; otherwise the
                        // two are joined with 转, e.g. 晴 and 多云 give 晴转多云.
                        tv_qihou.setText(bean.getYewantianqi());
                    } else {
                        tv_qihou.setText(bean.getBaitiantianqi() + "转" + bean.getYewantianqi());
                    }
                    //地点
                    tv_dizhi.setText(bean.getChengshi());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 获得系统参数中城市中文名，并进行变量的赋值，进行字符处理
     */
    private String getCityName() {
        //API.city为系统参数定位城市的名字
        String cityName = API.city;
        if (cityName == null) {
            cityName = API.city;
        }
        // Cuts the name at the first occurrence of the first suffix found, checked in the order 市,
        // 自治区, 区, 县. Checking 自治区 before 区 removes the whole suffix, so 广西壮族自治区 becomes 广西壮族
        // rather than 广西壮族自治. A name with none of them is returned unchanged.
        if (cityName.contains("市")) {
            cityName = cityName.substring(0, cityName.indexOf("市"));
        } else if (cityName.contains("自治区")) {
            cityName = cityName.substring(0, cityName.indexOf("自治区"));
        } else if (cityName.contains("区")) {
            cityName = cityName.substring(0, cityName.indexOf("区"));
        } else if (cityName.contains("县")) {
            cityName = cityName.substring(0, cityName.indexOf("县"));
        }
        return cityName;
    }

    /**
     * Maps the stripped city name to a weather city code by reflection. The name must exactly
     * equal a field of R.string, whose int resource id is read and resolved to that string. getInt
     * on a static field ignores the instance passed to it. Any failure, such as no field of that
     * name, is logged and replaced by a fixed default code.
     */
    private String getCityCode(String cityName) {
        String cityCode = "";
        // Runs inside the posted Runnable, so the fragment must still be attached at that point,
        // or getActivity() returns null.
        Resources res = getActivity().getResources();
        Field field;
        try {
            field = R.string.class.getField(cityName);
            int id = field.getInt(new R.string());
            cityCode = res.getString(id);
            Log.d("xf", cityCode);
        } catch (Exception e) {
            Log.e("xf", e.toString());
            cityCode = "101251401"; //默认城市CODE
        }
        return cityCode;
    }

    /**
     * 获得城市天气
     */
    private void getCityWeather() {
        // The Messenger's extra key, which WeatherService reads back.
        final String msgType = WeatherAPI.TIANQI_MSG;
        // Posting defers the city lookup and request to a later turn of the handler's looper,
        // after onCreateView has returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                String cityCode = getCityCode(getCityName());

                // The query joins the fixed action, the resolved city code and API.STID onto the
                // shared base address.
                String url = API.COMMON_URL + "Interface/WeatherApi.ashx?action=Weather" + "&CityID=" + cityCode + "&STid=" + API.STID;
                // Messages sent through this Messenger reach handler.handleMessage. The code 505,
                // msgType and WeatherService as the service class are passed on to requestData.
                requestData(getContext(), url, new Messenger(handler), 505, msgType, WeatherService.class);
            }
        });
    }

    /**
     * Maps an exact weather phrase to one of eight backgrounds. Rain kinds and 冻雨 go to dayu,
     * except 小雨, which goes to xiaoyu. Thunder phrases go to leidian; sleet and snow go to
     * xuetian; fog, haze and dust go to wumai. 多云, 晴 and 阴 each have their own image. Each test
     * calls equals on the literal, so null or any unlisted phrase leaves the background unchanged.
     */
    private void getWetherBackPic(String weather) {
        if ("大雨".equals(weather)) {
            background.setBackgroundResource(R.drawable.dayu);
        } else if ("阵雨".equals(weather)) {
            background.setBackgroundResource(R.drawable.dayu);
        } else if ("雷阵雨".equals(weather)) {
            background.setBackgroundResource(R.drawable.leidian);
        } else if ("雷阵雨有冰雹".equals(weather)) {
            background.setBackgroundResource(R.drawable.leidian);
        } else if ("雨夹雪".equals(weather)) {
            background.setBackgroundResource(R.drawable.xuetian);
        } else if ("中雨".equals(weather)) {
            background.setBackgroundResource(R.drawable.dayu);
        } else if ("暴雨".equals(weather)) {
            background.setBackgroundResource(R.drawable.dayu);
        } else if ("大暴雨".equals(weather)) {
            background.setBackgroundResource(R.drawable.dayu);
        } else if ("特大暴雨".equals(weather)) {
            background.setBackgroundResource(R.drawable.dayu);
        } else if ("冻雨".equals(weather)) {
            background.setBackgroundResource(R.drawable.dayu);
        } else if ("多云".equals(weather)) {
            background.setBackgroundResource(R.drawable.duoyun);
        } else if ("雷电".equals(weather)) {
            background.setBackgroundResource(R.drawable.leidian);
        } else if ("晴".equals(weather)) {
            background.setBackgroundResource(R.drawable.qingtian);
        } else if ("雾".equals(weather)) {
            background.setBackgroundResource(R.drawable.wumai);
        } else if ("雾霾".equals(weather)) {
            background.setBackgroundResource(R.drawable.wumai);
        } else if ("沙尘暴".equals(weather)) {
            background.setBackgroundResource(R.drawable.wumai);
        } else if ("浮尘".equals(weather)) {
            background.setBackgroundResource(R.drawable.wumai);

        } else if ("扬沙".equals(weather)) {
            background.setBackgroundResource(R.drawable.wumai);
        } else if ("强沙尘暴".equals(weather)) {
            background.setBackgroundResource(R.drawable.wumai);

        } else if ("小雨".equals(weather)) {
            background.setBackgroundResource(R.drawable.xiaoyu);
        } else if ("阵雪".equals(weather)) {
            background.setBackgroundResource(R.drawable.xuetian);
        } else if ("小雪".equals(weather)) {
            background.setBackgroundResource(R.drawable.xuetian);
        } else if ("中雪".equals(weather)) {
            background.setBackgroundResource(R.drawable.xuetian);
        } else if ("大雪".equals(weather)) {
            background.setBackgroundResource(R.drawable.xuetian);
        } else if ("暴雪".equals(weather)) {
            background.setBackgroundResource(R.drawable.xuetian);
        } else if ("阴".equals(weather)) {
            // Matching is on the exact text, so a phrase with extra words, such as 小到中雨, hits no
            // branch.
            background.setBackgroundResource(R.drawable.yintian);
        }
    }

}
