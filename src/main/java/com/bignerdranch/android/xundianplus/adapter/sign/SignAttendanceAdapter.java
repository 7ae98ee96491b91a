/*
 * Shows sign-in and sign-out attendance records in a RecyclerView. setData filters the given
 * records down to five recognised states and refreshes the list. Each bind hands the row index to
 * SignHolder.setPosition, which reads the shared data list to fill the title, time and address
 * texts, pick a title colour, and show the action button only for records in the "无考勤" state.
 * Tapping that button passes the whole list and the row index to submitData on the hosting
 * SigninOrOutActivity, so the adapter must be built with that activity. Row 0 is treated as the
 * sign-in row, and later rows may submit only once row 0 has left the "无考勤" state.
 */
package com.bignerdranch.android.xundianplus.adapter.sign;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.model.attendance.sign.SignItemData;
import com.bignerdranch.android.xundianplus.ui.activity.attendance.sign.SigninOrOutActivity;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;

import java.util.ArrayList;

public class SignAttendanceAdapter extends RecyclerView.Adapter<SignAttendanceAdapter.SignHolder> {
    
    /**
     * Filtered records shared by the adapter and every holder; it is null until setData is first
     * called, and getItemCount maps that to zero rows.
     */
    private ArrayList<SignItemData> data;

    /**
     * Used to inflate rows, resolve colours and show toasts, and, cast to SigninOrOutActivity, to
     * submit sign actions.
     */
    private Activity mActivity;

    public SignAttendanceAdapter( Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public SignHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SignHolder(LayoutInflater.from(mActivity).inflate(R.layout.recyclerview_sign_inorout_item,parent,false));
    }

    @Override
    public void onBindViewHolder( SignHolder holder, int position) {
        // Only the index is passed; the holder looks up the record in data itself and keeps the
        // index for its click listener.
        holder.setPosition(position);
    }

    @Override
    public int getItemCount() {
        if (data!=null){
            return  data.size();
        }
        return 0;
    }
    public void setData(ArrayList<SignItemData> data){
            // A new list is built on each call, so the caller's list is not kept, and a null
            // argument leaves zero rows.
            this.data =new ArrayList<>();
          if (data!=null){

              for (int i=0 ;i<data.size();i++){
                  // Keeps only records whose state is "无考勤", "迟到", "早退", "签到成功" or "签退成功"; any
                  // other state, including null, is dropped, and the input order is preserved.
                  if ("无考勤".equals(data.get(i).state)||"迟到".equals(data.get(i).state)
                          ||"早退".equals(data.get(i).state)||"签到成功".equals(data.get(i).state)||"签退成功".equals(data.get(i).state)){
                      this.data.add(data.get(i));
                  }
              }
          }

          // Whole-list refresh, because the filtered result can differ in size and content from
          // the previous one.
          notifyDataSetChanged();
    }

    public class SignHolder extends RecyclerView.ViewHolder {

        private final   TextView tv_sign_in_title;
        private final   TextView  tv_sign_in_address;
        private final  TextView tv_sign_in_time;

        private final TextView tv_to_sign_in;
        private final LinearLayout ll_content;



