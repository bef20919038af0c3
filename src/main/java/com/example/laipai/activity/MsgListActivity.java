/*
 * Shows one category of messages for MainActivity.userid in a single ListView, chosen by the
 * integer "type" extra (1 to 5). onCreate reads the extras, builds the title bar and sets up
 * item-click routing. requestFromNet posts request "8001" with userId and messageType, and its
 * callback parses the response's "data" object into a MsgBean. requestSuccess then builds the
 * matching inner adapter, stores that adapter's rows in the shared list field, resets a per-type
 * preference value and shows the container. The click handler and the adapters' per-view listeners
 * turn taps into intents for order, gallery, profile, fan-list or message-detail screens.
 */
package com.example.laipai.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.laipai.TitleInterface;
import com.example.laipai.factory.PreferenceUtils;
import com.example.laipai.fragment.RequestSuccess;
import com.example.laipai.net.RequestData;
import com.example.laipai.utils.Debug;
import com.example.laipai.views.MsgBean;
import com.example.laipai.views.MyRoundImageView;
import com.example.laipai.views.TitleView;
import com.example.laipai.views.guanzhu;
import com.example.laipai.views.pinglun;
import com.example.laipai.views.system;
import com.example.laipai.views.yuyue;
import com.example.laipai.views.zan;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrifen.laipai.LaipaiApplication;
import com.telrifen.laipai.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the TitleInterface handed to TitleView, so the title bar's left and right buttons call
 * back into leftBtclick and rightBtclick.
 */
