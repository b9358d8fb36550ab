/*
 * Fetches a contact string for a customer id from the shared data source and shows it in a contact
 * dialog when it is non-empty. The two methods differ only in which data source request they make.
 * Each first shows the activity's dialog when the context is a BaseActivity, then subscribes with
 * a ResponseSubscriber bound to the same context.
 */
package com.kakao.secretary.utils;

import android.content.Context;
import android.text.TextUtils;

import com.kakao.secretary.base.BaseActivity;
import com.kakao.secretary.repository.SecretaryDataSource;
import com.kakao.secretary.repository.basic.ResponseSubscriber;
import com.kakao.secretary.view.ContactCustomerDialog;

public class ContactCustomerUtil {
 /**
  * The returned stream is subscribed at once, so each invocation starts a new callsBind request
  * for the given cid.
  */
 public static final void call(final Context context,int cid){
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showDialog();
        }
        SecretaryDataSource.getInstance().callsBind(cid)
                .subscribe(new ResponseSubscriber<String>(context) {
                    @Override
                    public void onNext(String s) {
                        // A null or empty result opens no contact dialog.
                        if (!TextUtils.isEmpty(s)){
                            ContactCustomerDialog contactCustomerDialog=new ContactCustomerDialog(context,s);
                            contactCustomerDialog.show();
                        }
                    }
                });
    }
    /**
     * Same flow as call, but the string comes from callsBindBroker.
     */
    public static final void callsBindBroker(final Context context,int cid){
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showDialog();
        }
        SecretaryDataSource.getInstance().callsBindBroker(cid)
                .subscribe(new ResponseSubscriber<String>(context) {
                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)){
                            ContactCustomerDialog contactCustomerDialog=new ContactCustomerDialog(context,s);
                            contactCustomerDialog.show();
                        }
                    }
                });
    }
}
