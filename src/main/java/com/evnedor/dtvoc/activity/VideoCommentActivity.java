/*
 * Lists comments for the video whose id arrives in the launching Intent, and lets a logged-in user
 * post new ones. Pulling down reloads the first page of ten, and pulling up asks for ten more,
 * starting after the comments already shown. VodHttpUtils calls reply through a Messenger on
 * handler. For loads, isUp decides whether the page is appended or replaces the list, and after a
 * successful post the first page is fetched again. The user is read in onResume only while still
 * null, and the comment popup can be opened only once a user is known.
 */
package com.evnedor.dtvoc.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.model.UserInfoModel;
import com.evnedor.base.pullrefresh.PullToRefreshBase;
import com.evnedor.base.pullrefresh.PullToRefreshScrollView;
import com.evnedor.base.pullrefresh.loadinglayout.LoadingFooterLayout;
import com.evnedor.base.pullrefresh.loadinglayout.PullHeaderLayout;
import com.evnedor.base.userscore.ShowJiFen;
import com.evnedor.base.userscore.UserScoreConstant;
import com.evnedor.base.utils.Assistant;
import com.evnedor.base.utils.CommentUtils;
import com.evnedor.base.view.NoScrollListView;
import com.evnedor.dtvoc.R;
import com.evnedor.dtvoc.model.MediaComment;
import com.evnedor.dtvoc.tool.VodHttpUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频评论页面
 */
public class VideoCommentActivity extends BaseActivity {
	
	private VideoCommentAdapter videoCommentAdapter;
	/**
	 * Set to Mode.BOTH in inite, so it serves both the first-page reload and the next-page load.
	 */
	private PullToRefreshScrollView mPullRefresh;  //上下拉刷新控件
	
	//评论弹出框控件
	private PopupWindow pwpl;
	private MyPopPlViewHolder mppvh;
	private NoScrollListView mListView;
	private List<MediaComment> list = new ArrayList<MediaComment>();
	private UserInfoModel user;
	/**
	 * True while the pending load is a pull-up page, so code 2001 appends instead of replacing.
	 */
	private boolean isUp = false;
	private String mediaId;  //上个页面传递过来的id
	
	Handler handler = new Handler(){
		@SuppressWarnings({ "unchecked", "unused" })
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			
			case 0:
				mPullRefresh.onRefreshComplete();
				break;
			case 2001:
				mPullRefresh.onRefreshComplete();
				// The first element of the bundle's "list" entry is the page itself. A null page
				// leaves the list untouched. When replacing, the field is pointed at the new page,
				// and the adapter reads it through the field on its next getCount.
				ArrayList<MediaComment> temp = (ArrayList<MediaComment>) msg.getData().getParcelableArrayList("list").get(0);
				if(temp != null) {
					if(isUp) {
						list.addAll(temp);
					} else {
						list.clear();
						list = temp;
					}
				}
				videoCommentAdapter.notifyDataSetChanged();
			case 2000:
				mPullRefresh.onRefreshComplete();
				break;
			case 2003:
				mPullRefresh.onRefreshComplete();
				break;
			case 2005:
				mPullRefresh.onRefreshComplete();
				break;
			case 2002:
				// The comment was posted. Points are shown only for a logged-in user and only when
				// the score table has code "100301". The input box is cleared for the next
				// comment and the first page is loaded again, showing the new comment.
				if(pwpl != null) pwpl.dismiss();
				if(user != null){
					if(UserScoreConstant.ScoreMap.containsKey("100301")){
						new ShowJiFen(VideoCommentActivity.this, "100301", "1", "1", user);
					}
				}
				mppvh.plpop_edit_content.setText("");
				Toast.makeText(getApplicationContext(), "评论成功!", Toast.LENGTH_SHORT).show();
				isUp = false;
				getVideoComments(0, 1);
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		inite();
		
	}
	
	
	@Override
	protected int getContentViewLayoutId() {
		return R.layout.activity_video_comment;
	}
	
