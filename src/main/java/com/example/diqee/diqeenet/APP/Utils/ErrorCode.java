/*
 * Turns a numeric server error code into a localized message taken from the app's string
 * resources. The known codes are 0, 10001 to 10015, 10100 to 10109 and 10999. Any other code
 * yields an empty string instead of a message.
 */
package com.example.diqee.diqeenet.APP.Utils;

import android.content.Context;

import com.example.diqee.diqeenet.R;

/**
 * purpose：maps server error codes to messages
 */
public class ErrorCode {
    /**
     * Each known code resolves its string through the given context on every call, so the text
     * follows that context's current locale. For example, 10103 returns the device_offline string,
     * while 10016 falls to the default. Only the default branch never touches the context, so a
     * null context fails on known codes but returns an empty string for unknown ones.
     */
    public static String getResult(Context mContxt, int errCode) {
        String errMsg;
        // Codes are matched exactly, with no ranges, so a new server code needs its own case and
        // string resource or it reads as empty.
        switch (errCode) {
            // Code 0 also has a message, so a zero result is never reported as empty.
            case 0:
                errMsg = mContxt.getResources().getString(R.string.operation);
                break;
            case 10001:
                errMsg = mContxt.getResources().getString(R.string.incorrect_parameter);
                break;
            case 10002:
                errMsg = mContxt.getResources().getString(R.string.token_illegal);
                break;
            case 10003:
                errMsg = mContxt.getResources().getString(R.string.token_expired);
                break;
            case 10004:
                errMsg = mContxt.getResources().getString(R.string.user_existed);
                break;
            case 10005:
                errMsg = mContxt.getResources().getString(R.string.user_not_existed);
                break;
            case 10006:
                errMsg = mContxt.getResources().getString(R.string.wrong_password);
                break;
            case 10007:
                errMsg = mContxt.getResources().getString(R.string.wrong_verify);
                break;
            case 10008:
                errMsg = mContxt.getResources().getString(R.string.wrong_verify_failed);
                break;
            case 10009:
                errMsg = mContxt.getResources().getString(R.string.databse_error);
                break;
            case 10010:
                errMsg = mContxt.getResources().getString(R.string.upload_failed);
                break;
            case 10011:
                errMsg = mContxt.getResources().getString(R.string.rebound_already);
                break;
            case 10012:
                errMsg = mContxt.getResources().getString(R.string.not_exist);
                break;
            case 10013:
                errMsg = mContxt.getResources().getString(R.string.no_operation_rights);
                break;
            case 10014:
                errMsg = mContxt.getResources().getString(R.string.remote_operate_failed);
                break;
            case 10015:
                errMsg = mContxt.getResources().getString(R.string.alarm_send_failed);
                break;
            case 10100:
                errMsg = mContxt.getResources().getString(R.string.msg_pack_damage);
                break;
            case 10101:
                errMsg = mContxt.getResources().getString(R.string.wrong_UUID);
                break;
            case 10102:
                errMsg = mContxt.getResources().getString(R.string.incomplete_TCP_packet);
                break;
            case 10103:
                errMsg = mContxt.getResources().getString(R.string.device_offline);
                break;
            case 10104:
                errMsg = mContxt.getResources().getString(R.string.cache_error);
                break;
            case 10105:
                errMsg = mContxt.getResources().getString(R.string.device_token_error);
                break;
            case 10106:
                errMsg = mContxt.getResources().getString(R.string.empty_forward_address);
                break;
            case 10107:
                errMsg = mContxt.getResources().getString(R.string.unrecognized_message_type);
                break;
            case 10108:
                errMsg = mContxt.getResources().getString(R.string.message_package_magic_error);
                break;
            case 10109:
                errMsg = mContxt.getResources().getString(R.string.device_wrong_password);
                break;
            // 10999 sits apart from both numbered groups and has its own message.
            case 10999:
                errMsg = mContxt.getResources().getString(R.string.operation_failed);
                break;
            // An empty string, not null, marks an unmapped code, so callers should test isEmpty
            // before showing the result.
            default:
                errMsg = "";
                break;
        }
        return errMsg;
    }
}
