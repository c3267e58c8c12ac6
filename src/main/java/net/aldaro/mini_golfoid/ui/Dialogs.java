/*
 * Builds and controls dialogs that the activity manages by id, and shows short toasts for network
 * results. showLoadingDialog and dismissLoadingDialog only pass an id to the activity, so they
 * work only if the activity's onCreateDialog returns createDialog's result for these ids.
 * createResultCallback joins both parts: its callback shows the success or the error toast.
 */
package net.aldaro.mini_golfoid.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.Toast;

import net.aldaro.mini_golfoid.api.Callback;
import net.aldaro.mini_golfoid_free.R;

public class Dialogs {
    /**
     * Ids shared by showDialog, dismissDialog and createDialog. They must not clash with other
     * dialog ids the same activity handles.
     */
    private final static int DIALOG_LOADING = 3001;
    private final static int DIALOG_PURCHASE_FAILED = 3002;

    public static Dialog createDialog(Activity activity, int id) {
        // Stays null for any id other than the two constants.
        Dialog result = null;
        switch(id) {
            case DIALOG_LOADING: {
                ProgressDialog dialog = new ProgressDialog(activity);
                dialog.setMessage(activity.getString(R.string.common_dialog_loading_data_message));
                // Indeterminate, so the dialog shows a spinner and no progress value.
                dialog.setIndeterminate(true);
                result = dialog;
                break;
            }
            case DIALOG_PURCHASE_FAILED: {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setTitle(R.string.common_dialog_purchase_failed_title);
                builder.setMessage(R.string.common_dialog_purchase_failed_message);
                // A null listener makes OK just close the dialog.
                builder.setPositiveButton(android.R.string.ok, null);
                result = builder.create();
            }
        }
        return result;
    }

    public static void showLoadingDialog(Activity activity) {
        activity.showDialog(DIALOG_LOADING);
    }

    public static void dismissLoadingDialog(Activity activity) {
        // dismissDialog throws when this dialog was never shown, so the exception is swallowed and
        // the call can be made at any time.
        try {
            activity.dismissDialog(DIALOG_LOADING);
        } catch(Exception ignored) {
        }
    }

    public static void showOperationDoneToast(Activity activity) {
        Toast.makeText(activity, R.string.common_dialog_network_operation_done, Toast.LENGTH_SHORT).show();
    }

    public static void showNetworkErrorToast(Activity activity) {
        Toast.makeText(activity, R.string.common_dialog_network_error, Toast.LENGTH_SHORT).show();
    }

    public static Callback createResultCallback(Activity activity) {
        return new ToastCallback(activity);
    }
}
