/*
 * Fetches recharge plans with a Volley GET and shows them in a RecyclerView. onCreate copies the
 * launching intent's extras into fields, builds the request from url() and reads the row array
 * through records(). Both hooks are package-private and overridable, so a subclass can change the
 * endpoint and the JSON path while keeping the parsing and the list. Each row becomes a
 * RechargeViewOffers_Contacts that carries its price, description and validity, plus the intent
 * values passed on to the adapter. The request goes on ApiRequest's shared queue.
 */
package com.torrelin.user.wellborngroup.Activities.Home.OfferPages;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.torrelin.user.wellborngroup.ApiTools.ApiInfo;
import com.torrelin.user.wellborngroup.ApiTools.ApiRequest;
import com.torrelin.user.wellborngroup.ApiTools.PopupTools;
import com.torrelin.user.wellborngroup.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewPlan extends AppCompatActivity {
    /**
     * url() reads these fields, in this class and in the offers subclass, so they must be set from
     * the extras before the request is built.
     */
    String id, num, cat, opr_name, circle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_plan);
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        num = bundle.getString("number");
        cat = bundle.getString("cat");
        opr_name = bundle.getString("opr_name");
        // The two-argument getString returns "Select Circle" when the extra is absent or null, and
        // that text is then URL-encoded into the plan query.
        circle = bundle.getString("circle", "Select Circle");

        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("Loading...");
        // Because the dialog can't be cancelled, the screen stays blocked until one of the two
        // listeners dismisses it.
        loading.setCancelable(false);
        loading.show();
        // url() is evaluated here, after the fields are filled, so an override already sees the
        // extras.
        StringRequest str = new StringRequest(Request.Method.GET, url(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();
                List<RechargeViewOffers_Contacts> list = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any status other than "1" leaves the list empty and ends in the no-record
                    // popup below. A missing status key throws JSONException, which the catch
                    // below handles.
                    if (jsonObject.getString("status").equals("1")) {
                        JSONArray inside = records(jsonObject);
                        for (int i = 0; i < inside.length(); i++) {
                            JSONObject insider = inside.getJSONObject(i);
                            RechargeViewOffers_Contacts obj = new RechargeViewOffers_Contacts();
                            // "rs" and "desc" are required, and a missing one throws mid-loop, so
                            // the rows already added are kept and the rest are dropped. optString
                            // lets a missing validity through without aborting.
                            obj.amount = insider.getString("rs");
                            obj.description = insider.getString("desc");
                            obj.validity = insider.optString("validity");
                            obj.num = num;
                            obj.cat = cat;
                            obj.opr_name = opr_name;
                            obj.opr_id = id;
                            obj.circle = circle;
                            list.add(obj);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs on a non-"1" status, on a zero-length array, or on a parse error
                // before the first row.
                if (list.isEmpty()) {
                    PopupTools.Companion.NoRecordPopup(ViewPlan.this, "No Record Found");
                }
                RecyclerView recycle = findViewById(R.id.viewplan_rec);
                recycle.setLayoutManager(new LinearLayoutManager(ViewPlan.this));
                // The adapter is set even when the list is empty, so the screen always ends with a
                // list attached after a response.
                recycle.setAdapter(new ViewPlan_Adapter(ViewPlan.this, list));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                // On a network error the dialog closes and only a toast appears; no adapter is
                // ever set.
                Toast.makeText(ViewPlan.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();
            }
        });
        ApiRequest.queue(this).add(str);
    }

    // The operator's plans for the circle.
    String url() {
        // Only the circle is URL-encoded, so the default "Select Circle" is sent as
        // "Select%20Circle"; cat and id are appended as they are.
        return ApiInfo.Companion.getCheck_offer_plan() + "?type=" + cat + "&operator=" + id + "&circle=" + Uri.encode(circle);
    }

    JSONArray records(JSONObject answer) throws JSONException {
        // The plan array sits under records.Plan. A missing key at either level throws
        // JSONException, which is caught in onCreate's listener.
        return answer.getJSONObject("records").getJSONArray("Plan");
    }
}