public class MsgListActivity<T> extends BaseActivity implements TitleInterface {
	private LinearLayout linearLayout;
	/**
	 * Defaults to 0 when the extra is absent. It is sent as messageType and also picks the branch
	 * in both requestSuccess and onItemClick. A value of 0 or above 5 matches no branch, so no
	 * adapter is set.
	 */
	private int type;
	private String title;
	private ListView listView1;
	/**
	 * Hidden in onCreate and made visible only as the last step of requestSuccess. It is also the
	 * view passed to request() in requestFromNet.
	 */
	private FrameLayout view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_msg_list);
		linearLayout = (LinearLayout) findViewById(R.id.title);
		// Read once here and never changed, so a single activity instance only ever shows one
		// category.
		type = getIntent().getIntExtra("type", 0);
		title = getIntent().getStringExtra("title");
		new TitleView(this, linearLayout, title, R.drawable.ico_back_red);
		listView1 = (ListView) findViewById(R.id.listView1);
		view = (FrameLayout) findViewById(R.id.container);
		// Stays hidden until a response has been parsed and bound. If parsing fails early, it
		// stays hidden.
		view.setVisibility(View.GONE);
		// arg2 is the tapped row's position and indexes the activity's list field. The casts below
		// match the row class only because the same type value chose both the adapter and the list
		// in requestSuccess.
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if (type==1) {//点击预约
					Intent intent=new Intent(MsgListActivity.this, IndentDelActivity.class);
					// For type 1 the list holds yuyue rows. The order id and gallery cover go to
					// IndentDelActivity, and sign is fixed to "ord".
					intent.putExtra("ordId", ((yuyue) list.get(arg2)).getOrderId());
					intent.putExtra("imgurl", ((yuyue) list.get(arg2)).getGalaryCover());
					intent.putExtra("sign", "ord");
					startActivity(intent);
				}else if(type==2){//点击评论
					
				}else if (type==3) {//点击被赞
					
				}else if (type==4) {//点击关注
					// A follow message always opens the user's own fan list, whichever row was tapped.
					cameramanIds = MainActivity.userid;
					Intent intent=new Intent(MsgListActivity.this,FansActivity.class);
					// Passes the number of loaded follow rows as a string, e.g. 3 rows gives "3".
					intent.putExtra("fansnum", String.valueOf(list.size()));
					startActivity(intent);
				}else if (type==5) {//点击系统消息
					String type2=((system) list.get(arg2)).getType();
					// Rows whose type is exactly "system" open PeixunActivity with only the
					// content. Any other type string goes to SysmsgActivity along with the type
					// itself and the title.
					if (type2.equals("system")) {
						Intent intent=new Intent(MsgListActivity.this, PeixunActivity.class);
						intent.putExtra("messageContent", ((system) list.get(arg2)).getMessageContent());
						startActivity(intent);
					}else {
						Intent intent=new Intent(MsgListActivity.this, SysmsgActivity.class);
						intent.putExtra("type", type2);
						intent.putExtra("messageTitle", ((system) list.get(arg2)).getMessageTitle());
						intent.putExtra("messageContent", ((system) list.get(arg2)).getMessageContent());
						startActivity(intent);
						
					}
				}
				
			}
		});
		
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.msg_list, menu);
		return true;
	}
	/**
	 * Builds request "8001" with the user id and the current type as messageType. Success is
	 * forwarded to requestSuccess with an empty first argument, which is not read there.
	 */
	@Override
	public void requestFromNet(){
		RequestData data=new RequestData("8001");
		data.addNVP("userId", MainActivity.userid);
		data.addNVP("messageType", type);
		request(view, this, data, new RequestSuccess() {
			
			@Override
			public void requestSuccess(JSONObject response) {
				MsgListActivity.this.requestSuccess("", response);
			}
		}, BaseActivity.options4);
		
	}

	/**
	 * Unwraps response.data, converts it to a MsgBean, then binds only the list that matches type.
	 * The five branches share one pattern: an empty-list notice, the adapter, a preference reset,
	 * then storing the list.
	 */
	protected void requestSuccess(String string, JSONObject response) {
		JSONObject data = null;
		// A response without a "data" object logs the exception and returns. Nothing is bound and
		// the container stays hidden.
		try {
			data=response.getJSONObject("data");
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		// Re-serialises the org.json object and parses it with fastjson, so MsgBean's field
		// mapping decides which arrays get filled.
		MsgBean msgBean=com.alibaba.fastjson.JSONObject.parseObject(data.toString(), MsgBean.class);
		if (type == 1) {
			// An empty list only shows the error view. The code still goes on to set an empty
			// adapter, reset the preference, store the list and show the container.
			if (msgBean.getOrder().size()==0) {
				showErrorView(MsgListActivity.this, "预约列表为空！", false);
			}
			ArrayList<yuyue> arrayList=msgBean.getOrder();
			YuyueAdapter adapter=new YuyueAdapter(arrayList, MsgListActivity.this);
			listView1.setAdapter(adapter);
			// Writes 0 under "msg1" once type 1 rows are bound. The other branches do the same
			// with "msg2" through "msg5", one key per type.
			PreferenceUtils.setPrefInt(this, "msg1", 0);			
			// Stored after the adapter is set. onItemClick reads this field and casts its rows to
			// yuyue.
			this.list=arrayList;
		}
		if (type==2) {
			if (msgBean.getComment().size()==0) {
				showErrorView(MsgListActivity.this, "评论列表为空！", false);
			}
			ArrayList<pinglun> arrayList=msgBean.getComment();
			CommentAdapter adapter=new CommentAdapter(arrayList, MsgListActivity.this);
			listView1.setAdapter(adapter);
			PreferenceUtils.setPrefInt(this, "msg2", 0);			
			this.list=arrayList;
		}
		if(type==3){
			if (msgBean.getLike().size()==0) {
				showErrorView(MsgListActivity.this, "被赞列表为空！", false);
			}
			ArrayList<zan> arrayList=msgBean.getLike();
			ZanAdapter adapter=new ZanAdapter(arrayList, MsgListActivity.this);
			listView1.setAdapter(adapter);
			PreferenceUtils.setPrefInt(this, "msg3", 0);			
			this.list=arrayList;
		}
		if(type==4){
			if (msgBean.getFollow().size()==0) {
				showErrorView(MsgListActivity.this, "关注列表为空！", false);
			}
			ArrayList<guanzhu> arrayList=msgBean.getFollow();
			 GuanzhuAdapter adapter=new GuanzhuAdapter(arrayList, MsgListActivity.this);
			listView1.setAdapter(adapter);
			PreferenceUtils.setPrefInt(this, "msg4", 0);			
			this.list=arrayList;
		}
		if(type==5){
			if (msgBean.getSystem().size()==0) {
				showErrorView(MsgListActivity.this, "系统消息列表为空！", false);
			}
			ArrayList<system> arrayList=msgBean.getSystem();
			SysMsgAdapter adapter=new SysMsgAdapter(arrayList, MsgListActivity.this);
			listView1.setAdapter(adapter);
			PreferenceUtils.setPrefInt(this, "msg5", 0);			
			this.list=arrayList;
		}
		// Runs for every type value, including one that matched no branch.
		view.setVisibility(View.VISIBLE);
	}
	/**
	 * Raw list shared between requestSuccess and onItemClick. Its element class depends on type:
	 * yuyue, pinglun, zan, guanzhu or system for 1 to 5.
	 */
	private ArrayList list;
	/**
	 * Row view for type 1 messages. Inside the adapters, list is MeBaseAdapter's typed list, not
	 * the activity field, because its elements are used as yuyue without a cast.
	 */
	public class YuyueAdapter extends com.example.adapter.MeBaseAdapter<yuyue> {

		public YuyueAdapter(List<yuyue> list, Context context) {
			super(list, context);
		}
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		@SuppressLint("UseValueOf")
		public View createView(int position, View convertView, ViewGroup parent) {
			ViewHold holder;
			// Inflates and caches the child views only when the ListView has no recycled row to
			// offer. Otherwise it reuses the holder stored in the row's tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.yuyue, null);
				holder = new ViewHold();
				holder.image = (MyRoundImageView) convertView
						.findViewById(R.id.author_icon);
				holder.textView1 = (TextView) convertView
						.findViewById(R.id.textView1);
				holder.textView3 = (TextView) convertView
						.findViewById(R.id.textView3);
				holder.imageView1=(ImageView) convertView.findViewById(R.id.imageView1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHold) convertView.getTag();
			}
			// Each clickable view carries its current row position as a tag, which the listener
			// reads at click time. A recycled row moved from position 7 to position 2 is retagged
			// 2, so it opens row 2's data.
			holder.imageView1.setTag(new Integer (position));
			holder.imageView1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Integer tag=(Integer) v.getTag();
					Debug.log("jdoe", tag);
					Intent intent=new Intent(MsgListActivity.this, ZuopinActivity_new.class);
					// The cover icon opens ZuopinActivity_new with the row's gallery id.
					intent.putExtra("id",list.get(tag.intValue()).getGalaryId());
					startActivity(intent);
					
				}
			});
			holder.textView3.setText(list.get(position).getOrderTime());
			holder.textView1.setText(list.get(position).getNickName());
			holder.image.setTag(new Integer(position));
			holder.image.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Integer integer=(Integer) v.getTag();
					Debug.log("jdoe", integer);
					// userType 1 opens PersonActivity_ke_b_activity and any other value opens
					// ClientActivity_ke_c_activity. Both get the row's userId as customerId. The
					// same rule is repeated in every adapter's avatar and name listeners.
					if (list.get(integer.intValue()).getUserType()==1) {
						Intent intent=new Intent(context,PersonActivity_ke_b_activity.class);
						intent.putExtra("customerId", list.get(integer.intValue()).getUserId());
						context.startActivity(intent);
					}else {
						Intent intent=new Intent(context, ClientActivity_ke_c_activity.class);
						intent.putExtra("customerId", list.get(integer.intValue()).getUserId());
						context.startActivity(intent);
					}
					
				}
			});
			// Only the avatar is loaded here; imageView1 gets a click handler but no image.
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.displayImage(list.get(position).getHeadImage(),
					holder.image, LaipaiApplication.options2);
			
			return convertView;
		}
     
		class ViewHold {
			MyRoundImageView image;
			TextView textView1;
			TextView textView3;
			public ImageView imageView1;
			public TextView textView0;
			TextView content;
		}
	}
	/**
	 * Row view for type 2. It shows the commenter's name, time and comment text, plus a label
	 * chosen by the commenter's userType.
	 */
	public class CommentAdapter extends com.example.adapter.MeBaseAdapter<pinglun> {

		public CommentAdapter(ArrayList<pinglun> list, Context context) {
			super(list, context);
		}
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		@SuppressLint("UseValueOf")
		public View createView(int position, View convertView, ViewGroup parent) {
			ViewHold holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.msg_comment, null);
				holder = new ViewHold();
				holder.image = (MyRoundImageView) convertView
						.findViewById(R.id.author_icon);
				holder.textView0 = (TextView) convertView
						.findViewById(R.id.textView0);
				holder.textView1 = (TextView) convertView
						.findViewById(R.id.textView1);
				holder.content=(TextView) convertView.findViewById(R.id.content);
				holder.textView3 = (TextView) convertView
						.findViewById(R.id.textView3);
				convertView.setTag(holder);
				holder.imageView1=(ImageView) convertView.findViewById(R.id.imageView1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHold) convertView.getTag();
			}
			
			holder.textView3.setText(list.get(position).getCommentTime());
			holder.textView1.setText(list.get(position).getNickName());
			holder.content.setText(list.get(position).getCommentDetail());
			// userType 1 gets the first label and every other value gets the second. This mirrors
			// the profile-routing rule below.
			if (list.get(position).getUserType()==1) {
				holder.textView0.setText("摄影师:");
			}else {
				holder.textView0.setText("普通用户:");
			}
			holder.image.setTag(new Integer(position));
			holder.image.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Integer tag=(Integer) v.getTag();
					Debug.log("jdoe", tag);
					if (list.get(tag.intValue()).getUserType()==1) {
						Intent intent=new Intent(context,PersonActivity_ke_b_activity.class);
						intent.putExtra("customerId",list.get(tag.intValue()).getUserId());
						context.startActivity(intent);
						
					}else {
						Intent intent=new Intent(context, ClientActivity_ke_c_activity.class);
						intent.putExtra("customerId", list.get(tag.intValue()).getUserId());
						context.startActivity(intent);
						
					}
				}
			});
			// The nickname opens the same profile as the avatar, using the same userType rule.
			holder.textView1.setTag(new Integer(position));
			holder.textView1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Integer tag=(Integer) v.getTag();
					Debug.log("jdoe", tag);
					if (list.get(tag.intValue()).getUserType()==1) {
						Intent intent=new Intent(context,PersonActivity_ke_b_activity.class);
						intent.putExtra("customerId", list.get(tag.intValue()).getUserId());
						context.startActivity(intent);
						
					}else {
						Intent intent=new Intent(context, ClientActivity_ke_c_activity.class);
						intent.putExtra("customerId", list.get(tag.intValue()).getUserId());
						context.startActivity(intent);
					
					}
				}
			});
			// The gallery cover, loaded below, opens the commented gallery through its id.
			holder.imageView1.setTag(new Integer(position));
			holder.imageView1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Integer tag=(Integer) v.getTag();
					Debug.log("jdoe", tag);
					Intent intent=new Intent(MsgListActivity.this, ZuopinActivity_new.class);
					intent.putExtra("id",list.get(tag.intValue()).getGalaryId());
					startActivity(intent);
				}
			});
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.displayImage(list.get(position).getHeadImage(),
					holder.image, LaipaiApplication.options2);
			imageLoader = ImageLoader.getInstance();
			imageLoader.displayImage(list.get(position).getGalaryCover(),
					holder.imageView1, LaipaiApplication.options2);
			return convertView;
		}
     
		class ViewHold {
			MyRoundImageView image;
			TextView textView1;
			TextView textView3;
			public ImageView imageView1;
			TextView content;
			public TextView textView0;
		}
	}
	
	/**
	 * Row view for type 3. Avatar and nickname open the liker's profile, and the cover opens the
	 * liked gallery.
	 */
	public class ZanAdapter extends com.example.adapter.MeBaseAdapter<zan> {

		public ZanAdapter(List<zan> list, Context context) {
			super(list, context);
		}

		@Override
		public View createView(int position, View convertView, ViewGroup parent) {
			ViewHold holder;
			if (convertView == null) {
				// The avatar here is cast as a plain ImageView rather than MyRoundImageView, so
				// the layout's author_icon type must be compatible with ImageView.
				convertView = inflater.inflate(R.layout.zan, null);
				holder = new ViewHold();
				holder.image = (ImageView) convertView
						.findViewById(R.id.author_icon);
				holder.imageView1=(ImageView) convertView.findViewById(R.id.imageView1);
				holder.textView1 = (TextView) convertView
				.findViewById(R.id.textView1);
				holder.textView3 = (TextView) convertView
				.findViewById(R.id.textView3);
				convertView.setTag(holder);
			} else {
				holder = (ViewHold) convertView.getTag();
			}
			holder.image.setTag(new Integer(position));
			holder.image.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Integer tag=(Integer) v.getTag();
					Debug.log("jdoe", tag);
					if (list.get(tag.intValue()).getUserType()==1) {
						Intent intent=new Intent(context,PersonActivity_ke_b_activity.class);
						intent.putExtra("customerId", list.get(tag.intValue()).getUserId());
						context.startActivity(intent);
						
					}else {
						Intent intent=new Intent(context, ClientActivity_ke_c_activity.class);
						intent.putExtra("customerId", list.get(tag.intValue()).getUserId());
						context.startActivity(intent);
						
					}
				}
			});
			holder.imageView1.setTag(new Integer(position));
			holder.imageView1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Integer tag=(Integer) v.getTag();
					Debug.log("jdoe", tag);
					Intent intent=new Intent(MsgListActivity.this, ZuopinActivity_new.class);
					intent.putExtra("id",list.get(tag.intValue()).getGalaryId());
					startActivity(intent);
				}
			});
			
			holder.textView1.setText(list.get(position).getNickName());
			holder.textView3.setText(list.get(position).getLikeTime());
			holder.textView1.setTag(new Integer(position));
			holder.textView1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Integer tag=(Integer) v.getTag();
					Debug.log("jdoe", tag);
					if (list.get(tag.intValue()).getUserType()==1) {
						Intent intent=new Intent(context,PersonActivity_ke_b_activity.class);
						intent.putExtra("customerId",list.get(tag.intValue()).getUserId());
						context.startActivity(intent);
						
					}else {
						Intent intent=new Intent(context, ClientActivity_ke_c_activity.class);
						intent.putExtra("customerId", list.get(tag.intValue()).getUserId());
						context.startActivity(intent);
						
					}
				}
			});
			ImageLoader imageLoader = ImageLoader.getInstance();
			// The avatar uses options5, while the gallery cover below uses options2.
			imageLoader.displayImage(list.get(position).getHeadImage(),
					holder.image, LaipaiApplication.options5);
			imageLoader.displayImage(list.get(position).getGalaryCover(),
					holder.imageView1, LaipaiApplication.options2);
			return convertView;
		}
     
		class ViewHold {
			ImageView image;
			TextView textView1;
			TextView textView3;
			public ImageView imageView1;
		}
	}
	/**
	 * Row view for type 4. It shows the follower's name and follow time, and both the avatar and
	 * the name open that follower's profile. There is no gallery cover here.
	 */
	public class GuanzhuAdapter extends com.example.adapter.MeBaseAdapter<guanzhu> {

		public GuanzhuAdapter(List<guanzhu> list, Context context) {
			super(list, context);
		}

		@Override
		public View createView(int position, View convertView, ViewGroup parent) {
			ViewHold holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.guanzhu, null);
				holder = new ViewHold();
				holder.image = (ImageView) convertView
						.findViewById(R.id.author_icon);
				holder.textView1 = (TextView) convertView
				.findViewById(R.id.textView1);
				holder.textView3 = (TextView) convertView
				.findViewById(R.id.textView3);
				convertView.setTag(holder);
			} else {
				holder = (ViewHold) convertView.getTag();
			}
			holder.textView1.setText(list.get(position).getNickName());
			holder.textView3.setText(list.get(position).getFollowTime());
			holder.textView1.setTag(new Integer(position));
			holder.textView1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Integer tag=(Integer) v.getTag();
					Debug.log("jdoe", tag);
					if (list.get(tag.intValue()).getUserType()==1) {
						Intent intent=new Intent(context,PersonActivity_ke_b_activity.class);
						intent.putExtra("customerId",list.get(tag.intValue()).getUserId());
						context.startActivity(intent);
						
					}else {
						Intent intent=new Intent(context, ClientActivity_ke_c_activity.class);
						intent.putExtra("customerId", list.get(tag.intValue()).getUserId());
						context.startActivity(intent);
						
					}
				}
			});
			holder.image.setTag(new Integer(position));
			holder.image.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Integer tag=(Integer) v.getTag();
					Debug.log("jdoe", tag);
					if (list.get(tag.intValue()).getUserType()==1) {
						Intent intent=new Intent(context,PersonActivity_ke_b_activity.class);
						intent.putExtra("customerId",list.get(tag.intValue()).getUserId());
						context.startActivity(intent);
						
					}else {
						Intent intent=new Intent(context, ClientActivity_ke_c_activity.class);
						intent.putExtra("customerId", list.get(tag.intValue()).getUserId());
						context.startActivity(intent);
						
					}	
				}
			});
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.displayImage(list.get(position).getHeadImage(),
					holder.image, LaipaiApplication.options2);
			
			return convertView;
		}
     
		class ViewHold {
			ImageView image;
			TextView textView1;
			TextView textView3;
		}
	}
	/**
	 * Row view for type 5. It is text only, with no per-view listeners, so taps reach the
	 * activity's item-click handler, which branches on each row's type.
	 */
	public class SysMsgAdapter extends com.example.adapter.MeBaseAdapter<system> {
		
		public SysMsgAdapter(ArrayList<system> list, Context context) {
			super(list, context);
		}
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		@SuppressLint("UseValueOf")
		public View createView(int position, View convertView, ViewGroup parent) {
			ViewHold holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.system_msg, null);
				holder = new ViewHold();
				holder.image = (MyRoundImageView) convertView
						.findViewById(R.id.author_icon);
				holder.textView3 = (TextView) convertView
						.findViewById(R.id.textView3);
				holder.content=(TextView) convertView.findViewById(R.id.content);
				holder.textView1 = (TextView) convertView
						.findViewById(R.id.textView1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHold) convertView.getTag();
			}
			// author_icon is looked up in the holder but no image is loaded into it.
			holder.textView1.setText(list.get(position).getMessageTitle());
			holder.textView3.setText(list.get(position).getCreateTime());
			holder.content.setText(list.get(position).getMessageContent());

			return convertView;
		}
     
		class ViewHold {
			MyRoundImageView image;
			TextView textView1;
			TextView textView3;
			TextView content;
			public TextView textView0;
		}
	}
	/**
	 * The title bar's right button has no action in this screen.
	 */
	@Override
	public void rightBtclick() {
		
	}

	@Override
	public void leftBtclick() {
		// The left title-bar button, created with the back icon, closes this screen.
		finish();		
	}
}
