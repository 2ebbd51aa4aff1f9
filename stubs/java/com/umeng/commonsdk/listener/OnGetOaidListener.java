// Stand-in for the Umeng common SDK's OnGetOaidListener: only the method this app implements.
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
