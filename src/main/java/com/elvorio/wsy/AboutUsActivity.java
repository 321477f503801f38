/*
 * Shows the about-us screen. init wires the back button, the version label and the list, then
 * sends request 1 through RetrofitUtils with the handler as the callback and shows the waiting
 * view. The handler hides that view and classifies the reply. On a successful result it appends
 * one UsDetailItem per aboutUsList entry to arrItems and notifies MyAdapter, which renders each
 * item's title. Tapping a row opens its toUrl in WebviewTabPageActivity when the address shares
 * the scheme and host of a fixed shop address, otherwise in webviewActivity.
 */
package com.elvorio.wsy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elvorio.wsy.items.UsDetailItem;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.selrivo.ConfigInfo;
import org.selrivo.net.CallUtils;
import org.selrivo.net.RetrofitUtils;

/**
 * 关于页
 *
 */
public class AboutUsActivity extends UIBaseActivity {
    
    private ListView listView;
    /**
     * Receives the reply to every request sent from this screen. type carries the request number
     * given to RetrofitUtils.Request, state is 1 for a network failure, and content holds the raw
     * body.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Drops the reply once mContext has been cleared, since every branch below builds a
            // Toast from it.
            if (mContext == null)
                return;
            hideWaitingView();
            final int type = msg.getData().getInt("type");
            int state = msg.getData().getInt("state");
            String response = msg.getData().getString("content");

            JSONObject jsContentObj = null;
            // Folds the reply into one of three states: 1 stays a network error, a body that fails
            // to parse as a JSON object becomes 2, and a parsed one becomes 0. For example, a
            // plain-text error page gives 2 and the content-error toast.
            if (state != 1) {
                state = 2;
                try {
                    jsContentObj = new JSONObject(response);
                    if (jsContentObj != null)
                        state = 0;
                } catch (Exception e) {

                }
            }
            if (state == 1) {
                Toast.makeText(mContext, R.string.error_msg_network, Toast.LENGTH_SHORT).show();
            } else if (state == 2) {
                Toast.makeText(mContext, R.string.error_msg_content, Toast.LENGTH_SHORT).show();
            } else {
                // Only request type 1, the about-us list, is acted on; any other type falls
                // through and does nothing.
                switch (type) {
                case 1:
                    try {
                        String result = jsContentObj.getString(GlobalConst._STATUS);
                        // Any result value other than RESULT_OK shows the server's msg text
                        // instead of loading the list.
                        if (result == null || !result.equals(GlobalConst.RESULT_OK)) {
                            final String message = jsContentObj.getString(GlobalConst._MSG);
                            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                        } else {
                            final JSONArray array = jsContentObj.getJSONArray("aboutUsList");
                            final int length = array.length();
                            // Entries are appended, not replaced; init sends a single request, so
                            // the list starts empty.
                            for (int i = 0; i < length; i++) {
                                final JSONObject obj = array.getJSONObject(i);
                                final UsDetailItem item = new UsDetailItem();
                                item.setPropertys(obj);
                                arrItems.add(item);
                            }
                            adapter.notifyDataSetChanged();
                        }

                    } catch (JSONException e) {
                        // A missing result, msg or aboutUsList key, or a malformed entry, lands
                        // here and shows the content-error toast.
                        Toast.makeText(mContext, R.string.error_msg_content, Toast.LENGTH_SHORT)
                                .show();
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
                }

            }
        }
    };

    private List<UsDetailItem> arrItems;
    private MyAdapter adapter;


    private TextView versionCodeTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        init();
    }

    private void init() {
        // 等待提示框
        waitingBox = findViewById(R.id.section_progress);
        waitingBox.bringToFront();
        waitingBox.setVisibility(View.GONE);

        // arrItems must exist before MyAdapter is attached, because getCount reads it as soon as
        // the list asks for rows.
        arrItems = new ArrayList<>();
        findViewById(R.id.btnBack).setOnClickListener(this);
        ((TextView)findViewById(R.id.tvTitle)).setText(R.string.label_about_us);
        versionCodeTextView = findViewById(R.id.version_code_aboutus_tv);
        versionCodeTextView.setText(""+Utils.getVersionName(this));

        listView = findViewById(R.id.detail_us_lv);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String linkPath = arrItems.get(position).toUrl;
                // Splitting this address on "/" yields the scheme with its colon at index 0, an
                // empty piece at index 1 and the host at index 2. The next line therefore rebuilds
                // scheme, "//" and host with no path, and startsWith matches any link on that
                // host.
                String link_url_test = "https://mobile.example/weixinpl/mshop/";
                // 协议和主机部分，例如 "https://mobile.example"
                String link_url_startwith = link_url_test.split("/")[0] + "//" + link_url_test.split("/")[2];
                // Links on that host open in the tab page with the home control suppressed; all
                // others open in the plain web view. Both hide every top-right control.
                if (linkPath.startsWith(link_url_startwith)) {
                    final Intent intent = new Intent(mContext, WebviewTabPageActivity.class);
                    intent.putExtra(GlobalConst.WEB_LOAD_URL, linkPath);
                    intent.putExtra(GlobalConst.WEB_IF_NOHOME, true);
                    intent.putExtra(GlobalConst.WEB_IF_HIDE_TOPRIGHT_ALL, true);
                    startActivity(intent);
                } else {
                    final Intent intent = new Intent(mContext, webviewActivity.class);
                    intent.putExtra(GlobalConst.WEB_LOAD_URL, linkPath);
                    intent.putExtra(GlobalConst.WEB_IF_HIDE_TOPRIGHT_ALL, true);
                    startActivity(intent);
                }
            }
        });

        // The request is sent last, after the handler, list and adapter are in place. The waiting
        // view it shows is hidden again by the handler.
        CallUtils.getAboutUs aboutUsApi = RetrofitUtils.createApi(this, CallUtils.getAboutUs.class);
        RetrofitUtils.Request(mContext, 1, aboutUsApi.getCall(ConfigInfo.platformId), handler);
        showWaitingView();

    }

    /**
     * UI按钮点击
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Only the back button is registered to this listener, in init, and it closes the screen.
        switch (v.getId()) {
        case R.id.btnBack:
            finish();
            break;
        default:
            break;
        }
    }

    /**
     * Renders arrItems as one text row per item. getItemId returns the position, so rows map one
     * to one onto the list.
     */
    private class MyAdapter extends BaseAdapter {

        LayoutInflater mInflater;

        public MyAdapter() {
            mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return arrItems.size();
        }

        @Override
        public UsDetailItem getItem(int position) {
            return arrItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final UsDetailItem item = getItem(position);
            ViewHolder holder;
            // A new row is inflated, tagged with its holder and scaled by AutoUtils exactly once.
            // A recycled row skips all three steps and just reads its holder back.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_aboutusdetailes, null);
                holder = new ViewHolder();

                holder.name = convertView.findViewById(R.id.name_aboutusdetail_tv);
                convertView.setTag(holder);
                AutoUtils.autoSize(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText(item.title + "");

            return convertView;
        }

    }

    private class ViewHolder {

        TextView name;
    }

}
