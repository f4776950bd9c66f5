/*
 * Receives scanned text, asks ScanRepositoryImpl to classify it, then routes it by result type. A
 * friend result goes to onScanClosed, a login result opens the authorize screen and is saved into
 * UserInfo, and a URL is opened as a web page. Content the repository cannot classify, including
 * empty text, shows a toast from a string resource.
 */
package com.talnodex.scan.presenter.impl;

import com.talnodex.StringResources;
import com.talnodex.scan.presenter.ScanResultListener;
import com.talnodex.scan.repository.ScanRepository;
import com.talnodex.scan.repository.impl.ScanRepositoryImpl;
import com.talnodex.scan.result.FriendInfo;
import com.talnodex.scan.result.LoginInfo;
import com.talnodex.scan.result.ScanResult;
import com.talnodex.scan.result.ScanResultAddFriend;
import com.talnodex.scan.result.ScanResultLoginInfo;
import com.talnodex.scan.result.ScanResultType;
import com.talnodex.scan.result.ScanResultUrl;
import com.talnodex.scan.view.ScanLoginView;
import com.talnodex.waiqin.R;

import java.net.URL;

public class ScanResultPresenterImpl implements ScanResultListener {

    private ScanLoginView view;
    private ScanRepository model;

    public ScanResultPresenterImpl(ScanLoginView view) {
        this.view = view;
        this.model = new ScanRepositoryImpl();
    }

    @Override
    public void onScanned(String content) {
        ScanResult result = model.parseScanResult(content);
        if (result == null) {
            view.showToast(StringResources.getString(R.string.wufasaomiaochuxinxi));
            return;
        }

        ScanResultType type = result.getType();
        // Each branch casts to the subclass that matches the type. The result classes'
        // constructors fix that type, so a cast fails only if this pairing changes.
        switch (type) {
            case ADD_FRIEND: {
                FriendInfo friendInfo = ((ScanResultAddFriend) result).getFriendInfo();
                view.onScanClosed(friendInfo);
                break;
            }
            case LOGIN_INFO: {
                LoginInfo loginInfo = ((ScanResultLoginInfo) result).getLoginInfo();
                view.navigateToAuthorize(loginInfo);
                // Saving puts the pc key and OS type name into UserInfo, where ScanPresenterImpl
                // reads them back for the PC login.
                model.saveLoginInfo(loginInfo);
                break;
            }
            case URL: {
                URL url = ((ScanResultUrl) result).getUrl();
                view.openWebPage(url);
                break;
            }
        }
    }
}
