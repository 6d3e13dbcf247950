/*
 * Wraps AndPermission to ask for one runtime permission and report the outcome through a Callback.
 * requestPermission widens either location choice to both coarse and fine. When the system says a
 * rationale is due, it shows a dialog first, and the request starts only after Allow. startRequest
 * hands the request to AndPermission. On either result, checkPermission re-checks the enum's own
 * permission and calls onSuccess or onFail. A denial may also open a dialog that leads to the
 * app's settings. getString supplies the tip text that both dialogs show. The lazily created
 * singleton keeps no state between requests.
 */
package com.selralix.util.permission;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.selralix.R;
import com.selralix.library.flyco.dialog.listener.OnBtnClickL;
import com.selralix.library.flyco.dialog.widget.MaterialDialog;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;

import java.util.List;

public class PermissionUtil {

    private static PermissionUtil insatance;

    private PermissionUtil() {

    }

    public static PermissionUtil getInsatance(){

        if(insatance==null){
            // Created on the first call, and every later call returns the same instance.
            insatance=new PermissionUtil();
        }
        return insatance;
    }




    public interface Callback{

        void onSuccess();

        void onFail();
    }

    /**
     * Maps each choice to its manifest permission string; MIC and RECORD_AUDIO carry the same
     * string.
     */
    public enum PermissionEnum{

        CAMERA(Manifest.permission.CAMERA),READ_CONTACTS(Manifest.permission.READ_CONTACTS), GET_ACCOUNTS(Manifest.permission.GET_ACCOUNTS),
        ACCESS_COARSE_LOCATION(Manifest.permission.ACCESS_COARSE_LOCATION), ACCESS_FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION),
        RECORD_AUDIO(Manifest.permission.RECORD_AUDIO), READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE), CALL_PHONE(Manifest.permission.CALL_PHONE),
        READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE), WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE),
        MIC(Manifest.permission.RECORD_AUDIO);

        public String string;

        PermissionEnum(String s) {
            string=s;
        }
    }

    public boolean showPermissionRationale(Activity activity,String[] permissions){

        // Below Android M, or with a null or empty array, this returns false and no rationale is
        // shown. Otherwise it returns true as soon as any one permission wants a rationale.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions!=null && permissions.length!=0 ){

            for (String permission : permissions) {

                if( activity.shouldShowRequestPermissionRationale(permission)  ){
                    return true;
                }
            }
        }
        return false;
    }

    public void requestPermission( Activity activity, PermissionEnum permission, Callback callback){
        String[] permissions = null;

        // Either location choice asks for both permissions at once: ACCESS_FINE_LOCATION becomes
        // [ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION].
        if(permission== PermissionEnum.ACCESS_COARSE_LOCATION|| permission== PermissionEnum.ACCESS_FINE_LOCATION ){
            permissions = new String[]{Manifest.permission. ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        }else {
            permissions = new String[]{permission.string};
        }

        // When a rationale is due, the rationale dialog asks first: its left button goes on with
        // the request.
        if(showPermissionRationale(activity,permissions)){
            // permissions is reassigned above, so the anonymous class needs this final copy to
            // capture it.
            final String[] asked = permissions;
            showRequestPermissionRationaleDialog(new Rationale() {
                @Override
                public void cancel() {
                }

                @Override
                public void resume() {
                    startRequest(activity, asked, permission, callback);
                }
            }, activity, permission, callback);
            // Returning here means the request starts only from resume, never twice.
            return;
        }
        startRequest(activity, permissions, permission, callback);
    }

    private void startRequest(Activity activity, String[] permissions, PermissionEnum permission, Callback callback) {
        AndPermission.with(Global.CONTEXT)
                .permission(permissions )
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {

                        // The result comes from checking the permission again, not from the list
                        // of granted permissions.
                        checkPermission(permission,callback);
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        // The callback hears the result first, and the settings dialog, if any,
                        // appears afterwards.
                        checkPermission(permission,callback);
                        showAlwaysDeniedDialog(deniedPermissions,permission,activity);
                    }
                })
                .start();
    }

    private void checkPermission(PermissionEnum permissionEnum ,Callback callback) {

        // Both branches test only the enum's own permission string. So for a location request, the
        // outcome rests on the one location permission that was chosen, not on both that were
        // asked.
        if(permissionEnum== PermissionEnum.ACCESS_COARSE_LOCATION || permissionEnum== PermissionEnum.ACCESS_FINE_LOCATION ){
            if(AndPermission.hasPermission(Global.CONTEXT, permissionEnum.string)){
                callback.onSuccess();
            }else {
                callback.onFail();
            }
        }else{
            if(AndPermission.hasPermission(Global.CONTEXT, permissionEnum.string)){
                callback.onSuccess();
            }else {
                callback.onFail();
            }
        }
    }


    private void showRequestPermissionRationaleDialog( Rationale rationale,  Activity activity,PermissionEnum permissionEnum ,Callback callback){
        final MaterialDialog dialog=new MaterialDialog(activity);
        // Allow is the left button and Refuse the right, matching the order of the two listeners
        // below.
        dialog.title(StringUtils.getString(R.string.public_General_Notice))
                .content(getString( permissionEnum))
                .btnText(StringUtils.getString(R.string.public_General_Allow) , StringUtils.getString(R.string.public_General_Refuse))
                .show();

        dialog.setOnBtnClickL(new OnBtnClickL() {//left
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                rationale.resume();

            }
        }, new OnBtnClickL() {//right
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                rationale.cancel();

                // Refusing ends the flow without any system request, and the caller is told it
                // failed.
                callback.onFail();
            }
        });


    }

    private void showAlwaysDeniedDialog(@NonNull List<String> permission,PermissionEnum permissionEnum, Activity activity){

        // The settings dialog appears only when AndPermission reports at least one denied
        // permission as always denied. It is opened with request code 999.
        if(AndPermission.hasAlwaysDeniedPermission(activity,permission)){
                AndPermission.defaultSettingDialog(activity, 999)
                .setTitle(StringUtils.getString(R.string.public_General_Notice))
                .setMessage(getString(permissionEnum))
                .setPositiveButton(StringUtils.getString(R.string.public_General_Allow))
                .show();

        }

    }

    @NonNull
    private String getString(PermissionEnum permissionEnum) {
        // Every current constant has a case, so default returns empty text only for a constant
        // added later without one.
        switch (permissionEnum) {
            default:
                return "";

            case CAMERA:return StringUtils.getString(R.string.public_General_CameraPermissionTip);

            case READ_CONTACTS:
            case GET_ACCOUNTS:return StringUtils.getString(R.string.public_General_ContactPermissionTip);

            case ACCESS_COARSE_LOCATION:
            case ACCESS_FINE_LOCATION:
                return StringUtils.getString(R.string.public_General_LocationPermissionTip);

            case MIC:
            case RECORD_AUDIO:return StringUtils.getString(R.string.public_General_RecordPermissionTip);

            case CALL_PHONE:
            case READ_PHONE_STATE: return StringUtils.getString(R.string.public_General_IDPermissionTip);


            case WRITE_EXTERNAL_STORAGE:
            case READ_EXTERNAL_STORAGE:return StringUtils.getString(R.string.public_General_DataPermissionTip);
        }
    }


    public  boolean openPermission(PermissionEnum permissionEnum){
        String 	permission=permissionEnum.string;
        int checkSelfPermission = ContextCompat.checkSelfPermission(Global.CONTEXT,permission);
        // checkSelfPermission returns -1 for denied and 0 for granted, so this returns true only
        // when the permission is held.
        return  checkSelfPermission == -1 ? false:true;
    }


}
