/*
 * Shows three fixed hand-hygiene observation tools in a list and lets the user add one to their
 * hospital. onCreateView builds the shared list and the adapter over it, then fills the three rows
 * locally. The adapter calls ToHosption with a row position, which is stored in index and sent as
 * an add request. When the TO_HOSPOTION_SUC reply arrives, the row at index is marked as added;
 * every reply path dismisses the progress dialog.
 */
package com.zenbevia.acaide.main.business;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbevia.adapter.PlatformInstituteAdapter;
import com.zenbevia.base.BaseFragment;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.vo.IndexListBean;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformInstituteFragment extends BaseFragment implements
		RequestInterface, PlatformInstituteAdapter.AddToHosption{
	private PullToRefreshListView listView;
	private List<IndexListBean> list;
	/**
	 * Task flags passed with requests and switched on in onRequestSucesss: GET_MESSAGE_SUC
	 * replaces the list through setPlatformData, and TO_HOSPOTION_SUC marks one row as added.
	 */
	public final int GET_MESSAGE_SUC = 1;
	public final int TO_HOSPOTION_SUC = 2;
	public final String ISSYS="0";
	private PlatformInstituteAdapter adapter;
	Bundle bundle;
	/**
	 * Row of the pending add request, set before the request is sent and read when the reply
	 * arrives; a second add sent before the first reply overwrites it.
	 */
	int  index=-1;

	public static PlatformInstituteFragment newInstance(Bundle bundle) {
		PlatformInstituteFragment newFragment = new PlatformInstituteFragment();
		newFragment.setArguments(bundle);
		return newFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.platform_institute_fragment,
				container, false);
		// The list must exist before the adapter is built, because the adapter is given this same
		// list object and later changes reach the screen through notifyDataSetChanged.
		list = new ArrayList<IndexListBean>();
		 bundle = this.getArguments();

		listView = findView(R.id.listView);
		listView.setEmptyView(findViewById(R.id.layout_empty));

		// Pull-to-refresh is off, so the rows are filled only once, here.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		adapter = new PlatformInstituteAdapter(getActivity(), list);
		adapter.setAddToHosption(this);
		listView.setAdapter(adapter);
		// The isSys argument is not read by getData; the rows are built in code rather than
		// fetched.
		getData(ISSYS);
		return rootView;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("fsaf", "onAttach----------------1");

	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("fsaf", "onResume----------------1");

	}

	/**
	 * 填充固定的手卫生依从性观察工具列表
	 */
	private void getData(String isSys) {

		
		
		// Each pass builds one row, and all rows start with isCan 0, which the add reply later
		// changes to 1.
		for (int i = 0; i < 3; i++) {
			IndexListBean item = new IndexListBean();

			switch (i) {
			case 0:
				item.setIndexName("手卫生依从性观察-WHO通用");
				item.setIsCan(0);

				break;

			case 1:
				item.setIndexName("手卫生依从性观察-实验室");
				item.setIsCan(0);

				
				break;

			case 2:
				item.setIndexName("手卫生依从性观察-供应室");
				item.setIsCan(0);

				break;

			}
			list.add(item);
			adapter.notifyDataSetChanged();
		}
		

	}

	/**
	 * Replaces the whole list with the server's "data" array parsed by Gson; if "data" is absent,
	 * the list is cleared but the adapter is not notified.
	 */
	protected void setPlatformData(JSONObject obj) {
		Log.i("search", obj.toString());
		list.clear();
		if (obj.has("data")) {
			JSONArray array = obj.optJSONArray("data");
			List<IndexListBean> temp = TaskUtils.gson.fromJson(
					array.toString(),
					new TypeToken<List<IndexListBean>>() {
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
			setPlatformData(obj);
			break;
		case TO_HOSPOTION_SUC:

			Log.i("secttt", obj.toString());
			dismissdialog();
			// Uses the position stored by AddToHosption, so the row that was tapped is the one
			// flagged as added.
			list.get(index).setIsCan(1);
			adapter.notifyDataSetChanged();

			break;
		}

	}

	@Override
	public void ToHosption(int position) {
		AddToHosption( position);
	}
	
	/**
	 * 将指标加入本院
	 * @param index
	 */
	private void AddToHosption(int index) {
		this.index=index;
		try {
			JSONObject object = new JSONObject();
			// The user and hospital ids come from the tools store; toolsId comes from the fragment
			// arguments and is 0 when absent.
			object.put("addUserId", tools.getValue("user_id"));
			object.put("IndexLibId", list.get(index).getIndexLibId());
			object.put("toolsId",bundle.getInt("toolsId", 0));
			object.put("comId", tools.getValue("hospital"));
			
			// The dialog is shown only after the body is built, so a JSONException leaves no
			// dialog open.
			showprocessdialog();
			MainBizImpl.getInstance().onComomReq(this, TO_HOSPOTION_SUC, object,
					"index/addIndexToHospital");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestErro(String msg, int taskFlag) {
		dismissdialog();
		ToastUtils.showToast(getActivity(), msg);
	}

	@Override
	public void onRequestFail(int taskFlag) {
		dismissdialog();
		// A failure with no server message shows a fixed network-problem toast instead.
		ToastUtils.showToast(getActivity(), "亲,您的网络不顺畅哦!");
	}
}
