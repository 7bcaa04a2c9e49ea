/*
 * Static helpers shared across the app. They check connectivity, show a grey snackbar, and build a
 * non-cancelable progress dialog. They also format millisecond timestamps as time or date text,
 * and build an FCM topic message. That message's data fields are the ones
 * MyFirebaseMessagingService reads back.
 */
package com.brilano.msrtc.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brilano.msrtc.R;
import com.brilano.msrtc.infrastructure.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    public static boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager = (ConnectivityManager)
                MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no default network, so the null check comes
        // first; the network must then be both available and connected.
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable()
                && activeNetworkInfo.isConnected();
    }

    public static void showRedSnackbar(View parentView, String string) {
        Snackbar snackbar = Snackbar
                .make(parentView, string, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(MyApplication.getAppContext(), R.color.grey));
        snackbar.show();
    }
    public static AlertDialog getAlertDialog(Activity activity,String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // With cancelable false, neither the back key nor an outside tap closes the dialog, so the
        // caller must dismiss it.
        builder.setCancelable(false);
        View view = LayoutInflater.from(activity).inflate(R.layout.progress_dialog_layout,null,false);

        TextView textView = view.findViewById(R.id.message);
        textView.setText(message);

        builder.setView(view);
        return builder.create();
    }

    public static String getTime(String ts){

        // ts must be decimal milliseconds since the epoch; anything else throws
        // NumberFormatException.
        long millis=Long.parseLong(ts);
        // No zone is set here, so the time uses the device's default zone, unlike getDate.
        SimpleDateFormat sdf=new SimpleDateFormat("hh:mm a");
        Date date=new Date(millis);
        return sdf.format(date);

    }
    public static String getDate(String ts){

        long millis=Long.parseLong(ts);
        SimpleDateFormat sdf=new SimpleDateFormat("EEE, dd MMM yyyy ");
        Date date=new Date(millis);
        // The date uses a fixed +5:30 offset and the default locale. For example, ts "0" becomes
        // "Thu, 01 Jan 1970 " in English, including the trailing space from the pattern.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
        return sdf.format(date);

    }

    public static JSONObject initJson(String key, String title, String message, String reciever, String id){

        JSONObject json=new JSONObject();

        try {
            // The message is addressed to every subscriber of the topic named by key.
            json.put("to","/topics/"+key);
            JSONObject notObj=new JSONObject();
            notObj.put("title",title);
            notObj.put("body",message);
            notObj.put("sound","default");
            notObj.put("icon","myicon ");
            notObj.put("click_action","HomeActivity");
            // "userId" lets each receiver skip notifications whose sender matches its own stored
            // userId.
            JSONObject data=new JSONObject();
            data.put("group",reciever);
            data.put("userId",id);
            json.put("notification",notObj);
            json.put("data",data);

        } catch (JSONException e) {
            // On failure, the partly filled object is still returned.
            e.printStackTrace();
        }

        return json;
    }
}
