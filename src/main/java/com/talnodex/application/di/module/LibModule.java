/*
 * Supplies callbacks for library code. There are three Runnables for session expiry, lost
 * permissions and system maintenance, a hook that adds headers to outgoing HTTP requests, a named
 * Runnable bound to null, and the authority provider. The module declares complete=false because
 * its Runnables take a Context that is bound elsewhere. Each Runnable only holds on to what it was
 * given, and nothing happens until a caller invokes run().
 */
package com.talnodex.application.di.module;

import android.content.Context;
import android.os.Bundle;

import com.talnodex.ResourceUtils;
import com.talnodex.authority.AuthorityManager;
import com.talnodex.net.UriHeaders;
import com.talnodex.lib.HQTCommonLibFactory;
import com.talnodex.lib.authority.AuthorityLibFactory;
import com.talnodex.lib.authority.AuthorityProvider;
import com.talnodex.lib.http.AsyncHttpOssLibFactory;
import com.talnodex.lib.http.UriHeaderAppender;
import com.talnodex.mgm.AppResources;
import com.talnodex.system.SystemMaintenance;
import com.talnodex.user.session.SessionManager;
import com.talnodex.util.LoginStateUtil;
import com.talnodex.widget.dialogactivity.DialogBuilder;
import com.talnodex.widget.dialogactivity.DialogHostActivity;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

import org.apache.http.client.methods.HttpUriRequest;

@Module(
        complete = false,
        library = true,
        injects = {
                AsyncHttpOssLibFactory.class,
                HQTCommonLibFactory.class,
                AuthorityLibFactory.class,
        }
)
public class LibModule {

    @Provides @Named("SESSION_WRONG_COMMAND")
    public Runnable provideSessionTimeoutCmd(final Context context){
        return new Runnable() {
            @Override
            public void run() {
                // Logs out first, so the login prompt opens with the session already cleared.
                SessionManager.logout(context);
                SessionManager.showLoginPrompt(context, ResourceUtils
                        .getString(AppResources.StringIds.dengluzhuangtaiyiguoqi_weibao));
            }
        };
    }

    @Provides @Named("SESSION_NO_AUTHORITY")
    public Runnable provideSessionNoAuthority(final Context context){
        return new Runnable() {
            @Override
            public void run() {
                // Returns without a dialog when the user is not logged in, so a logged-out user
                // sees nothing.
                if (!LoginStateUtil.isLoggedIn(context)) return;
                // The bundle carries the title, message, cancel and confirm texts and a cancelable
                // flag for DialogHostActivity to show.
                Bundle bundle = new DialogBuilder()
                        .setTitle(ResourceUtils.getString(AppResources.StringIds.wenxintishi))
                        .setMessage(ResourceUtils
                                .getString(AppResources.StringIds.qiyeguanliyuanxiugailenindequanxianxuchongxin))
                        .setNegativeText(ResourceUtils.getString(AppResources.StringIds.quxiao))
                        .setPositiveText(ResourceUtils.getString(AppResources.StringIds.queding))
                        .setCancelable(true)
                        .setType(2)
                        .build();

                DialogHostActivity.start(context, bundle);
            }
        };
    }

    @Provides @Named("system_software_maintenance")
    public Runnable provideSystemSoftwareMaintenanceCmd(final Context context){
        return new Runnable() {
            @Override
            public void run() {
                SystemMaintenance.handleMaintenance();
            }
        };
    }

    @Provides
    public UriHeaderAppender provideHeaderAppender(){
        return new UriHeaderAppender() {
            @Override
            public void appendHeaders(HttpUriRequest uriObj) {
                // What headers are added is decided entirely by UriHeaders.addHeaders.
                UriHeaders.addHeaders(uriObj);
            }
        };
    }

    // Binds the named key to a null value, so anything injecting it receives null.
    @Provides @Named("HQTCommonLibFactory_MOCK_RUNNABLE")
    public Runnable provideMock(){
        return null;
    }

    @Provides public AuthorityProvider provideAuthority(){
        // Returns AuthorityManager's shared instance; since the binding is not singleton, this
        // call repeats on each injection.
        return AuthorityManager.getInstance();
    }

}