        /**
         * Stays -1 until the first bind, and the click listener ignores taps while it is negative;
         * each bind overwrites it with the row's current index.
         */
        private int currentPosition = -1;
        public SignHolder(View itemView) {
            super(itemView);

            tv_sign_in_title = itemView.findViewById(R.id.tv_sign_in_title);
            tv_sign_in_address = itemView.findViewById(R.id.tv_sign_in_address);
            tv_sign_in_time = itemView.findViewById(R.id.tv_sign_in_time);

            tv_to_sign_in = itemView.findViewById(R.id.tv_to_sign_in);
            ll_content = itemView.findViewById(R.id.ll_content);

            /***点击签到或签退，签退前须已签到**/
            tv_to_sign_in.setOnClickListener((v)-> {
                 // Row 0 submits straight away. Any other row submits only if row 0's state is no
                 // longer "无考勤". For example, with rows [sign-in "无考勤", sign-out "无考勤"], tapping
                 // row 1 shows the toast and submits nothing.
                 if (currentPosition>=0){
                     if (data.get(currentPosition)!=null){
                            if (currentPosition==0){
                                ((SigninOrOutActivity)mActivity).submitData(data,currentPosition); //签到
                            }else {
                                if (data.get(0).state.equals("无考勤")){
                                    Toast.makeText(mActivity,"请先签到后再签退",Toast.LENGTH_SHORT).show();
                                }else {
                                    ((SigninOrOutActivity)mActivity).submitData(data,currentPosition); //签退
                                }

                            }



                     }

                 }



            });

        }
        public void setPosition(int position){
            currentPosition = position;

            // The record is read from the shared filtered list, so position must lie within 0 to
            // getItemCount()-1.
            SignItemData itemData = data.get(position);
            if (itemData!=null){
                // Shows the content block only for the same five states that setData keeps, and
                // hides it for any other state.
                if ("无考勤".equals(itemData.state)||"迟到".equals(itemData.state) ||"早退".equals(itemData.state)||"签到成功".equals(itemData.state)||"签退成功".equals(itemData.state)){
                    ll_content.setVisibility(View.VISIBLE);
                }else {
                    ll_content.setVisibility(View.GONE);
                }

                /***只有无考勤时显示签到/签退按钮***/
                if ("无考勤".equals(itemData.state)){
                    tv_to_sign_in.setVisibility(View.VISIBLE);
                }else {
                    tv_to_sign_in.setVisibility(View.GONE);
                }

                // The outer switch chooses the button label and the wording by type ("签到" or
                // "签退"); any other type changes none of the texts.
                switch (itemData.type){
                    case "签到":

                        tv_to_sign_in.setText("签到");

                        switch (itemData.state){
                            case "无考勤":
                                // The title joins the date from getDateSx with the hour from
                                // StrToHours, both taken from time. In the signed-in and
                                // signed-out states, kao_qing_time separately fills the time
                                // field.
                                tv_sign_in_title.setText(PublicMethodUtils.getDateSx(itemData.time)+"（未签到"+ PublicMethodUtils.StrToHours(itemData.time)+")");
                                tv_sign_in_address.setText("");
                                break;
                            case "迟到":
                                tv_sign_in_title.setText(PublicMethodUtils.getDateSx(itemData.time)+"（已签到"+ PublicMethodUtils.StrToHours(itemData.time)+")");
                                tv_sign_in_time.setText(PublicMethodUtils.StrToHours(itemData.kao_qing_time));
                                tv_sign_in_address.setText("签到地址："+itemData.gps_addr);
                                break;
                            case "早退":
                                tv_sign_in_address.setText("");
                                break;
                            case "签到成功":
                                tv_sign_in_title.setText(PublicMethodUtils.getDateSx(itemData.time)+"（已签到"+ PublicMethodUtils.StrToHours(itemData.time)+")");
                                tv_sign_in_time.setText(PublicMethodUtils.StrToHours(itemData.kao_qing_time));
                                tv_sign_in_address.setText("签到地址："+itemData.gps_addr);
                                break;
                            case "旷工":
                                tv_sign_in_address.setText("");
                                break;

                                default:
                                    tv_sign_in_address.setText("");
                                    break;
                        }
                        break;
                    case "签退":
                        tv_to_sign_in.setText("签退");

                        // This mirrors the sign-in branch, but here "早退" and "签退成功" are the states
                        // that fill the title, time and "签退地址" address, while "迟到" only clears the
                        // address.
                        switch (itemData.state){
                            case "无考勤":
                                tv_sign_in_title.setText(PublicMethodUtils.getDateSx(itemData.time)+"（未签退"+ PublicMethodUtils.StrToHours(itemData.time)+")");
                                tv_sign_in_address.setText("");
                                break;
                            case "迟到":
                                tv_sign_in_address.setText("");
                                break;
                            case "早退":
                                tv_sign_in_title.setText(PublicMethodUtils.getDateSx(itemData.time)+"（已签退"+ PublicMethodUtils.StrToHours(itemData.time)+")");
                                tv_sign_in_time.setText(PublicMethodUtils.StrToHours(itemData.kao_qing_time));

                                tv_sign_in_address.setText("签退地址："+itemData.gps_addr);
                                break;
                            case "签退成功":
                                tv_sign_in_title.setText(PublicMethodUtils.getDateSx(itemData.time)+"（已签退"+ PublicMethodUtils.StrToHours(itemData.time)+")");
                                tv_sign_in_time.setText(PublicMethodUtils.StrToHours(itemData.kao_qing_time));

                                tv_sign_in_address.setText("签退地址："+itemData.gps_addr);
                                break;
                            case "旷工":
                                tv_sign_in_address.setText("");
                                break;
                            default:
                                tv_sign_in_address.setText("");
                                break;
                        }

                        break;
                    default:
                        break;
                }

                // Late or early-leave states turn the title red, successful sign-in or sign-out
                // use zhuti, and everything else keeps titleColor.
                int color = R.color.titleColor;
                if ("迟到".equals(itemData.state)||"早退".equals(itemData.state)){
                    color = R.color.red;
                }else if ("签到成功".equals(itemData.state)||"签退成功".equals(itemData.state)){
                    color = R.color.zhuti;
                }else if ("无考勤".equals(itemData.state)){
                    color = R.color.titleColor;
                }
                tv_sign_in_title.setTextColor(mActivity.getResources().getColor(color));
            }
        }
    }
}
