/*
 * Lists up to three hand-hygiene observation tools for the current hospital and opens the matching
 * task screen when a row is tapped. The arguments give a type and an optional originTaskBean. When
 * the bean is present, it decides which tools appear and is passed on to the task screen. A tap
 * with no stored token opens login instead, and any activity result then starts
 * BaseDataInitService. Network callbacks dismiss the dialog, and a GET_MESSAGE_SUC reply replaces
 * the list with server data.
 */
package com.zenbevia.acaide.main.business;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.adapter.SupervisionAdapter;
import com.zenbevia.base.BaseFragment;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.resource.MySupervisorActivity;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.services.BaseDataInitService;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.vo.SupervisionBean;
import com.zenbevia.work.handwash.HandApplyRoomActivity;
import com.zenbevia.work.handwash.HandWashTasksActivity;
import com.zenbevia.work.handwash.HandWashTasksAllHosActivity;
import com.zenbevia.work.myTask.model.OriginTaskBean;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 本院督查    type 1-手卫生  7-我的督查人员
 */
public class SupervisionInstituteFragment extends BaseFragment implements RequestInterface{
	
	private PullToRefreshListView listView;
	private List<SupervisionBean> list;
	private SupervisionAdapter adapter;
	public static final int GET_MESSAGE_SUC = 1;
	public static final int SUPERVISIONINSTITUTE_SUC = 2;
	public static final String ISSYS="1";

	
	
	Bundle bundle;
	/**
	 * Optional task from the arguments; when set, it limits the listed tools through getToolsIds
	 * and is forwarded in the intent to the opened screen.
	 */
	OriginTaskBean bean;
	

	public static SupervisionInstituteFragment newInstance(Bundle bundle) {
		SupervisionInstituteFragment newFragment = new SupervisionInstituteFragment();
		newFragment.setArguments(bundle);
		return newFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.platform_institute_fragment,
				container, false);
        
        bundle = this.getArguments();
        // Final so the click listener can read it. It defaults to 0 when missing, which matches no
        // case, so a logged-in tap then does nothing.
        final int type=bundle.getInt("type", 0);
		if(bundle.getSerializable("originTaskBean") != null){
			bean = (OriginTaskBean) bundle.getSerializable("originTaskBean");
		}
		list = new ArrayList<SupervisionBean>();

