package com.torrelin.user.wellborngroup.Activities.Home.OfferPages;

import com.torrelin.user.wellborngroup.ApiTools.ApiInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// ViewPlan's list, filled with the offers for the operator and number.
public class RechargeViewOffers extends ViewPlan {
    @Override
    String url() {
        return ApiInfo.Companion.getCheck_offer_view() + "?operator=" + id + "&number=" + num;
    }

    @Override
    JSONArray records(JSONObject answer) throws JSONException {
        return answer.getJSONArray("records");
    }
}
