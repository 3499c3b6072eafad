/*
 * Loads the signed-in user's score tasks and shows them in a list. onCreate binds the views, reads
 * the user from local storage and asks a service for the data, passing a Messenger that wraps the
 * handler. The service replies with message 5555, whose payload is copied into score_data, and
 * only then is an adapter attached. The adapter renders each row from score_data with the task
 * name, the score, the daily limit and today's completion count.
 */
package com.evnedor.dtusercenter.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.api.UsercenterAPI;
import com.evnedor.base.model.UserInfoModel;
import com.evnedor.base.model.UserScoreList;
import com.evnedor.base.utils.Assistant;
import com.evnedor.base.view.MyListView;
import com.evnedor.dtusercenter.R;
import com.evnedor.dtusercenter.service.UserCenterService;

import java.util.ArrayList;
import java.util.List;

public class RegisterUserScoreTask extends BaseActivity {

    private static final String DEFAULT_STID = API.DEFAULT_STID;
    private UserInfoModel user;
    private Button setting_return;
    private List<UserScoreList> score_data;
    private ImageView left, right;
    private MyAdapter adapter;
    private MyListView user_score_list;
    private int color = Color.parseColor("#999999");
    private int taskNameColor = Color.parseColor("#333333");
    private int colorlight = Color.parseColor("#ffffff");
    private int colornight = Color.parseColor("#212121");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Views must be bound before the request goes out, because the handler writes to
        // user_score_list when the reply arrives.
        initView();
        user = Assistant.getUserInfoByOrm(this);
        // When no stored user is found, no request is sent and the list stays empty.
        get_user_score_data();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_user_score;
    }

    private void initView() {
        TextView title_bar_center = (TextView) findViewById(R.id.title_bar_center);
        title_bar_center.setText("积分任务列表");
        user_score_list = (MyListView) findViewById(R.id.user_score_list);
        left = (ImageView) findViewById(R.id.title_bar_back);
        left.setImageDrawable(getResources().getDrawable(R.drawable.dt_standard_index_nav_back));
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterUserScoreTask.this.finish();
            }
        });
        right = (ImageView) findViewById(R.id.title_bar_right_img);
        right.setVisibility(View.GONE);
    }

    private void get_user_score_data(){
        if (user != null) {
            // Every appended pair starts with '&', so the base URL is expected to carry a query
            // string already.
            String url = UsercenterAPI.USER_SCORE_URL + "&StID=" + DEFAULT_STID
                    + "&UserGUID=" + user.getUserGUID();
            // The Messenger lets the service post its reply straight to handler, which belongs to
            // the main thread that built this activity.
            requestData(getApplicationContext(), url, new Messenger(handler),
                    22, UsercenterAPI.USER_SCORE_MESSAGE,
                    UserCenterService.class);
        }
    }

    /**
     * Declared as a field, so it binds to the looper of the thread that constructs the activity,
     * which is the main thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5555:
                    // the first entry of the parcelable list is itself the list of tasks
                    ArrayList user_score_data = msg.getData().getParcelableArrayList("list");
                    List<UserScoreList> temp_list = (List<UserScoreList>) user_score_data.get(0);
                    // A null task list leaves score_data unchanged, so data from an earlier reply
                    // would still be shown.
                    if (temp_list!= null) {
                        score_data = new ArrayList<UserScoreList>();
                        score_data.addAll(temp_list);
                    }
                    // An adapter is attached only when there is at least one task, so an empty
                    // reply leaves the list blank.
                    if (score_data != null && score_data.size()>0){
                        adapter = new MyAdapter();
                        user_score_list.setAdapter(adapter);
                    }
                    break;
                default:
                    break;
            }
        }

    };


    /**
     * Reads score_data directly, so it must be replaced along with score_data rather than sharing
     * a list with another adapter.
     */
    private class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return score_data == null ? 0 : score_data.size();
        }

        @Override
        public Object getItem(int position) {
            return score_data == null ? null : score_data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new view is inflated only when convertView is null, and its
            // holder is kept in the tag for reuse.
            Hodler hodler = null;
            if (convertView == null) {
                hodler = new Hodler();
                convertView = LayoutInflater.from(RegisterUserScoreTask.this).inflate(R.layout.user_score_list_item, null);
                hodler.user_score_task1 = (TextView) convertView.findViewById(R.id.user_score_task1);
                hodler.user_score_task2 = (TextView) convertView.findViewById(R.id.user_score_task2);
                convertView.setTag(hodler);
            } else {
                hodler = (Hodler) convertView.getTag();
            }
            hodler.user_score_task1.setTextColor(taskNameColor);
            // This one task name gets no daily-limit suffix, since it can only happen once.
            if ("新注册用户".equals(score_data.get(position).getTaskName())){
                hodler.user_score_task1.setText(score_data.get(position).getTaskName()+"+"+score_data.get(position).getTaskScore()+"分/次");
            }else {
                // For example, a task named "Share" with score 5 and work count 3 shows as
                // "Share+5分/次，每天允许3次".
                hodler.user_score_task1.setText(score_data.get(position).getTaskName()+"+"+score_data.get(position).getTaskScore()+"分/次，每天允许"+score_data.get(position).getTaskWorkCount()+"次");
            }
            // The done count arrives as a string and is parsed only to choose the colour, green
            // above zero and grey otherwise; the text is the same in both cases.
            int taskDoneNum = Integer.parseInt(score_data.get(position).getUserTaskDoneNum());
            if (taskDoneNum>0) {
                hodler.user_score_task2.setTextColor(Color.parseColor("#31c37c"));
                hodler.user_score_task2.setText("当天已完成"+score_data.get(position).getUserTaskDoneNum()+"次");
            }else {
                hodler.user_score_task2.setTextColor(Color.parseColor("#808080"));
                hodler.user_score_task2.setText("当天已完成"+score_data.get(position).getUserTaskDoneNum()+"次");
            }
            return convertView;
        }
    }
    /**
     * Caches the two text views of a row so getView does not call findViewById again for recycled
     * views.
     */
    private class Hodler{
        private TextView user_score_task1,user_score_task2;
    }
}
