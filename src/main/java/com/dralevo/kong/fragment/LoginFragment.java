/*
 * Drives the SMS verification-code login through SMSSDK. The listener is registered when the view
 * is created and unregistered in onDestroy. Between those calls, eventHandler receives SDK results
 * and switches to the UI thread to show a toast or call the inherited submit(). sendYzm does not
 * request a code directly: it first reports the privacy-policy grant to MobSDK, and only
 * MyOperationCallback.onComplete asks for the code. checkYzm submits the user's code, whose
 * outcome arrives back in eventHandler.
 */
package com.dralevo.kong.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.UserInterruptException;

import com.dralevo.kong.fragmentbase.LoginBaseFragment;
import com.dralevo.kong.utils.ScreenUtils;
import com.mob.MobSDK;
import com.mob.OperationCallback;

public class LoginFragment extends LoginBaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered before the view is built so results for requests started from this page reach
        // eventHandler.
        SMSSDK.registerEventHandler(eventHandler);
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Any exception thrown while unregistering is ignored, so it cannot interrupt
            // destruction.
            SMSSDK.unregisterEventHandler(eventHandler);
        } catch (Exception e) {
        }
    }

    EventHandler eventHandler = new EventHandler() {
        @Override
        public void afterEvent(final int event, final int result, final Object data) {
            try {
                // SDK results are handled through runOnUiThread because toasts and submit() touch
                // the UI.
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (result == SMSSDK.RESULT_COMPLETE) {
                                submit();
                            }else{
                                Toast.makeText(getActivity(),"验证码不正确",Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE || event == SMSSDK.EVENT_GET_VOICE_VERIFICATION_CODE) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (result != SMSSDK.RESULT_COMPLETE) {
                                // A request the user interrupted ends silently. Any other failed
                                // send shows the retry toast.
                                if(data!=null&&(data instanceof UserInterruptException)){
                                    return;
                                }
                                Toast.makeText(getActivity(),"发送验证码失败,请稍后重试",Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            } catch (Exception e) {
            }
        }
    };

    @Override
    public void sendYzm(String phone) {
        // Always reports the grant as accepted. The phone number rides along in the callback until
        // the grant is confirmed.
        MobSDK.submitPolicyGrantResult(true, new MyOperationCallback(phone));
    }

    @Override
    public void checkYzm(String phone, String yzm) {
        // The country code "86" is fixed here and in the code request.
        SMSSDK.submitVerificationCode("86",phone,yzm);
    }

    class MyOperationCallback extends OperationCallback<Void> {

        String phoneNumber="";
        public MyOperationCallback(String phone){
            phoneNumber=phone;
        }

        /**
         * 提交隐私政策成功
         */
        @Override
        public void onComplete(Void t) {
            // 隐私政策已提交，请求短信验证码
            SMSSDK.getVerificationCode("86",phoneNumber);
        }

        /**
         * 提交隐私政策失败
         */
        @Override
        public void onFailure(Throwable t) {
            // If the grant cannot be submitted, no code is requested and the page steps back.
            ScreenUtils.dokeyback();
        }
    }

}
