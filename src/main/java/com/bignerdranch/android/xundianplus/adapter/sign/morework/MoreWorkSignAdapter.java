/*
 * Lists overtime attendance records taken from a raw JSON response string. setData parses the
 * string as a JSON array, reads its first element as a SignData object with Gson, keeps only the
 * records whose state contains "加班", and refreshes the list. Each bind then shows the record's
 * date and hour as the title and labels the button by the record's type.
 */
package com.bignerdranch.android.xundianplus.adapter.sign.morework;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.model.attendance.sign.SignData;
import com.bignerdranch.android.xundianplus.model.attendance.sign.SignItemData;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONArray;

public class MoreWorkSignAdapter extends RecyclerView.Adapter<MoreWorkSignAdapter.MoreWorkHolder> {

    private Activity mActivity;

    /**
     * Starts empty and is replaced wholesale by setData, so there are zero rows until a parse adds
     * some.
     */
    private ArrayList<SignItemData> data = new ArrayList<>();

    public MoreWorkSignAdapter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public MoreWorkHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MoreWorkHolder(LayoutInflater.from(mActivity).inflate(R.layout.recyclerview_sign_morewok_inorout_item,parent,false));
    }



    @Override
    public void onBindViewHolder(MoreWorkHolder holder, int position) {
        holder.setPosition(position);
    }


    public void setData(String data){
       // Reset first, so that a failed parse cannot leave the previous rows behind.
       this.data = new ArrayList<>();
       try {
           JSONArray array = new JSONArray(data);

           // Only the array's first element is read; any later elements are ignored.
           String sign_data = array.get(0).toString();
           SignData signData = new Gson().fromJson(sign_data,new TypeToken<SignData>(){}.getType());
           if (signData!=null&&signData.data!=null){
               for (int i=0 ;i<signData.data.size();i++){


                   // Matches "加班" anywhere in the state. Null or empty states are skipped by
                   // isEmpty before contains is called.
                   if (!TextUtils.isEmpty(signData.data.get(i).state)&&signData.data.get(i).state.contains("加班")){

                       this.data.add(signData.data.get(i));
                   }

               }
           }
       }catch (Exception e){

       }
       // Runs whether or not parsing succeeded.
       notifyDataSetChanged();

    }


    @Override
    public int getItemCount() {
        if (data!=null){
            return data.size();
        }else {
            return 0;
        }
    }



    public class  MoreWorkHolder extends RecyclerView.ViewHolder{

        private final   TextView tv_sign_in_title;

        private final TextView tv_to_sign_in;
        public MoreWorkHolder(View itemView) {
            super(itemView);

            tv_sign_in_title = itemView.findViewById(R.id.tv_sign_in_title);
            tv_to_sign_in = itemView.findViewById(R.id.tv_to_sign_in);
        }


        public void setPosition(int position){
            SignItemData signItemData = data.get(position);

            if (signItemData!=null){
                Log.i("巡店","循环显示:"+signItemData.time);
                // The title is the date from getDateSx directly followed by the hour from
                // StrToHours, both taken from the record's time.
                tv_sign_in_title.setText(PublicMethodUtils.getDateSx(signItemData.time)+PublicMethodUtils.StrToHours(signItemData.time));

                // Any type other than "签到", including null, gets the "签退" label.
                if ("签到".equals(signItemData.type)){
                    tv_to_sign_in.setText("签到");
                }else {
                    tv_to_sign_in.setText("签退");
                }

            }
        }
    }
}