		listView = findView(R.id.listView);
		listView.setEmptyView(findViewById(R.id.layout_empty));

		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		
		listView.getRefreshableView().setOnItemClickListener(
	               new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// An empty token means no login, so the row is ignored and the login
							// screen is opened with request code 2 and an "institute" extra.
							if(AbStrUtil.isEmpty(tools.getValue("token"))){
								//未登录
								Intent intent = new Intent(getActivity(),LoginPhoneActivity.class);
								intent.putExtra("institute", "institute");
								getActivity().startActivityForResult(intent, 2);
								
							}else{
								Intent intent=new Intent();
								Map<String ,String> map = AbViewUtil.getMapSign();
								map.put("Um_Key_SourcePage", "本院督查工具");
								// Uses position-1 because the pull-to-refresh list puts a header
								// row at position 0. For example, tapping the first tool gives
								// position 1 and reads list[0].
								intent.putExtra("title", list.get(position-1).getIndexName());
								String indexName=list.get(position-1).getIndexName();
								
								switch (type) {
								case 1:
									// The tool is chosen by the text in its name. A name
									// containing the supply-room text opens HandApplyRoomActivity
									// with taskType 2, the laboratory text opens
									// HandWashTasksAllHosActivity with taskType 3, and any other
									// name falls back to WHO and HandWashTasksActivity with
									// taskType 1. The same choice is recorded in the analytics
									// map.
									if(indexName.contains("供应室")){
										map.put("Um_Key_HandTools", "供应室");
										intent.putExtra("taskType", 2);
										intent.setClass(getActivity(), HandApplyRoomActivity.class);
									}else if(indexName.contains("实验室")){
										map.put("Um_Key_HandTools", "实验室");
										intent.putExtra("taskType", 3);
										intent.setClass(getActivity(), HandWashTasksAllHosActivity.class);
									}else{
										map.put("Um_Key_HandTools", "WHO通用");
										intent.putExtra("taskType", 1);
										intent.setClass(getActivity(), HandWashTasksActivity.class);
									}
						 if(bean !=null){
							 intent.putExtra("originTaskBean", bean);
						 }
						// Sends the analytics event with the signed base map plus the source page
						// and the tool chosen above.
						MobclickAgent.onEvent(getActivity(), "Um_Event_HandCheck", map);
					   startActivity(intent);
					   break;
	               case 7://我的督查人员
	            	   // Type 7 opens the supervisor screen whatever row was tapped.
	            	   StartActivity(MySupervisorActivity.class);
	            	   break;
					}
							
							
							
							
							}
						}
					});
		
		
		adapter = new SupervisionAdapter(getActivity(), list);
		listView.setAdapter(adapter);
		getData(ISSYS);
		return rootView;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for any request or result code, such as returning from login. It starts the
		// data-init service with a fixed intentCode, and an exception from startService is only
		// printed.
		Intent msgIntent = new Intent(getActivity(), BaseDataInitService.class);
		msgIntent.putExtra("intentCode", 28672);
		
		try {
			getActivity().startService(msgIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 获取数据
	 */
	private void getData(String isSys) {

		
		
		// Row 0 (WHO) needs "1" in the bean's tool ids, row 1 (laboratory) needs "3" and row 2
		// (supply room) needs "2". For example, ids holding "1" and "3" list only WHO and
		// laboratory. With no bean, all three rows appear.
		for (int i = 0; i < 3; i++) {
			SupervisionBean item = new SupervisionBean();

			switch (i) {
			case 0:
				if(bean != null){
					if (bean.getToolsIds().contains("1")) {
						item.setIndexName("手卫生依从性观察-WHO通用");
						
					}
				}else {
					item.setIndexName("手卫生依从性观察-WHO通用");
				}
                break;

			case 1:
				if(bean != null){
					if (bean.getToolsIds().contains("3")) {
						item.setIndexName("手卫生依从性观察-实验室");
					}
				}else{
					item.setIndexName("手卫生依从性观察-实验室");
				}
                break;

			case 2:
				if(bean != null){
					if (bean.getToolsIds().contains("2")) {
						item.setIndexName("手卫生依从性观察-供应室");
						
					}
				}else{
					item.setIndexName("手卫生依从性观察-供应室");
				}
                break;

			}
			item.setIsCan(0);
			
			// A row whose name was never set is dropped, so the list may hold zero to three rows
			// and the empty view shows when none remain.
			if(!AbStrUtil.isEmpty(item.getIndexName())){
				list.add(item);
			}
		}
		// Notifies once after all rows are added, unlike a per-row refresh.
		adapter.notifyDataSetChanged();

	}

	/**
	 * Replaces the list with the Gson-parsed "data" array; if "data" is absent, the list is
	 * cleared without notifying the adapter.
	 */
	protected void setSupervisionData(JSONObject obj) {
		Log.i("search", obj.toString());
		list.clear();
		if (obj.has("data")) {
			JSONArray array = obj.optJSONArray("data");
			List<SupervisionBean> temp = TaskUtils.gson.fromJson(
					array.toString(),
					new TypeToken<List<SupervisionBean>>() {
					}.getType());

			list.addAll(temp);
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onRequestSucesss(int taskFlag, JSONObject obj) {
		switch (taskFlag) {
		case GET_MESSAGE_SUC:
			dismissdialog();
			setSupervisionData(obj);
			break;
	
		}

	}

	/**
	 * Errors and failures only close the dialog and show no message.
	 */
	@Override
	public void onRequestErro(String msg, int taskFlag) {
		dismissdialog();
	}

	@Override
	public void onRequestFail(int taskFlag) {
		dismissdialog();
	}
	
}
