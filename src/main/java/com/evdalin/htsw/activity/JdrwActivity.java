/*
 * initView builds the adapter over the tasks list. initData fetches member/taskList for the stored
 * user id. It keeps each task that inZone accepts as a row of eight string fields and replaces
 * both the field and the adapter's data. initListener reads the tapped row from that same field
 * and passes its id, type and task_type to applyTask. Subclasses change only title and inZone, so
 * they share the request, the row format and the click path. applyTask is public and static, so
 * any Activity can start a task through it.
 */
package com.evdalin.htsw.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.evdalin.htsw.App;
import com.evdalin.htsw.R;
import com.evdalin.htsw.adapter.YyzAllItemAdapter;
import com.evdalin.htsw.ui.kits.BaseActivity;
import com.evdalin.htsw.ui.kits.TaskTrialDetailAty;
import com.evdalin.htsw.ui.kits.TaskTrialQuickDetailAty;
import com.evdalin.htsw.ui.kits.TaskscreenshotDetailAty;
import com.evdalin.htsw.utils.TextUtil;
import com.evdalin.htsw.utils.ToastUtil;
import com.evdalin.htsw.utils.Util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * "Simple tasks" zone of the home tab: the screenshot tasks (type 1) of the task list
 * (member/taskList). Tapping one applies for it and opens its detail screen. The other zones
 * (novels, videos) subclass this with their own filter.
 */
public class JdrwActivity extends BaseActivity {
    private static final String HOST = "http://api.backend.example/api/";
    /**
     * Replaced as a whole by each answer; the click listener indexes it by position, so it must
     * hold the same rows in the same order as the adapter.
     */
    private List<HashMap<String, String>> tasks = new ArrayList<>();
    private YyzAllItemAdapter adapter;
    private TextView tvEmpty;

    protected String title() {
        return "简单任务";
    }

    /** Whether a task of the list belongs to this zone. */
    protected boolean inZone(JSONObject task) {
        // optString turns a numeric 1 into "1" as well, so both forms match; a task without a type
        // gives "" and is left out.
        return "1".equals(task.optString("type"));
    }

    /** Whether the task's name, description or tags mention one of the words. */
    protected static boolean mentions(JSONObject task, String... words) {
        // The three fields are joined with no separator, so a word split across two of them also
        // matches; for example, a name ending in 小 followed by a describe starting with 说 matches
        // 小说. Missing fields add "".
        String text = task.optString("name") + task.optString("describe") + task.optString("tags");
        for (String word : words) {
            if (text.contains(word)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jdrw;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(title());
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new YyzAllItemAdapter(this, tasks);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        Uri.Builder builder = Uri.parse(HOST + "member/taskList").buildUpon();
        builder.appendQueryParameter("member_id", Util.USERID);
        // Volley delivers this callback on the main thread, so it may touch the adapter and views
        // directly.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, builder.toString(), null, response -> {
            List<HashMap<String, String>> rows = new ArrayList<>();
            JSONArray data = response.optJSONArray("data");
            // Any other code, or a missing data array, leaves rows empty; that still clears the
            // list and shows the empty text.
            if (response.optInt("code") == 200 && data != null) {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject task = data.optJSONObject(i);
                    if (task != null && inZone(task)) {
                        HashMap<String, String> row = new HashMap<>();
                        // optString yields "" for a missing key, so every row has all eight keys
                        // and the click path never reads a null id or type.
                        for (String key : new String[]{"id", "name", "describe", "price", "now_nums", "icon", "type", "task_type"}) {
                            row.put(key, task.optString(key));
                        }
                        rows.add(row);
                    }
                }
            }
            // The field and the adapter now share the new list, which keeps the positions seen by
            // the click listener in step with the rows on screen.
            tasks = rows;
            adapter.setNewData(rows);
            tvEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        }, error -> ToastUtil.showToast(this, "请求失败!"));
        // The first attempt times out after 5 s, and one retry is allowed; with a multiplier of
        // 1.0, Volley doubles the timeout to 10 s for that retry.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        App.getInstance().addToRequestQueue(request);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        adapter.setOnItemClickListener((a, view, position) -> {
            HashMap<String, String> task = tasks.get(position);
            applyTask(this, task.get("id"), task.get("type"), task.get("task_type"));
        });
    }

    /**
     * Applies for a task of the list (type 1 screenshot, else trial; task_type 2 = quick trial)
     * and opens its detail screen; asks for login first when no user is stored.
     */
    public static void applyTask(Activity activity, String id, String type, String taskType) {
        // With no stored user id, no request is sent and the login/bind flow opens instead; the
        // user has to tap the task again afterwards.
        if (TextUtil.isEmpty(Util.USERID)) {
            Util.openShanYanBind();
            return;
        }
        // type alone picks both the endpoint and the screenshot screen; taskType is consulted only
        // for trial tasks.
        boolean screenshot = "1".equals(type);
        Uri.Builder builder = Uri.parse(HOST + "task/" + (screenshot ? "applyScreenshotTask" : "applyTrialTask")).buildUpon();
        builder.appendQueryParameter("format", "json");
        builder.appendQueryParameter("nojsoncallback", "1");
        builder.appendQueryParameter("member_id", Util.USERID);
        builder.appendQueryParameter("id", id);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, builder.toString(), null, response -> {
            // Only the status "success" opens a screen; any other answer shows the server's msg,
            // or 申请失败 when msg is absent.
            if ("success".equals(response.optString("status"))) {
                // For example, type "2" with task_type "2" opens TaskTrialQuickDetailAty, type "2"
                // with any other task_type opens TaskTrialDetailAty, and type "1" opens the
                // screenshot screen whatever task_type is.
                Class<?> screen = screenshot ? TaskscreenshotDetailAty.class
                        : "2".equals(taskType) ? TaskTrialQuickDetailAty.class : TaskTrialDetailAty.class;
                activity.startActivity(new Intent(activity, screen).putExtra("id", id));
            } else {
                ToastUtil.showToast(activity, response.optString("msg", "申请失败"));
            }
        }, error -> ToastUtil.showToast(activity, "请求失败!"));
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        App.getInstance().addToRequestQueue(request);
    }
}
