/*
 * Shows one recommended task as a carousel page and acts on its button. initView picks the
 * own-list fields (icon, name, describe) when getFlag() is 1 and the app fields (appIcon, appName,
 * keywords) otherwise, and the same choice decides the click path. That path is either
 * JdrwActivity.applyTask, or robTask's POST whose reply opens GameDetailActivity at the returned
 * detail_url. The task lives only in a field, so it is written to the saved-state Bundle under
 * "task" and read back in onCreate when the fragment is recreated.
 */
package com.evdalin.htsw.ui.kits.fragments.v3;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.evdalin.htsw.App;
import com.evdalin.htsw.R;
import com.evdalin.htsw.activity.JdrwActivity;
import com.evdalin.htsw.ui.kits.BaseFragment;
import com.evdalin.htsw.ui.kits.GameDetailActivity;
import com.evdalin.htsw.ui.kits.bean.v3.YyzTaskData;
import com.evdalin.htsw.utils.GlideUtils;
import com.evdalin.htsw.utils.OaidUtils;
import com.evdalin.htsw.utils.TextUtil;
import com.evdalin.htsw.utils.ToastUtil;
import com.evdalin.htsw.utils.Util;

import org.json.JSONObject;

/**
 * One page of the home tab's recommended-task carousel. A task of the app's own list (flag 1) is
 * applied for and opened in its detail screen; a CPA task is taken through member/robTaskIndex and
 * its detail page opened in {@link GameDetailActivity}.
 */
public class HomeTuiJianFragment extends BaseFragment {

    private YyzTaskData task;

    /**
     * The framework uses the no-argument constructor when it rebuilds the fragment; task is then
     * filled from the saved state in onCreate.
     */
    public HomeTuiJianFragment() {
    }

    /**
     * The task is held only in the field and not in the fragment's arguments, which is why
     * onSaveInstanceState has to store it.
     */
    public HomeTuiJianFragment(YyzTaskData task) {
        this.task = task;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a restore brings a Bundle; on a first creation the task given to the constructor
        // stays as it is.
        if (savedInstanceState != null) {
            task = (YyzTaskData) savedInstanceState.getSerializable("task");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate, or a recreated page comes back without its
        // task.
        outState.putSerializable("task", task);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_tuijian;
    }

    @Override
    protected void initView(View view) {
        // The lambda below captures own, so the flag read here settles both the fields shown and
        // which branch a tap takes.
        boolean own = task.getFlag() == 1;
        GlideUtils.display(own ? task.getIcon() : task.getAppIcon(), getActivity(), (ImageView) view.findViewById(R.id.iv_logo));
        ((TextView) view.findViewById(R.id.tv_name)).setText(own ? task.getName() : task.getAppName());
        ((TextView) view.findViewById(R.id.tv_desc)).setText(own ? task.getDescribe() : task.getKeywords());
        ((TextView) view.findViewById(R.id.tv_money)).setText("+" + task.getPrice() + "元");
        view.findViewById(R.id.tv_doTask).setOnClickListener(v -> {
            if (own) {
                // Id, type and task type are passed as strings through String.valueOf, so a
                // numeric id 11 goes as "11".
                JdrwActivity.applyTask(getActivity(), String.valueOf(task.getId()), String.valueOf(task.getType()),
                        String.valueOf(task.getTask_type()));
            } else {
                robTask();
            }
        });
    }

    private void robTask() {
        // Without a member id no request is sent; the user goes to the bind flow and has to tap
        // again after binding.
        if (TextUtil.isEmpty(Util.USERID)) {
            Util.openShanYanBind();
            return;
        }
        try {
            JSONObject body = new JSONObject();
            body.put("member_id", Util.USERID);
            body.put("device_info", OaidUtils.getDeviceId(getActivity()));
            body.put("base", new JSONObject());
            // The CPA path identifies its task by orderId and taskType, not by the id and
            // task_type used on the own-list path.
            body.put("orderId", task.getOrderId());
            body.put("taskType", task.getTaskType());
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                    "http://api.backend.example/api/member/robTaskIndex", body, response -> {
                JSONObject data = response.optJSONObject("data");
                // The reply can arrive after the fragment has left its activity; both branches
                // below need that activity, so the reply is dropped then.
                if (getActivity() == null) {
                    return;
                }
                // Code 200 with a data object opens the detail page at detail_url. Code 102 tells
                // the user a task is already in progress and must be finished or given up. Any
                // other reply shows the server's msg, or a claim-failed text when msg is absent.
                if (response.optInt("code") == 200 && data != null) {
                    startActivity(new Intent(getActivity(), GameDetailActivity.class).putExtra("url", data.optString("detail_url")));
                } else if (response.optInt("code") == 102) {
                    ToastUtil.showToast(getActivity(), "当前已存在进行中的任务，请先完成或放弃");
                } else {
                    ToastUtil.showToast(getActivity(), response.optString("msg", "领取失败"));
                }
            }, error -> ToastUtil.showToast(getActivity(), "请求失败!"));
            // Volley waits 5000 ms, retries once with backoff multiplier 1.0, so the retry also
            // waits 5000 ms: about 10 s before the request-failed toast.
            request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
            App.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getPageName() {
        return "HomeTuiJianFragment";
    }
}
