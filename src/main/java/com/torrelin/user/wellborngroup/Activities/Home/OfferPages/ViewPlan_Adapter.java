/*
 * Shows a list of recharge offers in a RecyclerView, one view_plan_row row per entry, with amount,
 * description and validity text. Tapping a row opens RechargeActivity and passes six string values
 * from that row's entry as extras. The adapter and its row holders share the one list given to the
 * constructor.
 */
package com.torrelin.user.wellborngroup.Activities.Home.OfferPages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrelin.user.wellborngroup.Activities.Home.RechargeActivity;
import com.torrelin.user.wellborngroup.R;

import java.util.List;

public class ViewPlan_Adapter extends RecyclerView.Adapter<ViewPlan_Adapter.ViewHolder> {
    private Context context;
    private List<RechargeViewOffers_Contacts> list1;

    /**
     * Keeps the caller's list by reference, so getItemCount, every bind and every click read that
     * same list.
     */
    public ViewPlan_Adapter(Context context, List<RechargeViewOffers_Contacts> details) {
        this.list1 = details;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing the
        // parent still lets the row's layout params resolve against it.
        View sigleview = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_plan_row, parent, false);
        ViewHolder _vh = new ViewHolder(sigleview);
        return _vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        // For an entry whose amount is 199, the amount view shows the currency sign, a space and
        // then 199.
        final RechargeViewOffers_Contacts current = list1.get(i);
        String amt = "\u20B9 " + current.amount;
        viewHolder.txt_amount.setText(amt);
        viewHolder.txt_description.setText(current.description);
        viewHolder.txt_validity.setText(current.validity);
    }
    @Override
    public int getItemCount() {
        return list1.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_amount, txt_description, txt_validity;
        Button btn_ticket;

        /**
         * The three text views are looked up once per holder, so binding only sets text, and the
         * click listener is set once here rather than on every bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            txt_amount = (TextView) itemView.findViewById(R.id.txt_amount);
            txt_description = (TextView) itemView.findViewById(R.id.txt_description);
            txt_validity = (TextView) itemView.findViewById(R.id.txt_validity);
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Context context = view.getContext();

                    // getAdapterPosition is read when the click happens, so the extras come from
                    // the entry now at this row even after items have moved.
                    Intent intent = new Intent(context, RechargeActivity.class);
                    Bundle args = new Bundle();
                    args.putString("category", list1.get(getAdapterPosition()).getCat());
                    args.putString("num", list1.get(getAdapterPosition()).getNumber());
                    args.putString("amt", list1.get(getAdapterPosition()).getRechAmount());
                    args.putString("imgid", list1.get(getAdapterPosition()).getOprID());
                    args.putString("oprname", list1.get(getAdapterPosition()).getOprName());
                    args.putString("circle", list1.get(getAdapterPosition()).getCircle());
                    intent.putExtras(args);
                    context.startActivity(intent);
                }
            });
        }
    }
}
