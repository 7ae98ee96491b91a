/*
 * Shows the three approvers of one review request in fixed cells, each with a name and a state
 * mark. Cells 0, 1 and 2 map to the first, second and third constructor argument. The parent
 * adapter builds a fresh instance on every bind, after copying each level's state into the
 * approvers' zhuang_tai, which is the only state this adapter reads.
 */
package com.bignerdranch.android.xundianplus.adapter.attendance.examine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.model.attendance.examine.UserInfo;

public class AttendanceExamineChildAdapter extends RecyclerView.Adapter<AttendanceExamineChildAdapter.ChildHolder> {
    private Activity mActivity;
    /**
     * Any of the three may be null, and its cell then shows an empty name.
     */
    private UserInfo users_id_1_s;
    private UserInfo users_id_2_s;
    private UserInfo users_id_3_s;

    public AttendanceExamineChildAdapter(Activity activity, UserInfo users_id_1_s, UserInfo users_id_2_s, UserInfo users_id_3_s) {
        this.mActivity = activity;
        this.users_id_1_s = users_id_1_s;
        this.users_id_2_s = users_id_2_s;
        this.users_id_3_s = users_id_3_s;
    }

    @Override
    public ChildHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChildHolder(LayoutInflater.from(mActivity).inflate(R.layout.recyclerview_attendance_examine_child, parent, false));
    }

    @Override
    public void onBindViewHolder(ChildHolder holder, int position) {
        holder.setPosition(position);
    }

    @Override
    public int getItemCount() {

        // Always three cells, whether or not each approver is present, so the grid keeps all three
        // columns.
        return 3;
    }

    public class ChildHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_head;
        private final TextView tv_username;
        private final ImageView iv_state;
        private final ImageView iv_state_gray;

        public ChildHolder(View itemView) {
            super(itemView);
            iv_head = itemView.findViewById(R.id.iv_head);
            tv_username = itemView.findViewById(R.id.tv_username);
            iv_state = itemView.findViewById(R.id.iv_state);
            iv_state_gray = itemView.findViewById(R.id.iv_state_gray);
        }

        /**
         * All three cases apply the same rules, each to a different approver.
         */
        public void setPosition(int position) {

            switch (position){
                case 0:
                    if(users_id_1_s != null){
                        String headUrl = users_id_1_s.touXiang;
                        tv_username.setText(users_id_1_s.name);
                        //状态
                        if(!TextUtils.isEmpty(users_id_1_s.zhuang_tai)){
                            // A state containing "成" or equal to "同意" shows the colored mark, any
                            // other non-empty state shows the gray mark, and an empty or null
                            // state hides both. Example: "同意" gives the colored mark, while "不同意"
                            // gives the gray one, since it neither equals "同意" nor contains "成".
                            if(users_id_1_s.zhuang_tai.contains("成") || "同意".equals(users_id_1_s.zhuang_tai)){
                                iv_state.setVisibility(View.VISIBLE);
                                iv_state_gray.setVisibility(View.GONE);
                            }else{
                                iv_state.setVisibility(View.GONE);
                                iv_state_gray.setVisibility(View.VISIBLE);
                            }
                        }else{
                            iv_state.setVisibility(View.GONE);
                            iv_state_gray.setVisibility(View.GONE);
                        }
                    }else{
                        // For a missing approver only the name is cleared, and both marks keep the
                        // visibility from this holder's previous bind.
                        tv_username.setText("");
                    }
                    break;
                // Second approver, same rules as cell 0.
                case 1:
                    if(users_id_2_s != null){
                        String headUrl = users_id_2_s.touXiang;
                        tv_username.setText(users_id_2_s.name);
                        //状态
                        if(!TextUtils.isEmpty(users_id_2_s.zhuang_tai)){
                            if(users_id_2_s.zhuang_tai.contains("成") || "同意".equals(users_id_2_s.zhuang_tai)){
                                iv_state.setVisibility(View.VISIBLE);
                                iv_state_gray.setVisibility(View.GONE);
                            }else{
                                iv_state.setVisibility(View.GONE);
                                iv_state_gray.setVisibility(View.VISIBLE);
                            }
                        }else{
                            iv_state.setVisibility(View.GONE);
                            iv_state_gray.setVisibility(View.GONE);
                        }
                    }else{
                        tv_username.setText("");
                    }
                    break;
                // Third approver, same rules as cell 0.
                case 2:
                    if(users_id_3_s != null){
                        String headUrl = users_id_3_s.touXiang;
                        tv_username.setText(users_id_3_s.name);
                        //状态
                        if(!TextUtils.isEmpty(users_id_3_s.zhuang_tai)){
                            if(users_id_3_s.zhuang_tai.contains("成") || "同意".equals(users_id_3_s.zhuang_tai)){
                                iv_state.setVisibility(View.VISIBLE);
                                iv_state_gray.setVisibility(View.GONE);
                            }else{
                                iv_state.setVisibility(View.GONE);
                                iv_state_gray.setVisibility(View.VISIBLE);
                            }
                        }else{
                            iv_state.setVisibility(View.GONE);
                            iv_state_gray.setVisibility(View.GONE);
                        }
                    }else{
                        tv_username.setText("");
                    }
                    break;
            }
        }
    }
}
