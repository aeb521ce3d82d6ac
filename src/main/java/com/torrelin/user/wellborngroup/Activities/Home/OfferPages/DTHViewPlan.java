package com.torrelin.user.wellborngroup.Activities.Home.OfferPages;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.torrelin.user.wellborngroup.ApiTools.ApiInfo;
import com.torrelin.user.wellborngroup.ApiTools.ApiRequest;
import com.torrelin.user.wellborngroup.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows DTH plans for one operator and number as a list, priced for the period picked by btn_1,
 * btn_3, btn_6 or btn_year. All four loads call the same URL with the same query. Only the key
 * read from each plan's "rs" object differs, so the period is chosen here, not by the server.
 */
public class DTHViewPlan extends AppCompatActivity {
    private RecyclerView recycle;
    private RecyclerView.LayoutManager recylemanager;
    private RecyclerView.Adapter recycleadapter;
    String circle, checksm, bal;
    String cat, rechargetype, err = "connection problem", num;
    String username, opr_name;
    List<RechargeViewOffers_Contacts> list = new ArrayList<>();
    Bundle bundle;
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dthview_plan);
        // getExtras() returns null when the activity is started without extras, and the first
        // getString would then throw. "id" is sent as the operator and "cat" as the type.
        Bundle bundle = getIntent().getExtras();
        cat = bundle.getString("cat");
        id = bundle.getString("id");
        num = bundle.getString("number");
        username = bundle.getString("username");
        opr_name = bundle.getString("opr_name");
        circle = bundle.getString("circle");

        // The screen opens on one-month prices.
        dth_plan1(id, num);
    }

    /**
     * Modal notice. It is not cancelable, so back presses and outside taps are ignored. Only OK
     * closes it, and OK also finishes the activity.
     */
    private void TopUp(String Message) {
        final Dialog dialog = new Dialog(DTHViewPlan.this);
        dialog.setContentView(R.layout.top_up);
        dialog.setCancelable(false);
        TextView message = (TextView) dialog.findViewById(R.id.txt_message);
        Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
        message.setText(Message);
        dialog.show();
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                DTHViewPlan.this.finish();
            }
        });
    }

    /**
     * Reloads the fields from the launch intent, then fetches one-month prices. The other buttons
     * do the same for their period.
     */
    public void btn_1(View v) {
        Bundle bundle = getIntent().getExtras();
        cat = bundle.getString("cat");
        id = bundle.getString("id");
        num = bundle.getString("number");
        username = bundle.getString("username");
        opr_name = bundle.getString("opr_name");
        circle = bundle.getString("circle");

        dth_plan1(id, num);
    }

    /**
     * Same as btn_1, but prices come from "3 MONTHS".
     */
    public void btn_3(View v) {
        Bundle bundle = getIntent().getExtras();
        cat = bundle.getString("cat");
        id = bundle.getString("id");
        num = bundle.getString("number");
        username = bundle.getString("username");
        opr_name = bundle.getString("opr_name");
        circle = bundle.getString("circle");
        dth_plan3(id, num);

    }

    /**
     * Same as btn_1, but prices come from "6 MONTHS".
     */
    public void btn_6(View v) {
        Bundle bundle = getIntent().getExtras();
        cat = bundle.getString("cat");
        id = bundle.getString("id");
        num = bundle.getString("number");
        username = bundle.getString("username");
        opr_name = bundle.getString("opr_name");
        circle = bundle.getString("circle");
        dth_plan6(id, num);

    }

    /**
     * Same as btn_1, but prices come from "1 YEAR".
     */
    public void btn_year(View v) {
        Bundle bundle = getIntent().getExtras();
        cat = bundle.getString("cat");
        id = bundle.getString("id");
        num = bundle.getString("number");
        username = bundle.getString("username");
        opr_name = bundle.getString("opr_name");
        circle = bundle.getString("circle");
        dth_plan_year(id, num);

    }

    /**
     * Same flow as dth_plan1; only the "rs" key differs.
     */
    private void dth_plan6(final String opr, final String number) {
        final ProgressDialog loading = new ProgressDialog(DTHViewPlan.this);
        loading.setMessage("Loading...");
        loading.setCancelable(false);
        loading.show();
        String url = ApiInfo.Companion.getCheck_offer_plan() + "?type=" + cat + "&operator=" + opr + "&number=" + number;
        StringRequest str = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();
                JSONObject jsonObject1 = null;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("0")) {
                        TopUp("Plan not Available");
                    } else {
                        JSONObject jsonObject11 = jsonObject.getJSONObject("records");
                        list = new ArrayList<>();
                        JSONArray inside = jsonObject11.getJSONArray("Plan");
                        if (inside.length() > 0) {
                            for (int i = 0; i < inside.length(); i++) {
                                JSONObject insider = inside.getJSONObject(i);
                                RechargeViewOffers_Contacts obj = new RechargeViewOffers_Contacts();
                                // A plan missing "6 MONTHS" makes the whole load fall back to the
                                // single empty-amount row.
                                obj.amount = insider.getJSONObject("rs").getString("6 MONTHS");
                                obj.description = insider.getString("desc");
                                obj.plan_name = insider.getString("plan_name");
                                obj.num = number;
                                obj.cat = cat;
                                obj.opr_name = opr_name;
                                obj.opr_id = id;
                                obj.circle = circle;
                                obj.key = username;
                                list.add(obj);
                            }
                        } else {
                            TopUp("Plan not Available");
                        }
                        recycle = (RecyclerView) findViewById(R.id.dthviewplan_rec);
                        recylemanager = new LinearLayoutManager(DTHViewPlan.this);
                        recycle.setLayoutManager(recylemanager);
                        recycleadapter = new ViewPlan_Adapter(DTHViewPlan.this, list);
                        recycle.setAdapter(recycleadapter);

                    }
                } catch (JSONException e) {
                    try {
                        jsonObject1 = new JSONObject(response);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    RechargeViewOffers_Contacts obj = new RechargeViewOffers_Contacts();
                    list = new ArrayList<>();
                    try {
                        if (jsonObject1 != null) {
                            jsonObject1.getJSONArray("Plan");
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }


                    obj.amount = "";

                    obj.num = number;
                    obj.cat = cat;
                    obj.opr_name = opr_name;
                    obj.opr_id = id;
                    obj.circle = circle;
                    obj.key = username;
                    list.add(obj);

                }


                recycle = (RecyclerView) findViewById(R.id.dthviewplan_rec);
                recylemanager = new LinearLayoutManager(DTHViewPlan.this);
                recycle.setLayoutManager(recylemanager);
                recycleadapter = new ViewPlan_Adapter(DTHViewPlan.this, list);
                recycle.setAdapter(recycleadapter);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                Toast.makeText(DTHViewPlan.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();

                return map;
            }
        };
        RequestQueue requestQueue = ApiRequest.queue(DTHViewPlan.this);
        requestQueue.add(str);

    }

    /**
     * Loads plans for operator opr and the given number, pricing each row from "1 MONTHS". Rows
     * also carry the intent's category, operator name, operator id, circle and username.
     */
    private void dth_plan1(final String opr, final String number) {
        final ProgressDialog loading = new ProgressDialog(DTHViewPlan.this);
        loading.setMessage("Loading...");
        loading.setCancelable(false);
        loading.show();
        // cat, opr and number go into the query as-is, without URL encoding. A value holding '&',
        // '=' or a space would change the query. The chosen period is not sent.
        String url = ApiInfo.Companion.getCheck_offer_plan() + "?type=" + cat + "&operator=" + opr + "&number=" + number;
        StringRequest str = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing so the dialog closes whether the response parses or
                // not.
                loading.dismiss();
                JSONObject jsonObject1 = null;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString turns a numeric status into text, so both 0 and "0" match. The
                    // dialog's OK closes the activity. The list field is not reset on this path,
                    // so the binding after the try block shows the previous load's rows, or
                    // nothing on the first load.
                    if (jsonObject.getString("status").equals("0")) {
                        TopUp("Plan not Available");
                    } else {
                        JSONObject jsonObject11 = jsonObject.getJSONObject("records");
                        // The list is replaced, not cleared, so each adapter holds its own list
                        // instance.
                        list = new ArrayList<>();
                        JSONArray inside = jsonObject11.getJSONArray("Plan");
                        if (inside.length() > 0) {
                            for (int i = 0; i < inside.length(); i++) {
                                JSONObject insider = inside.getJSONObject(i);
                                RechargeViewOffers_Contacts obj = new RechargeViewOffers_Contacts();
                                // The key must match the server's text exactly. A plan without "1
                                // MONTHS" in "rs", or without "desc" or "plan_name", throws and
                                // sends the whole response to the catch block. That block replaces
                                // the list, so rows already built for earlier plans are dropped.
                                obj.amount = insider.getJSONObject("rs").getString("1 MONTHS");
                                obj.description = insider.getString("desc");
                                obj.plan_name = insider.getString("plan_name");
                                obj.num = number;
                                obj.cat = cat;
                                obj.opr_name = opr_name;
                                obj.opr_id = id;
                                obj.circle = circle;
                                obj.key = username;
                                list.add(obj);
                            }
                        } else {
                            // An empty "Plan" array still binds an empty list below. The dialog
                            // then closes the activity on OK.
                            TopUp("Plan not Available");
                        }
                        recycle = (RecyclerView) findViewById(R.id.dthviewplan_rec);
                        recylemanager = new LinearLayoutManager(DTHViewPlan.this);
                        recycle.setLayoutManager(recylemanager);
                        recycleadapter = new ViewPlan_Adapter(DTHViewPlan.this, list);
                        recycle.setAdapter(recycleadapter);

                    }
                } catch (JSONException e) {
                    try {
                        jsonObject1 = new JSONObject(response);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    RechargeViewOffers_Contacts obj = new RechargeViewOffers_Contacts();
                    list = new ArrayList<>();
                    try {
                        if (jsonObject1 != null) {
                            jsonObject1.getJSONArray("Plan");
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }


                    // An empty amount is the only mark that this row came from a failed parse
                    // rather than from a plan.
                    obj.amount = "";

                    obj.num = number;
                    obj.cat = cat;
                    obj.opr_name = opr_name;
                    obj.opr_id = id;
                    obj.circle = circle;
                    obj.key = username;
                    list.add(obj);

                }


                // Runs after every parse outcome, so the view always ends up showing the current
                // list field. A new adapter is built from the list instance each time.
                recycle = (RecyclerView) findViewById(R.id.dthviewplan_rec);
                recylemanager = new LinearLayoutManager(DTHViewPlan.this);
                recycle.setLayoutManager(recylemanager);
                recycleadapter = new ViewPlan_Adapter(DTHViewPlan.this, list);
                recycle.setAdapter(recycleadapter);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure leaves the list and the view as they were. Only a toast is
                // shown.
                loading.dismiss();
                Toast.makeText(DTHViewPlan.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();

                return map;
            }
        };
        RequestQueue requestQueue = ApiRequest.queue(DTHViewPlan.this);
        // Each call queues a new request without cancelling an earlier one. When several are in
        // flight, whichever response arrives last sets the list and the shown prices.
        requestQueue.add(str);

    }

    /**
     * Same flow as dth_plan1; only the "rs" key differs.
     */
    private void dth_plan3(final String opr, final String number) {
        final ProgressDialog loading = new ProgressDialog(DTHViewPlan.this);
        loading.setMessage("Loading...");
        loading.setCancelable(false);
        loading.show();
        String url = ApiInfo.Companion.getCheck_offer_plan() + "?type=" + cat + "&operator=" + opr + "&number=" + number;
        StringRequest str = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();
                JSONObject jsonObject1 = null;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("0")) {
                        TopUp("Plan not Available");
                    } else {
                        JSONObject jsonObject11 = jsonObject.getJSONObject("records");
                        list = new ArrayList<>();
                        JSONArray inside = jsonObject11.getJSONArray("Plan");
                        if (inside.length() > 0) {
                            for (int i = 0; i < inside.length(); i++) {
                                JSONObject insider = inside.getJSONObject(i);
                                RechargeViewOffers_Contacts obj = new RechargeViewOffers_Contacts();
                                // A plan missing "3 MONTHS" makes the whole load fall back to the
                                // single empty-amount row.
                                obj.amount = insider.getJSONObject("rs").getString("3 MONTHS");
                                obj.description = insider.getString("desc");
                                obj.plan_name = insider.getString("plan_name");
                                obj.num = number;
                                obj.cat = cat;
                                obj.opr_name = opr_name;
                                obj.opr_id = id;
                                obj.circle = circle;
                                obj.key = username;
                                list.add(obj);
                            }
                        } else {
                            TopUp("Plan not Available");
                        }
                        recycle = (RecyclerView) findViewById(R.id.dthviewplan_rec);
                        recylemanager = new LinearLayoutManager(DTHViewPlan.this);
                        recycle.setLayoutManager(recylemanager);
                        recycleadapter = new ViewPlan_Adapter(DTHViewPlan.this, list);
                        recycle.setAdapter(recycleadapter);

                    }
                } catch (JSONException e) {
                    try {
                        jsonObject1 = new JSONObject(response);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    RechargeViewOffers_Contacts obj = new RechargeViewOffers_Contacts();
                    list = new ArrayList<>();
                    try {
                        if (jsonObject1 != null) {
                            jsonObject1.getJSONArray("Plan");
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }


                    obj.amount = "";
                    obj.num = number;
                    obj.cat = cat;
                    obj.opr_name = opr_name;
                    obj.opr_id = id;
                    obj.circle = circle;
                    obj.key = username;
                    list.add(obj);

                }


                recycle = (RecyclerView) findViewById(R.id.dthviewplan_rec);
                recylemanager = new LinearLayoutManager(DTHViewPlan.this);
                recycle.setLayoutManager(recylemanager);
                recycleadapter = new ViewPlan_Adapter(DTHViewPlan.this, list);
                recycle.setAdapter(recycleadapter);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                Toast.makeText(DTHViewPlan.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();

                return map;
            }
        };
        RequestQueue requestQueue = ApiRequest.queue(DTHViewPlan.this);
        requestQueue.add(str);

    }


    /**
     * Same flow as dth_plan1; only the "rs" key differs.
     */
    private void dth_plan_year(final String opr, final String number) {
        final ProgressDialog loading = new ProgressDialog(DTHViewPlan.this);
        loading.setMessage("Loading...");
        loading.setCancelable(false);
        loading.show();
        String url = ApiInfo.Companion.getCheck_offer_plan() + "?type=" + cat + "&operator=" + opr + "&number=" + number;
        StringRequest str = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();
                JSONObject jsonObject1 = null;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("0")) {
                        TopUp("Plan not Available");
                    } else {
                        JSONObject jsonObject11 = jsonObject.getJSONObject("records");
                        list = new ArrayList<>();
                        JSONArray inside = jsonObject11.getJSONArray("Plan");
                        if (inside.length() > 0) {
                            for (int i = 0; i < inside.length(); i++) {
                                JSONObject insider = inside.getJSONObject(i);
                                RechargeViewOffers_Contacts obj = new RechargeViewOffers_Contacts();
                                // A plan missing "1 YEAR" makes the whole load fall back to the
                                // single empty-amount row.
                                obj.amount = insider.getJSONObject("rs").getString("1 YEAR");
                                obj.description = insider.getString("desc");
                                obj.plan_name = insider.getString("plan_name");
                                obj.num = number;
                                obj.cat = cat;
                                obj.opr_name = opr_name;
                                obj.opr_id = id;
                                obj.circle = circle;
                                obj.key = username;
                                list.add(obj);
                            }
                        } else {
                            TopUp("Plan not Available");
                        }
                        recycle = (RecyclerView) findViewById(R.id.dthviewplan_rec);
                        recylemanager = new LinearLayoutManager(DTHViewPlan.this);
                        recycle.setLayoutManager(recylemanager);
                        recycleadapter = new ViewPlan_Adapter(DTHViewPlan.this, list);
                        recycle.setAdapter(recycleadapter);

                    }
                } catch (JSONException e) {
                    try {
                        jsonObject1 = new JSONObject(response);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    RechargeViewOffers_Contacts obj = new RechargeViewOffers_Contacts();
                    list = new ArrayList<>();
                    try {
                        if (jsonObject1 != null) {
                            jsonObject1.getJSONArray("Plan");
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }


                    obj.amount = "";
                    obj.num = number;
                    obj.cat = cat;
                    obj.opr_name = opr_name;
                    obj.opr_id = id;
                    obj.circle = circle;
                    obj.key = username;
                    list.add(obj);

                }


                recycle = (RecyclerView) findViewById(R.id.dthviewplan_rec);
                recylemanager = new LinearLayoutManager(DTHViewPlan.this);
                recycle.setLayoutManager(recylemanager);
                recycleadapter = new ViewPlan_Adapter(DTHViewPlan.this, list);
                recycle.setAdapter(recycleadapter);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                Toast.makeText(DTHViewPlan.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();

                return map;
            }
        };
        RequestQueue requestQueue = ApiRequest.queue(DTHViewPlan.this);
        requestQueue.add(str);

    }
}
