// Stands in for AndPermission 1.x (com.yanzhenjie.permission) Request: one request for permissions. Granted ones
// are reported at once; otherwise PermissionActivity asks the system and reports the result.
package com.yanzhenjie.permission;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Request {

    private final Context mContext;
    private String[] mPermissions = new String[0];
    private int mRequestCode;
    private PermissionListener mListener;

    Request(Context context) {
        mContext = context;
    }

    public Request permission(@NonNull String... permissions) {
        mPermissions = permissions;
        return this;
    }

    public Request requestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public Request callback(PermissionListener listener) {
        mListener = listener;
        return this;
    }

    public void start() {
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            if (!AndPermission.hasPermission(mContext, permission)) denied.add(permission);
        }
        if (denied.isEmpty()) {
            if (mListener != null) mListener.onSucceed(mRequestCode, Arrays.asList(mPermissions));
            return;
        }
        PermissionActivity.sPending = this;
        Intent intent = new Intent(mContext, PermissionActivity.class);
        intent.putExtra(PermissionActivity.KEY_PERMISSIONS, denied.toArray(new String[0]));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    void onResult(List<String> granted, List<String> denied) {
        if (mListener == null) return;
        if (denied.isEmpty()) {
            mListener.onSucceed(mRequestCode, granted);
        } else {
            mListener.onFailed(mRequestCode, denied);
        }
    }
}
