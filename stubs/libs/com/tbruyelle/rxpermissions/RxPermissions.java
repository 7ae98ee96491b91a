package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Stand-in for RxPermissions (RxJava 1): requestEach asks the activity for the permissions not yet
 * granted (through a headless fragment that gets the answer) and emits one Permission for each
 * name, in the order given.
 */
public class RxPermissions {
    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new Observable.OnSubscribe<Permission>() {
            @Override
            public void call(Subscriber<? super Permission> subscriber) {
                List<String> ask = new ArrayList<>();
                for (String p : permissions) {
                    if (ContextCompat.checkSelfPermission(mActivity, p) != PackageManager.PERMISSION_GRANTED) ask.add(p);
                }
                if (ask.isEmpty()) {
                    emit(mActivity, permissions, subscriber);
                    return;
                }
                AskFragment fragment = new AskFragment();
                fragment.mPermissions = permissions;
                fragment.mSubscriber = subscriber;
                mActivity.getFragmentManager().beginTransaction().add(fragment, "RxPermissions").commit();
                mActivity.getFragmentManager().executePendingTransactions();
                fragment.requestPermissions(ask.toArray(new String[0]), 42);
            }
        });
    }

    static void emit(Activity activity, String[] permissions, Subscriber<? super Permission> subscriber) {
        for (String p : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED;
            subscriber.onNext(new Permission(p, granted, !granted && ActivityCompat.shouldShowRequestPermissionRationale(activity, p)));
        }
        subscriber.onCompleted();
    }

    /** Receives the answer to one request, emits it and removes itself. */
    public static class AskFragment extends Fragment {
        /**
         * These fields live only in this instance, and the fragment is not retained. If the
         * activity is recreated during the request, the new fragment has no subscriber, so nothing
         * is emitted and the Observable never completes. The library's fragment calls
         * setRetainInstance(true) and still delivers the answer.
         */
        String[] mPermissions;
        Subscriber<? super Permission> mSubscriber;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            Activity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (mSubscriber != null) emit(activity, mPermissions, mSubscriber);
        }
    }
}
