/*
 * Holds one offer record as ten public string fields that can be written directly. Six of them
 * have getters: amount is read through getRechAmount and num through getNumber.
 */
package com.torrelin.user.wellborngroup.Activities.Home.OfferPages;

public class RechargeViewOffers_Contacts {
    public String amount, description, plan_name, validity, num, cat, opr_name, opr_id, circle, key;

    public String getRechAmount() {
        return amount;
    }

    public String getNumber() {
        return num;
    }

    public String getCat() {
        return cat;
    }

    public String getOprID() {
        return opr_id;
    }

    public String getOprName() {
        return opr_name;
    }

    public String getCircle() {
        return circle;
    }
}
