/*
 * Runs Android runtime permission requests through a headless fragment attached to an activity,
 * and reports the outcome to a PermissionListener. XPermission finds or adds that fragment under a
 * fixed tag and stores the permissions to ask for. When request is called, it reports success at
 * once if the device is below Android 6.0 or nothing is denied. Otherwise it asks the fragment to
 * request only the denied permissions. The fragment's result callback checks denial again and
 * calls onSucceed or onFailed on the listener that request set beforehand.
 */
package com.prisalin.sms_sdk.msg.util.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import java.util.List;

/**
 * 获取权限Fragment
 */
public class PermissionFragment extends Fragment {

    private Activity mActivity;
    private PermissionListener mPermissionListener;

    private static final int REQUESTCODE = 66;
    private static final int REQUEST_PERMISSION_SETTING = 55;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained so that the fragment, and the listener it holds, survive a configuration change
        // while the system permission dialog is open.
        setRetainInstance(true);
    }

    public void setPermissionListener(PermissionListener permissionListener) {
        this.mPermissionListener = permissionListener;
    }

    public void requestPermissions(Activity activity, String[] permissions) {
        // Kept for the denial check in onRequestPermissionsResult, which needs a context after the
        // dialog closes.
        this.mActivity = activity;
        requestPermissions(permissions, REQUESTCODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUESTCODE) {
            // Checks the current state of every requested permission instead of reading
            // grantResults. An empty permissions array, as when the request is interrupted, counts
            // as failure.
            List<String> deniedPermissionList = PermissionUtils.getDeniedList(mActivity, permissions);
            int size = deniedPermissionList.size();
            if (size > 0 || permissions.length == 0) {
                onFailed();
                // 申请失败了
            } else {
                // 申请成功了,执行后续代码
                onSucceed();
            }
        }
    }

    private void onSucceed() {
        if (mPermissionListener != null) {
            mPermissionListener.onSucceed();
        }
    }

    private void onFailed() {
        if (mPermissionListener != null) {
            mPermissionListener.onFailed();
        }
    }

    private void openSetting() {
        // 打开本应用的详情设置页
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
        startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
    }

    @Override
    public void onDestroy() {
        // Cleared so that the retained fragment keeps no reference to the activity or listener
        // after it is destroyed.
        mActivity = null;
        mPermissionListener = null;
        super.onDestroy();
    }

    // 专门使用内部静态类而写的工具类
    public static class XPermission {

        private static final String TAG = "XPermission";
        private PermissionFragment mPermissionFragment;
        private String[] mPermissions;
        private Activity mActivity;

        public XPermission(Activity activity) {
            mActivity = activity;
            mPermissionFragment = getPermissionFragment(mActivity);
        }

        private PermissionFragment getPermissionFragment(Activity activity) {
            PermissionFragment permissionFragment = findPermissionFragment(activity);
            boolean isNewInstance = permissionFragment == null;

            if (isNewInstance) {
                permissionFragment = new PermissionFragment();
                FragmentManager fragmentManager = activity.getFragmentManager();
                fragmentManager
                        .beginTransaction()
                        .add(permissionFragment, TAG)
                        .commitAllowingStateLoss();
                // Runs the add at once, so an XPermission created right afterwards finds this
                // fragment by tag and doesn't add a second one.
                fragmentManager.executePendingTransactions();
            }
            return permissionFragment;
        }

        private PermissionFragment findPermissionFragment(Activity activity) {
            return (PermissionFragment) activity.getFragmentManager().findFragmentByTag(TAG);
        }

        public XPermission permissions(String... permissions) {
            this.mPermissions = permissions;
            return this;
        }

        public void request(final PermissionListener permissionListener) {
            // The listener goes on the shared fragment first, so the asynchronous result reaches
            // it.
            mPermissionFragment.setPermissionListener(permissionListener);
            // 预先6.0判断
            if (!PermissionUtils.isVersionCodeM()) {
                permissionListener.onSucceed();
            } else {
                List<String> permissionList = PermissionUtils.getDeniedList(mActivity, mPermissions);
                int size = permissionList.size();
                if (size > 0) {
                    // Requests only the permissions still denied. For example, with three
                    // requested and one already granted, a two-element array is passed.
                    mPermissionFragment.requestPermissions(mActivity, permissionList.toArray(new String[size]));
                } else {
                    permissionListener.onSucceed();
                }
            }
        }
    }
}
