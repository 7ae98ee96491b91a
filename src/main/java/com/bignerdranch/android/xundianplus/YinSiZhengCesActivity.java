/*
 * Shows a fixed privacy-policy text screen. onCreate looks up the title, body and back views, sets
 * the title, then reads a bundled asset file through initAssets and puts its whole text into the
 * body. initAssets opens the named asset and hands the stream to getString, which decodes it as
 * UTF-8 line by line. The back image only finishes the activity.
 */
package com.bignerdranch.android.xundianplus;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class YinSiZhengCesActivity extends AppCompatActivity {

    TextView mTitle_nei_ye;
    TextView tv_headline_content;
    ImageView image_fan_nei_button;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yin_si_zheng_ces);
        mTitle_nei_ye  = (TextView) findViewById(R.id.title_nei_ye);
        tv_headline_content = (TextView) findViewById(R.id.tv_headline_content);
        image_fan_nei_button= (ImageView) findViewById(R.id.image_fan_nei_button);
        image_fan_nei_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitle_nei_ye.setText("隐私协议");
        // The name is relative to the app's assets folder; if the file cannot be opened, str is
        // null.
        String str = initAssets("yinsizhengce.txt");
        tv_headline_content.setText(str);
    }

    public String initAssets(String str){
        // Stays null when open throws, so callers get null rather than an exception.
        String str1 = null;
        InputStream open = null;
        try {
            open = this.getAssets().open(str);
            str1 = getString(open);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return str1;
    }

    //获取输入流内容
    public static String getString(InputStream inputStream){

        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            // readLine strips each line ending and the next lines put back a single "\n", so
            // "a\r\nb" becomes "a\nb\n", always with a trailing newline.
            while ((line = reader.readLine()) != null){
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
