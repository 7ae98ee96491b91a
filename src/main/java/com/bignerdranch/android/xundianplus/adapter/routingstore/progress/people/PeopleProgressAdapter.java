/*
 * Binds a list of RoutingStoreProgressData records to rows that each show a person's name and four
 * counts, both as horizontal bars and as numbers. setData swaps in the list and redraws every row.
 * getItemCount reads the same field, so a null list just yields no rows. Each PeopleProHolder
 * looks up its views once. On every bind, setPosition parses the four counts from strings, scales
 * all bars against the largest of them and labels an axis in fifths of that value.
 */
package com.bignerdranch.android.xundianplus.adapter.routingstore.progress.people;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.model.routingstoreprogress.RoutingStoreProgressData;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;

import java.util.ArrayList;

public class PeopleProgressAdapter extends RecyclerView.Adapter<PeopleProgressAdapter.PeopleProHolder> {
    private Activity mActivity;
    /**
     * Starts empty, then holds whatever list setData passes in, by reference; it may become null,
     * which getItemCount treats as zero rows.
     */
    private ArrayList<RoutingStoreProgressData> planExamineDatas = new ArrayList<>();

    public PeopleProgressAdapter(Activity activity) {
        mActivity = activity;
    }

    @Override
    public PeopleProHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the layout's own size parameters apply.
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.layout_progress_vertical, parent, false);
        return new PeopleProHolder(inflate);
    }

    @Override
    public void onBindViewHolder(PeopleProHolder holder, int position) {
        // All binding is done by the holder, which reads the adapter's list at this position.
        holder.setPosition(position);
    }
    /**
     * The caller's list is kept as is, not copied. notifyDataSetChanged rebinds every visible row,
     * since nothing here tracks which rows changed.
     */
    public void setData(ArrayList<RoutingStoreProgressData> plans) {
        planExamineDatas = plans;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so setData(null) empties the view instead of failing
        // here.
        int size = 0;
        if (planExamineDatas != null) {
            size = planExamineDatas.size();
        }
        return size;
    }

    /**
     * Inner (non-static) class so setPosition can read the adapter's current list directly.
     */
    public class PeopleProHolder extends RecyclerView.ViewHolder {
        private final TextView tv_progress_all_num;
        private final TextView tv_progress_all_percent;
        private final TextView tv_progress_all;
        private final TextView tv_progress_plan_num;
        private final TextView tv_progress_plan_percent;
        private final TextView tv_progress_plan;
        private final TextView tv_progress_actual_num;
        private final TextView tv_progress_actual_percent;
        private final TextView tv_progress_actual;
        private final TextView tv_progress_plan_other_num;
        private final TextView tv_progress_plan_other_percent;
        private final TextView tv_progress_plan_other;
        private final TextView tv_percent_1;
        private final TextView tv_percent_2;
        private final TextView tv_percent_3;
        private final TextView tv_percent_4;
        private final TextView tv_percent_5;
        private final ProgressBar pg_plan_all;
        private final ProgressBar pg_plan;
        private final ProgressBar pg_plan_actually;
        private final ProgressBar pg_plan_other;
        private final TextView tv_username;

        public PeopleProHolder(View itemView) {
            super(itemView);
            tv_progress_all_num = (TextView) itemView.findViewById(R.id.tv_progress_all_num);
            tv_progress_all_percent = (TextView) itemView.findViewById(R.id.tv_progress_all_percent);
            tv_progress_all = (TextView) itemView.findViewById(R.id.tv_progress_all);
            tv_progress_plan_num = (TextView) itemView.findViewById(R.id.tv_progress_plan_num);
            tv_progress_plan_percent = (TextView) itemView.findViewById(R.id.tv_progress_plan_percent);
            tv_progress_plan = (TextView) itemView.findViewById(R.id.tv_progress_plan);
            tv_progress_actual_num = (TextView) itemView.findViewById(R.id.tv_progress_actual_num);
            tv_progress_actual_percent = (TextView) itemView.findViewById(R.id.tv_progress_actual_percent);
            tv_progress_actual = (TextView) itemView.findViewById(R.id.tv_progress_actual);
            tv_progress_plan_other_num = (TextView) itemView.findViewById(R.id.tv_progress_plan_other_num);
            tv_progress_plan_other_percent = (TextView) itemView.findViewById(R.id.tv_progress_plan_other_percent);
            tv_progress_plan_other = (TextView) itemView.findViewById(R.id.tv_progress_plan_other);
            tv_percent_1 = (TextView) itemView.findViewById(R.id.tv_percent_1);
            tv_percent_2 = (TextView) itemView.findViewById(R.id.tv_percent_2);
            tv_percent_3 = (TextView) itemView.findViewById(R.id.tv_percent_3);
            tv_percent_4 = (TextView) itemView.findViewById(R.id.tv_percent_4);
            tv_percent_5 = (TextView) itemView.findViewById(R.id.tv_percent_5);
            pg_plan_all = (ProgressBar) itemView.findViewById(R.id.pg_plan_all);
            pg_plan = (ProgressBar) itemView.findViewById(R.id.pg_plan);
            pg_plan_actually = (ProgressBar) itemView.findViewById(R.id.pg_plan_actually);
            pg_plan_other = (ProgressBar) itemView.findViewById(R.id.pg_plan_other);
            tv_username = (TextView) itemView.findViewById(R.id.tv_username);
        }

        /**
         * Fills the row from the entry at this position; a null entry returns without touching the
         * views, so they keep what the last bind put there.
         */
        public void setPosition(int position) {
            RoutingStoreProgressData planExamineData = planExamineDatas.get(position);
            if (planExamineData != null) {
                // Any exception, such as a count that is null or not a whole number, is caught and
                // only logged. Views set before the failing step keep their new values and the
                // rest keep the old ones.
                try {
                    tv_username.setText(planExamineData.name);
                    // The counts arrive as strings and are parsed only to scale the bars; the text
                    // views further down show the original strings unchanged.
                    int zon_ping_ci = Integer.parseInt(planExamineData.zon_ping_ci);
                    int yue_ping_ci = Integer.parseInt(planExamineData.yue_ping_ci);
                    int yue_shi_ji = Integer.parseInt(planExamineData.yue_shi_ji);
                    int ji_hua_wai_de = Integer.parseInt(planExamineData.ji_hua_wai_de);
                    // The largest of the four counts sets the full width of every bar. If all four
                    // are zero, the bars are divided by 1 instead, so they show empty.
                    int max_all_num = PublicMethodUtils.getMax(new int[]{zon_ping_ci, yue_ping_ci, yue_shi_ji, ji_hua_wai_de});
                    int bar_divisor = max_all_num == 0 ? 1 : max_all_num;
                    // Integer division, so the axis labels are max, 4i, 3i, 2i and i. For example,
                    // a max of 23 gives i = 4 and labels 23, 16, 12, 8 and 4, so only the top
                    // label is exact.
                    int i = max_all_num / 5;
                    // The + "" turns the number into a String; TextView.setText(int) would treat a
                    // bare int as a string resource id.
                    tv_percent_1.setText(max_all_num + "");
                    tv_percent_2.setText(i * 4 + "");
                    tv_percent_3.setText(i * 3 + "");
                    tv_percent_4.setText(i * 2 + "");
                    tv_percent_5.setText(i + "");
                    // Each bar is its count as a whole percentage of the largest count. For
                    // example, counts 40, 30, 20 and 10 give progress 100, 75, 50 and 25.
                    pg_plan_all.setProgress(zon_ping_ci * 100 / bar_divisor);//总频次
                    pg_plan.setProgress(yue_ping_ci * 100 / bar_divisor);//计划频次
                    pg_plan_actually.setProgress(yue_shi_ji * 100 / bar_divisor);//实际频次
                    pg_plan_other.setProgress(ji_hua_wai_de * 100 / bar_divisor);//计划外频次

                    // Shows the raw strings from the record, so formatting such as leading zeros
                    // is kept as received.
                    tv_progress_all_num.setText(planExamineData.zon_ping_ci);
                    tv_progress_all.setText("总频次");
                    tv_progress_plan_num.setText(planExamineData.yue_ping_ci);
                    // The percentages come precomputed in the record and are shown as given; none
                    // is derived from the parsed counts here.
                    tv_progress_plan_percent.setText(planExamineData.yue_ping_ci_bfb);
                    tv_progress_plan.setText("计划频次");
                    tv_progress_actual_num.setText(planExamineData.yue_shi_ji);
                    tv_progress_actual_percent.setText(planExamineData.yue_shi_ji_bfb);
                    tv_progress_actual.setText("实际频次");
                    tv_progress_plan_other_num.setText(planExamineData.ji_hua_wai_de);
                    tv_progress_plan_other_percent.setText(planExamineData.ji_hua_wai_de_bfb);
                    tv_progress_plan_other.setText("计划外频次");
                } catch (Exception e) {
                    // Logged at debug level only; the user sees no error and the row stays partly
                    // filled.
                    Log.d("ContentValues", "setPosition: " + e);
                }


            }
        }
    }
}