	private void inite(){
		findViewById(R.id.ll_comment).setOnClickListener(this);
		findViewById(R.id.btn_news_return).setOnClickListener(this);
		mPullRefresh = (PullToRefreshScrollView) findViewById(R.id.comment_scrollview);
		mListView = (NoScrollListView) findViewById(R.id.lv_comment);
		// BOTH enables the pull-down header and the pull-up footer set just below.
		mPullRefresh.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefresh.setHeaderLayout(new PullHeaderLayout(
				VideoCommentActivity.this));
		mPullRefresh.setFooterLayout(new LoadingFooterLayout(this, PullToRefreshBase.Mode.PULL_FROM_END));
		mPullRefresh.setHasPullUpFriction(false);
		
		View popplview = getLayoutInflater().inflate(
				R.layout.pinglun_popupwindow, null);
		// The popup view is inflated and wired once here, and the same PopupWindow is reused for
		// every opening.
		initpwpl(popplview, 1);
		pwpl = new PopupWindow(popplview, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable lets the EditText inside the popup take keyboard input.
		pwpl.setFocusable(true);
		pwpl.setBackgroundDrawable(new BitmapDrawable());
		
		// mediaId must be read before the first fetch, because every request sends it as the video
		// id.
		mediaId = getIntent().getStringExtra("id");
		// The reply is handled by handler on this same thread, so it runs only after inite returns
		// and the adapter has been created.
		getVideoComments(0, 1);
		
		videoCommentAdapter = new VideoCommentAdapter();
		mListView.setAdapter(videoCommentAdapter);
		mPullRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// list.size() is the offset: with 20 comments shown, the next request sends dtop
				// "20" and asks for 10 more.
				isUp = true;
				getVideoComments(list.size(), 2);
			}
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				isUp = false;
				getVideoComments(0, 1);
			}
		});
	}
	
	/**
	 * 获取视频关联的评论，mark为1或3时下拉刷新，为2时上拉加载
	 */
	private void getVideoComments(int id,int mark){		
		// For marks 1 and 3 the id argument is ignored and the first 10 comments are requested;
		// any mark other than 1, 2 or 3 sends nothing.
		if(mark == 1 || mark == 3) {	
			String url = API.VIDEO_COMMENTS_XIALA_URL;//下拉
			String num = "10";
			String Mark = "1";
			VodHttpUtils.get_video_comments_xiala(this, url, num, mediaId, Mark,new Messenger(handler));
		} else if(mark == 2){
			String url = API.VIDEO_COMMENTS_SHANGLA_URL;//上拉
			String top = "10";
			String dtop = id + "";
			String sign = "1";
			VodHttpUtils.get_video_comments_shangla(this, url, top, dtop, mediaId, sign, new Messenger(handler));
		}
	}
	
	/**
	 * 初始化评论框控件
	 */
	private void initpwpl(View v, int sign) {
		Log.i("videomainactivity", "初始化控件!");
		
		mppvh = new MyPopPlViewHolder();
		mppvh.huifu_ll = (LinearLayout) v.findViewById(R.id.huifu_ll);
		mppvh.plpop_btn_cancel = (Button) v.findViewById(R.id.btn_cancel);
		mppvh.plpop_btn_submit = (Button) v.findViewById(R.id.btn_ok);
		mppvh.ews_luntan_pinglun_shenfen = (TextView) v
				.findViewById(R.id.news_luntan_pinglun_shenfen);
		mppvh.plpop_edit_content = (EditText)v.findViewById(R.id.et_edit_content);
		
		
		// Both popup buttons and the huifu_ll area route to this activity's onClick, which tells
		// them apart by view id.
		mppvh.plpop_btn_cancel.setOnClickListener(this);
		mppvh.plpop_btn_submit.setOnClickListener(this);
		mppvh.huifu_ll.setOnClickListener(this);
		mppvh.ews_luntan_pinglun_shenfen.setText("评 论");
	}
	
	/**
     * 弹评论框
     */
	private void openpwpl(){
		// Shown at the bottom of ll_video_main, centred horizontally, with no offset.
		pwpl.showAtLocation((View) this.findViewById(R.id.ll_video_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
				0);
	}
 
	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		
		if (id == R.id.ll_comment) {
			// Without a known user, the login screen is started by action name and the popup stays
			// closed. onResume loads the user when this activity is shown again.
			if(user== null){
				Intent intent = new Intent();
				intent.setAction(basePackage + "login");
				startActivity(intent);
				Toast.makeText(getApplicationContext(), "请先登录!",Toast.LENGTH_SHORT).show();
			}else{
				openpwpl();
			}
			
		} else if (id == R.id.btn_news_return) {
			finish();
			
		} else if (id == R.id.huifu_ll) {
			if (pwpl != null)
				pwpl.dismiss();
			
		} else if (id == R.id.btn_ok) {
			String content = mppvh.plpop_edit_content.getText().toString();
			if(TextUtils.isEmpty(content)) {
				Toast.makeText(getApplicationContext(), "输入内容不能为空!", Toast.LENGTH_SHORT).show();
			} else {
				try {
					//字符串编码
					content = URLEncoder.encode(content, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				if(pwpl != null) pwpl.dismiss();
				sendComment(content);
			}

		} else if (id == R.id.btn_cancel) {
			if(pwpl != null) pwpl.dismiss();
		}
		
	}
	
	/**
	 * 发送评论
	 */
	private void sendComment(String content){
		String url = API.VIDEO_COMMENTS_INSERT_URL;
		// user must be non-null here; the only caller is the popup's submit button, and the popup
		// is opened only when user is set.
		VodHttpUtils.insert_video_comments(getApplicationContext(), url, content, user.getUserGUID(), mediaId, new Messenger(handler));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Loaded only while null, so returning from login picks up the user, and later resumes
		// keep the same object.
		if(user == null){
			user = Assistant.getUserInfoByOrm(getApplicationContext());
		}
	}
	
	
//评论的selfAdapter
	
class VideoCommentAdapter extends BaseAdapter{

	@Override
	public int getCount() {
		// Reads the outer list field on every call, so a page swapped in by code 2001 is seen
		// after notifyDataSetChanged.
		return list == null ? 0 : list.size();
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
		ViewHolder viewHolder = null;
		// Rows are recycled: a new row stores its views in a ViewHolder tag, and reused rows fetch
		// them back instead of searching again.
		if(convertView == null) {
			viewHolder = new ViewHolder();
			convertView = getLayoutInflater().inflate(R.layout.item_video_comment, parent, false);
			viewHolder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
			viewHolder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
			viewHolder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MediaComment mediaComment = list.get(position);
		CommentUtils.setCommentUserName(viewHolder.tv_username, mediaComment.getUserNickName(), mediaComment.getUserName());
		viewHolder.tv_comment.setText(mediaComment.getCommentContent());
		// An empty icon URL sets the launcher drawable, which also replaces any avatar left on a
		// recycled row.
		if(!TextUtils.isEmpty(mediaComment.getUserIcon())) {
			ImageLoader.getInstance().displayImage(mediaComment.getUserIcon(), viewHolder.iv_head);
		} else {
			viewHolder.iv_head.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher));
		}
		return convertView;
	}
}

	
	
	//评论框的ViewHolder
private final class MyPopPlViewHolder {
		
		/**
		 * Filled once by initpwpl for the single popup; code 2002 clears plpop_edit_content after
		 * a successful post.
		 */
		public Button plpop_btn_cancel = null;
		public Button plpop_btn_submit = null;
		public EditText plpop_edit_content = null;
		public TextView ews_luntan_pinglun_shenfen = null;
		public LinearLayout huifu_ll = null;
	}

	class ViewHolder {
		TextView tv_username;
		ImageView iv_head;
		TextView tv_comment;
	}
}
